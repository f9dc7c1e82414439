// Stands in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory), which no
// registry here serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 生成地图状态变更。
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, null);
    }
}
