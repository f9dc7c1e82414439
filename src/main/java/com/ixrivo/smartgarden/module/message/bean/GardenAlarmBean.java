/*
 * One alarm record from the server: parameter key and display name, start and resume times,
 * whether the alarm is still active, and the measured value. Only the start time, alarm flag and
 * value have setters.
 */
package com.ixrivo.smartgarden.module.message.bean;

/**
 * 一条花园报警记录。base_parameter is the key of its icon in the IconBean table.
 */
public class GardenAlarmBean {
    private String base_parameter;
    private String parameter_name;
    private String startTime;
    /**
     * Holds the resume time and may be empty while the alarm is still active.
     */
    private String resumTime;
    private boolean alarm;
    private String alarmValue;

    public String getBase_parameter() {
        return base_parameter;
    }

    public String getParameter_name() {
        return parameter_name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getResumTime() {
        return resumTime;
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
