// Stands in for the Baidu map SDK (com.baidu.mapapi.map.Overlay), which no registry here serves.
package com.baidu.mapapi.map;

/**
 * 地图上的覆盖物，held by the BaiduMap that added it.
 */
public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
