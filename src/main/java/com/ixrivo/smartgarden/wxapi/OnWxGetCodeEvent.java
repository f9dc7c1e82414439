/*
 * Holds one auth code, set in the constructor and read back through getCode.
 */
package com.ixrivo.smartgarden.wxapi;

/**
 * @desc : 微信授权拿到code，转成json发给网页（onWxCode）
 */
public class OnWxGetCodeEvent {
    private String code;

    public OnWxGetCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
