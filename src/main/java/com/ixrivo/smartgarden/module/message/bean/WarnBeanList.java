package com.ixrivo.smartgarden.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 报警消息列表，built locally from the alarm and icon responses
 */
public class WarnBeanList extends BaseResult {
    private List<WarnBean> data;

    public List<WarnBean> getData() {
        return data;
    }

    public void setData(List<WarnBean> data) {
        this.data = data;
    }
}
