package com.ixrivo.smartgarden.module.message.bean;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.hmmylib.dao.IconBean;

import java.util.ArrayList;

/**
 * 图标的返回：each IconBean holds an icon key and its SVG markup.
 */
public class IconSvgResult extends BaseResult {
    private ArrayList<IconBean> data;

    public ArrayList<IconBean> getData() {
        return data;
    }

    public void setData(ArrayList<IconBean> data) {
        this.data = data;
    }
}
