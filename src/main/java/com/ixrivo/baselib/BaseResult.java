/*
 * Plain response holder that server replies are mapped onto; subclasses add a payload field next
 * to the shared code and message.
 */
package com.ixrivo.baselib;

/**
 * 接口返回基类：resultCode 1 为成功
 */
public class BaseResult {

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
