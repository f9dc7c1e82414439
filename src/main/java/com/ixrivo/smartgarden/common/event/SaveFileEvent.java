/*
 * Carries one string value, res, which is fixed at construction.
 */
package com.ixrivo.smartgarden.common.event;

public class SaveFileEvent {
    private String res;

    public SaveFileEvent(String res) {
        this.res = res;
    }

    public String getRes() {
        return res;
    }
}
