// Stands in for the Baidu map SDK (com.baidu.mapapi.map.MarkerOptions), which no registry here
// serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 标注选项：位置、图标、出现动画。
 */
public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {
        none, drop, grow, jump
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        // Unlike the SDK, which rejects a marker lacking position or icon, null is accepted.
        return new Marker(map, position, icon, animateType);
    }
}
