// Stand-in for the XXPermissions SDK (com.hjq.permissions), written from the app's callers; not the published library.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied permissions
     * @param never       true when one of them is denied for good (the system will not ask again)
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
