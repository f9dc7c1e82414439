/*
 * Carries one string parameter, set at construction and read-only afterwards.
 */
package com.ixrivo.smartgarden.common.event;

public class OnFinishSelectObject {
    private String param;
    public OnFinishSelectObject(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
