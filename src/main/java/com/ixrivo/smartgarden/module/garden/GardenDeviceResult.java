/*
 * Holds a response whose data is a list of devices, each a plain record of device fields with
 * getters and setters. BaseResult supplies whatever the response shares beyond data; this class
 * adds only the list. Fields typed Object carry their values untyped, so a caller must check and
 * cast what it reads from them.
 */
package com.ixrivo.smartgarden.module.garden;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class GardenDeviceResult extends BaseResult {

    /**
     * Stays null until set, because no empty-list default is created here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device entry; nothing here checks the values, so any mix of null strings and zero
     * numbers can appear.
     */
    public static class DataBean {
        private String deviceCode;
        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from a real 0.
         */
        private int modelDeviceId;
        /**
         * Typed Object, as are the other config, creation, location and purchase fields; their
         * getters hand back the stored reference unchanged.
         */
        private Object upDevice;
        private Object portConfig;
        private Object addrConfig;
        private Object createMan;
        private Object createTime;
        private Object area;
        private Object mapPosition;
        private Object isBought;
        private Object connectType;
        /**
         * Also an int that defaults to 0; its codes are not interpreted anywhere in this class.
         */
        private int deviceType;
        private String qrCode;
        /**
         * An int status with a default of 0; this class gives its values no meaning.
         */
        private int status;
        /**
         * The device id is a string here, while modelDeviceId is an int.
         */
        private String deviceId;
        private String deviceName;
        /**
         * Named with underscores unlike its neighbours, and its getter and setter keep the same
         * spelling, getNet_system_id and setNet_system_id, so renaming the field means renaming
         * them too.
         */
        private String net_system_id;
        private Object gisPosition;
        /**
         * The model number is kept as a string, separate from the int modelDeviceId.
         */
        private String modelNumber;

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getModelDeviceId() {
            return modelDeviceId;
        }

        public void setModelDeviceId(int modelDeviceId) {
            this.modelDeviceId = modelDeviceId;
        }

        public Object getUpDevice() {
            return upDevice;
        }

        public void setUpDevice(Object upDevice) {
            this.upDevice = upDevice;
        }

        public Object getPortConfig() {
            return portConfig;
        }

        public void setPortConfig(Object portConfig) {
            this.portConfig = portConfig;
        }

        public Object getCreateMan() {
            return createMan;
        }

        public void setCreateMan(Object createMan) {
            this.createMan = createMan;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public Object getConnectType() {
            return connectType;
        }

        public void setConnectType(Object connectType) {
            this.connectType = connectType;
        }

        public Object getIsBought() {
            return isBought;
        }

        public void setIsBought(Object isBought) {
            this.isBought = isBought;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Object getAddrConfig() {
            return addrConfig;
        }

        public void setAddrConfig(Object addrConfig) {
            this.addrConfig = addrConfig;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getNet_system_id() {
            return net_system_id;
        }

        public void setNet_system_id(String net_system_id) {
            this.net_system_id = net_system_id;
        }

        public Object getGisPosition() {
            return gisPosition;
        }

        public void setGisPosition(Object gisPosition) {
            this.gisPosition = gisPosition;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getMapPosition() {
            return mapPosition;
        }

        public void setMapPosition(Object mapPosition) {
            this.mapPosition = mapPosition;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }
    }
}
