/*
 * Default update checker. It reads the installed version, sends it with the platform to the check
 * endpoint on an io thread, and back on the main thread shows an AlertDialog when the server
 * reports a higher version code. The upgrade button hands the download URL to an ACTION_VIEW
 * intent. A forced update drops the later button and cannot be dismissed.
 */
package com.ixrivo.updatelib.proxy.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.updatelib.entity.CheckVersionResult;
import com.ixrivo.updatelib.proxy.IUpdateChecker;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 向服务端查询最新版本（CommonService.checkUpdate），版本号大于当前版本时弹窗提示升级，
 * 点击升级用浏览器打开下载地址
 */
public class CustomUpdateChecker implements IUpdateChecker {

    @Override
    public void checkVersion(final Activity activity) {
        final PackageInfo packageInfo;
        try {
            // Looks up this app's own package; if the lookup fails, the error is logged and no
            // request is sent.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            HLog.e("checkVersion(:)-->>" + e.getMessage());
            return;
        }
        // Request body: the platform plus the installed versionCode and versionName.
        HashMap<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("versionCode", packageInfo.versionCode);
        map.put("versionName", packageInfo.versionName);
        // Only onSuccess is overridden here; any other outcome is left to BaseObserver.
        HttpUtil.commonApi().checkUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckVersionResult>() {
                    @Override
                    public void onSuccess(CheckVersionResult result) {
                        CheckVersionResult.DataBean data = result.getData();
                        // Logs the server and installed codes, such as "12/11", or "none" when
                        // there is no data.
                        HLog.d("checkVersion(:)-->>" + (data == null ? "none" : data.getVersionCode() + "/" + packageInfo.versionCode));
                        // The reply arrives later, so the dialog is skipped if the activity is
                        // finishing by then.
                        if (data != null && data.getVersionCode() > packageInfo.versionCode && !activity.isFinishing()) {
                            showUpdateDialog(activity, data);
                        }
                    }
                });
    }

    private void showUpdateDialog(final Activity activity, final CheckVersionResult.DataBean data) {
        // When force is true, setCancelable(false) stops the back key and outside taps from
        // cancelling, and the later button is not added.
        boolean force = data.getForceUpdate() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.getVersionName())
                .setMessage(data.getDescription())
                .setCancelable(!force)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the URL in whichever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
