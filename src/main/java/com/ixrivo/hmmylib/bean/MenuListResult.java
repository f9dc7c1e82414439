/*
 * Response whose data is a list of MenuResult menu entries, with a getter and a setter.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class MenuListResult extends BaseResult {


    private List<MenuResult> data;

    public List<MenuResult> getData() {
        return data;
    }

    public void setData(List<MenuResult> data) {
        this.data = data;
    }
}
