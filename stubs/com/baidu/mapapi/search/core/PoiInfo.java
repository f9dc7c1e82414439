// Stands in for the Baidu search SDK (com.baidu.mapapi.search.core.PoiInfo), which no registry
// here serves.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * 兴趣点信息：名称、地址、坐标。
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
