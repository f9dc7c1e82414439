// Stands in for the Baidu map SDK (com.baidu.mapapi.model.LatLng), which no registry here serves.
package com.baidu.mapapi.model;

/**
 * 经纬度坐标点。The stand-in uses the coordinates that android.location gives, so map, location
 * and geocoder all agree.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
