/*
 * Server reply wrapping the list of gardens shown on the message page.
 */
package com.ixrivo.smartgarden.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 花园列表的返回
 */
public class MessageBean extends BaseResult {
    private List<GardenResult> data;

    public List<GardenResult> getData() {
        return data;
    }

    public void setData(List<GardenResult> data) {
        this.data = data;
    }
}
