/*
 * Wraps one SimpleLocateBean, which holds either coordinates and an address or an error code and
 * message, and hands it to receivers.
 */
package com.ixrivo.smartgarden.common.event;

import com.ixrivo.smartgarden.common.bean.SimpleLocateBean;

/**
 * @desc : 定位成功回到页面
 */
public class OnWebLocateResultEvent {
    private SimpleLocateBean location;

    public OnWebLocateResultEvent(SimpleLocateBean location) {
        this.location = location;
    }

    public SimpleLocateBean getLocation() {
        return location;
    }
}
