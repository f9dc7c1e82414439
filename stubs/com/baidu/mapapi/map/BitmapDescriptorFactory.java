// Stands in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory), which no
// registry here serves.
package com.baidu.mapapi.map;

/**
 * 生成覆盖物图标。
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
