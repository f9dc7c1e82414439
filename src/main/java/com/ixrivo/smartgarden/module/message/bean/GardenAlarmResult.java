/*
 * Server reply wrapping a list of garden alarm records, which may be null when there is no data.
 */
package com.ixrivo.smartgarden.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 花园报警列表的返回
 */
public class GardenAlarmResult extends BaseResult {
    private List<GardenAlarmBean> data;

    public List<GardenAlarmBean> getData() {
        return data;
    }

    public void setData(List<GardenAlarmBean> data) {
        this.data = data;
    }
}
