// Stands in for the Baidu search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult),
// which no registry here serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 反地理编码结果：地址、坐标、行政区划代码和周边兴趣点。
 */
public class ReverseGeoCodeResult extends SearchResult {
    String address;
    LatLng location;
    int adcode;
    List<PoiInfo> poiList;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * android.location.Address carries no administrative code, so the stand-in leaves it 0.
     */
    public int getAdcode() {
        return adcode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
