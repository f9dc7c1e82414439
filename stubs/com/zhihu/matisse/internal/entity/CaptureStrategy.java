// Stand-in for Matisse (com.zhihu.matisse), written from the app's callers; not the published library.
package com.zhihu.matisse.internal.entity;

/**
 * Where a camera photo goes: the public Pictures folder or the app's own one, shared through the
 * FileProvider of {@code authority}.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
