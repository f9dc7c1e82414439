// Stands in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor), which no registry here
// serves.
package com.baidu.mapapi.map;

/**
 * 覆盖物图标，kept as the drawable resource it comes from.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
