// Stands in for the Baidu location SDK (com.baidu.location.BDLocation), which no registry here
// serves.
package com.baidu.location;

/**
 * 一次定位结果，made from an android.location.Location. Coordinates are passed on unconverted,
 * in the WGS84 system that LocationManager gives.
 */
public class BDLocation {
    /** GPS定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法获取有效定位依据（无权限、定位服务关闭） */
    public static final int TypeCriteriaException = 62;
    /** 缓存定位结果（上次的位置） */
    public static final int TypeCacheLocation = 65;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    int locType;
    String addrStr;
    Address address = new Address(null, null, null);

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 定位精度（米）
     */
    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return "wgs84";
    }

    public int getLocType() {
        return locType;
    }

    /**
     * 详细地址，null unless the option asked for an address and the geocoder found one.
     */
    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * 城市编码：android.location gives none, so always null here.
     */
    public String getCityCode() {
        return null;
    }
}
