/*
 * Server reply whose payload is a single piece of text, usually a message.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 只带提示信息的返回：data 为字符串（可能为 null）
 */
public class BaseHintResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
