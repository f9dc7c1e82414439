/*
 * Turns the JSON extras of a push notification into an Intent for the matching screen.
 * getLinkIntent parses the JSON into a map, reads its type field and builds an intent for the
 * garden-alert, task, loop-check or company-verification screen. Any exception on the way, and any
 * type not listed, leads to a null result, so callers must handle null.
 */
package com.ixrivo.smartgarden.common.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.message.WarnMessageActivity;
import com.ixrivo.smartgarden.module.my.enterprise.CompanyAuthActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送相关工具类
 */
public class PushUtil {

    private PushUtil() {

    }

    public static PushUtil get() {
        return PushUtil.Singleton.INSTANCE.getPushUtil();
    }

    private enum Singleton {
        INSTANCE;

        private PushUtil instance;

        Singleton() {
            this.instance = new PushUtil();
        }

        public PushUtil getPushUtil() {
            return instance;
        }
    }

    /**
     * 解析推送附加数据
     */
    private static HashMap<Object, Object> parseExtraMap(String extraMap) {
        // Malformed text throws here, and null text leaves map null so the loop throws;
        // getLinkIntent catches both.
        Map<String, Object> map = JSON.parseObject(extraMap);
        HashMap<Object, Object> result = new HashMap<>();

        for (Object object : map.keySet()) {
            result.put(object, map.get(object));
            HLog.d("key为：" + object + "值为：" + map.get(object));
        }
        return result;
    }

    /**
     * 获取启动界面跳转页面
     *
     * @param extraMapJson 启动页数据
     */
    public Intent getLinkIntent(Context context, String extraMapJson) {
        Intent intent = null;
        try {
            HashMap<Object, Object> extraMap = parseExtraMap(extraMapJson);
            // A missing type makes the switch on null throw a NullPointerException, and a
            // non-string value fails the cast; both end in the catch with a null intent.
            String type = (String) extraMap.get("type");
            switch (type) {
                case PushConstant.TYPE_GARDEN_ALERT:    //花园预警通知
                    intent = WarnMessageActivity.getStartIntent(context, (String) extraMap.get("gardenId"), (String) extraMap.get("gardenName"));
                    break;
                case PushConstant.TYPE_TASK_INFO:       // 任务消息通知
                    intent = WebViewActivity.getStartIntent(context, GardenConstant.TASK_MANAGE, "");
                    break;
                case PushConstant.TYPE_LOOP_CHECK:      // 巡检任务通知
                    intent = WebViewActivity.getStartIntent(context, GardenConstant.LOOP_CHECK, "");
                    break;
                case PushConstant.TYPE_COMPANY_CHECK:   //企业实名认证通知
                    // Example: itemId "15" becomes company id 15; a missing itemId becomes the
                    // text "null", which parseInt rejects, so the intent stays null.
                    CompanyResult companyResult = new CompanyResult();
                    // The push extras arrive as strings, so itemId is read from its text.
                    companyResult.setCompanyId(Integer.parseInt(String.valueOf(extraMap.get("itemId"))));
                    companyResult.setCheckRealName(2);
                    intent = CompanyAuthActivity.getStartIntent(context, companyResult);
                    break;
            }
        } catch (Exception e) {
            // Errors are only logged at debug level, and intent is still null at this point.
            HLog.d("getLinkIntent(:)-->>" + e.getMessage());
        }
        return intent;
    }
}
