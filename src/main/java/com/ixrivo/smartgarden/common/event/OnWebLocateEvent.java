/*
 * Payload-free event whose arrival signals that locating should start.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc :开始定位
 */
public class OnWebLocateEvent {
    public OnWebLocateEvent() {
    }
}
