/*
 * Holds two static helpers: clearing the WebView storage and cache folder, and a silent location
 * lookup for web pages. locateSilence asks for location permissions through XXPermissions,
 * startLocate gets a fix and then reverse-geocodes it, and every outcome ends in postResult. The
 * shared static operateSource decides whether a result is posted as OnWebLocateResultEvent; with
 * any other value the result is only logged.
 */
package com.ixrivo.smartgarden.util;

import android.Manifest;
import android.webkit.WebStorage;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.maplib.util.LocateUtil;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.common.bean.SimpleLocateBean;
import com.ixrivo.smartgarden.common.event.OnWebLocateResultEvent;
import com.ixrivo.smartgarden.common.permission.PermissionInterceptor;

import java.io.File;
import java.util.List;

/**
 * 应用工具：清除网页缓存、静默定位
 */
public class AppUtil {

    /**
     * 定位发起方，"WEB" 表示结果回传给网页
     */
    private static String operateSource = "";

    /**
     * Private constructor, since only static members are used.
     */
    private AppUtil() {
    }

    /**
     * 清除网页存储（localStorage 等）和应用缓存目录
     */
    public static void clearWebCache() {
        // WebStorage.deleteAllData removes Web Storage data for all origins; the cache folder
        // itself stays and only its contents are removed.
        WebStorage.getInstance().deleteAllData();
        deleteDirContent(SmartGardenApp.getApp().getCacheDir());
    }

    private static void deleteDirContent(File dir) {
        // A null dir, or a null listFiles result as for a non-directory or a read error, ends the
        // call quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteDirContent(file);
            }
            // The delete result is not checked; a file that cannot be removed stays and the loop
            // carries on.
            file.delete();
        }
    }

    /**
     * Static and shared by all callers; set it to "WEB" before locateSilence, or the result is
     * only logged.
     */
    public static void setOperateSource(String source) {
        operateSource = source;
    }

    /**
     * 静默定位（不打开地图页）：申请定位权限后定位并反查地址，结果以 OnWebLocateResultEvent 回传网页。
     * A refusal is stored under key_last_reject_locate_time, so the pages don't ask again within
     * 15 minutes, and the page gets error code 2; a failed fix gives error code 1.
     */
    public static void locateSilence(FragmentActivity activity) {
        // Fine and coarse location are requested together, and the interceptor is given the
        // LOCATE_HINT text.
        XXPermissions.with(activity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(PermissionConstant.LOCATE_HINT))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With only part granted, onDenied follows and answers the page.
                        if (all) {
                            startLocate(activity);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        HLog.d("locateSilence onDenied(:)-->>" + never);
                        // The refusal time is stored in milliseconds whether or not never is true.
                        UserSp.putLong(UserConstant.KEY_LAST_REJECT_TIME, System.currentTimeMillis());
                        // Code 2 marks refused permission, as against code 1 for a bad fix.
                        postResult(new SimpleLocateBean(2, "获取定位权限失败"));
                    }
                });
    }

    private static void startLocate(FragmentActivity activity) {
        LocateUtil.get().startLocation(new LocateUtil.LocationInterface() {
            @Override
            public void onLocationResult(BDLocation location) {
                // A null or unsuccessful fix answers with code 1 and skips reverse geocoding.
                if (!isLocateSuccess(location)) {
                    postResult(new SimpleLocateBean(1, "定位失败"));
                    return;
                }
                // Coordinates become strings here because both the geocode call and the result
                // bean take strings.
                final String latitude = String.valueOf(location.getLatitude());
                final String longitude = String.valueOf(location.getLongitude());
                // The address from the fix is kept as the detail address, separate from the
                // geocoded address.
                final String detailAddress = location.getAddrStr();
                // The callback is registered before reverseGeoCode is called, so the answer cannot
                // arrive with no handler set.
                LocateUtil.get().setReverseCallback(new LocateUtil.ReverseGeoCodeInterface() {
                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // Cleared first, so this one-time handler does not fire again for a later
                        // reverse lookup through the shared LocateUtil.
                        LocateUtil.get().setReverseCallback(null);
                        SimpleLocateBean bean = new SimpleLocateBean(latitude, longitude,
                                String.valueOf(result.getAdcode()), result.getAddress());
                        bean.setDetailAddress(detailAddress);
                        postResult(bean);
                    }
                });
                // Longitude is passed before latitude.
                LocateUtil.get().reverseGeoCode(activity, longitude, latitude);
            }
        }, activity.getApplicationContext());
    }

    /**
     * GPS、网络、缓存定位结果为成功，其他（如 TypeCriteriaException）为失败
     */
    private static boolean isLocateSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeCacheLocation;
    }

    private static void postResult(SimpleLocateBean bean) {
        HLog.d("locate result(:)-->>" + operateSource);
        // Example: with operateSource still at its initial "", a result is logged and then
        // dropped.
        if ("WEB".equals(operateSource)) {
            EventManager.post(new OnWebLocateResultEvent(bean));
        }
    }
}
