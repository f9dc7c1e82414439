// Stands in for the Baidu map SDK (com.baidu.mapapi.map.Marker), which no registry here serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图标注。
 */
public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final MarkerOptions.MarkerAnimateType animateType;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, MarkerOptions.MarkerAnimateType animateType) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.animateType = animateType;
    }

    /**
     * 置顶：moves this marker above the other overlays of its map.
     */
    public void setToTop() {
        map.bringToTop(this);
    }
}
