/*
 * Carries one URL string, set at construction and read through a getter.
 */
package com.ixrivo.smartgarden.common.event;

public class OpenWebPopEvent {
    private String url;

    public OpenWebPopEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
