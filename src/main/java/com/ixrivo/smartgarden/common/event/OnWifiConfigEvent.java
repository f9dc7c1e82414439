/*
 * Event with no fields; posting it is the entire message.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 设备配网网关被删除
 */
public class OnWifiConfigEvent {
    public OnWifiConfigEvent() {
    }
}
