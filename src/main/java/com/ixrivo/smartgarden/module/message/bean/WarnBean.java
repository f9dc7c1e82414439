/*
 * One row's data for WarnMessageAdapter, made from an alarm record plus the cached icon markup.
 * Every field has a setter, so the row is filled in step by step.
 */
package com.ixrivo.smartgarden.module.message.bean;

/**
 * 一行报警消息：报警记录加上缓存的图标
 */
public class WarnBean {
    /**
     * SVG markup that the adapter draws in a WebView. When it is empty, the icon space is left
     * blank.
     */
    private String imgValue;
    private String imgName;
    private String startTime;
    /**
     * An empty value is shown as "--".
     */
    private String resumeTime;
    /**
     * Picks both the state text and its color in the row.
     */
    private boolean alarm;
    private String alarmValue;

    public String getImgValue() {
        return imgValue;
    }

    public void setImgValue(String imgValue) {
        this.imgValue = imgValue;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }
}
