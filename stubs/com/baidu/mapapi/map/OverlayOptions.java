// Stands in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions), which no registry here
// serves.
package com.baidu.mapapi.map;

/**
 * 覆盖物选项，BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
