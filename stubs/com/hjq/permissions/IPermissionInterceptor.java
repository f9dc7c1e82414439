// Stand-in for the XXPermissions SDK (com.hjq.permissions), written from the app's callers; not the published library.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Hook around a permission request; the default asks the system.
 */
public interface IPermissionInterceptor {

    /**
     * Runs when some of the permissions are not granted yet. The default shows the system
     * permission dialog and reports the outcome to the callback.
     */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.requestFromSystem(activity, allPermissions, callback);
    }
}
