/*
 * Helps with the app's QR codes: parses the key=value tail of a scanned code into a map, and
 * builds requests that look up this app's QR app code and a service's code, both keyed by
 * Constants.SYSTEM_SCHEME.
 */
package com.ixrivo.smartgarden.util;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.smartgarden.common.bean.QrAppIdResult;
import com.ixrivo.smartgarden.common.bean.QrAppServiceIdResult;
import com.ixrivo.smartgarden.common.http.HttpUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 二维码配置：二维码内容为 QR_BASE + APP code（2位）+ 应用服务code（3位）+ "&key=value..." 参数
 */
public class ConfigUtil {

    /**
     * 本系统二维码前缀
     */
    public static final String QR_BASE = "https://sample-site.example/intelligent_garden/qr?code=";

    private ConfigUtil() {
    }

    /**
     * Splits "a=1&b=2" (a leading "&" or "?" is allowed) into {a=1, b=2}. Pieces without "=" are
     * left out; values stay strings.
     */
    public static HashMap<String, Object> getQrParam(String param) {
        HashMap<String, Object> map = new HashMap<>();
        if (StringUtil.isEmpty(param)) {
            return map;
        }
        // Splitting on both & and ? gives an empty first piece for "?a=1", which the index check
        // drops.
        String[] pairs = param.split("[&?]");
        for (String pair : pairs) {
            int index = pair.indexOf("=");
            // index > 0 also drops pieces with an empty key such as "=x"; only the first "="
            // splits, so "a=b=c" gives key a and value "b=c", and a repeated key keeps its last
            // value.
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * 查询本APP（hmmysmartgarden）的二维码APP code
     */
    public static Observable<QrAppIdResult> getQrAppConfig() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", Constants.SYSTEM_SCHEME);
        // subscribeOn makes the call on the io scheduler; callers choose the thread for the result
        // with observeOn.
        return HttpUtil.commonApi().getAppConfigData(map).subscribeOn(Schedulers.io());
    }

    /**
     * 查询本APP某个应用服务（如 gardenInvite）的二维码应用服务code
     */
    public static Observable<QrAppServiceIdResult> getQrAppServiceConfig(String serviceName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", Constants.SYSTEM_SCHEME);
        // serviceName narrows the lookup to one service of this app.
        map.put("serviceName", serviceName);
        return HttpUtil.commonApi().getAppServiceConfigData(map).subscribeOn(Schedulers.io());
    }
}
