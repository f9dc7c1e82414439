// Stand-in for the XXPermissions SDK (com.hjq.permissions), written from the app's callers; not the published library.
package com.hjq.permissions;

/**
 * Permission names.
 */
public final class Permission {

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
