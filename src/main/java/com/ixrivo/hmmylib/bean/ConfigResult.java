/*
 * Response whose data is a list of groups, each group itself a list of ConfigBean parameters.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class ConfigResult extends BaseResult {

    private List<List<ConfigBean>> data;

    public List<List<ConfigBean>> getData() {
        return data;
    }

    public void setData(List<List<ConfigBean>> data) {
        this.data = data;
    }
}
