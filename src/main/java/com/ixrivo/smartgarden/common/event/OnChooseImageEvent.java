/*
 * Carries a chosen image as a base64 string, stored unchanged and read through a getter.
 */
package com.ixrivo.smartgarden.common.event;

public class OnChooseImageEvent {
    private String base64Code;

    public OnChooseImageEvent(String base64Code) {
        this.base64Code = base64Code;

    }

    public String getBase64Code() {
        return base64Code;
    }
}
