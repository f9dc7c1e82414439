// Stands in for the Baidu map SDK (com.baidu.mapapi.map.MapStatus), which no registry here serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态：中心点和缩放级别。
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
