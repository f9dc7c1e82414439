/*
 * Server reply for one garden's details, which reuses GardenResult as the data type.
 */
package com.ixrivo.smartgarden.module.message.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 花园详情的返回
 */
public class GardenDetailResult extends BaseResult {
    private GardenResult data;

    public GardenResult getData() {
        return data;
    }

    public void setData(GardenResult data) {
        this.data = data;
    }
}
