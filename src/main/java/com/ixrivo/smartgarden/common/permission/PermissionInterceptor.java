/*
 * Shows an explanatory dialog with a title and hint before the system permission request.
 * Confirming hands the request to the default interceptor behaviour, and cancelling reports every
 * requested permission as denied. The title keeps its fixed default unless the two-argument
 * constructor supplies one.
 */
package com.ixrivo.smartgarden.common.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.ixrivo.smartgarden.widget.DialogUtil;

import java.util.List;

/**
 * 权限申请拦截器
 */
public final class PermissionInterceptor implements IPermissionInterceptor {
    private String mTitle = "权限说明";
    private String mHint;

    public PermissionInterceptor(String hint) {
        mHint = hint;
    }

    public PermissionInterceptor(String title, String hint) {
        mTitle = title;
        mHint = hint;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        DialogUtil.showCommonHintDialog(activity, mTitle, mHint, new DialogUtil.HintCallback() {
            @Override
            public void onClickConfirm() {
                launch(activity, allPermissions, callback);
            }

            @Override
            public void onClickCancel() {
                if (callback != null) {
                    // false reports the denial as not permanent, since the system prompt was never
                    // shown.
                    callback.onDenied(allPermissions, false);
                }
            }

        });
    }

    private void launch(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // A default method can be called through IPermissionInterceptor.super only from the
        // implementing class itself, not from the anonymous dialog callback, so this helper makes
        // that call.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
