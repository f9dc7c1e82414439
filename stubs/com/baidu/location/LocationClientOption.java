// Stands in for the Baidu location SDK (com.baidu.location.LocationClientOption), which no
// registry here serves.
package com.baidu.location;

/**
 * 定位参数。
 */
public class LocationClientOption {
    /**
     * Hight_Accuracy uses GPS (when opened) and network, Battery_Saving network only,
     * Device_Sensors GPS only.
     */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean ignoreKillProcess = true;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Kept only: the stand-in reports coordinates as LocationManager gives them.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * 定位间隔（毫秒）：below 1000 the client locates once, otherwise it keeps reporting at this
     * interval until stopped.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * 是否需要地址：the address then comes from android.location.Geocoder.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
