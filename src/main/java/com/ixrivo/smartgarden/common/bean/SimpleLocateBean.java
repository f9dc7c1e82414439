/*
 * Carries the result of a location lookup: either coordinates, region code and address, or an
 * error code and message. Each constructor fills only its own group, so the other fields stay null
 * or zero.
 */
package com.ixrivo.smartgarden.common.bean;

public class SimpleLocateBean {
    private String lat;
    private String lon;
    private String regionCode;
    private String address;
    private String detailAddress;

    private int errorCode;
    private String errorMsg;

    /**
     * Failure form: lat, lon, regionCode and address stay null, so their getters return null for
     * this object.
     */
    public SimpleLocateBean(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public SimpleLocateBean(String lat, String lon, String regionCode, String address) {
        this.lat = lat;
        this.lon = lon;
        this.regionCode = regionCode;
        this.address = address;
    }

    /**
     * The detail address is the only field that can be set after construction.
     */
    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
