/*
 * One garden as the server returns it: id, name, creation time, remark and the alert switch. The
 * switch is the only writable field.
 */
package com.ixrivo.smartgarden.module.message.bean;

/**
 * 花园信息。Field names follow the server's underscore keys; open is the alert switch.
 */
public class GardenResult {
    private String object_id;
    private String object_name;
    private String create_time;
    private String remark;
    private boolean open;

    public String getObject_id() {
        return object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }

    public boolean getOpen() {
        return open;
    }

    /**
     * Lets the caller update the row locally after switching the alert, so MessageAdapter redraws
     * the matching menu.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
