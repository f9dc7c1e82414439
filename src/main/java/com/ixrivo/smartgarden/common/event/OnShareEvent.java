/*
 * Wraps a WebShareBean for delivery to a receiver; the reference is stored as passed, with no copy
 * made.
 */
package com.ixrivo.smartgarden.common.event;

import com.ixrivo.smartgarden.common.bean.WebShareBean;

public class OnShareEvent {

    private WebShareBean webShareBean;

    public OnShareEvent(WebShareBean webShareBean) {
        this.webShareBean = webShareBean;
    }

    public WebShareBean getWebShareBean() {
        return webShareBean;
    }
}
