/*
 * Data-free event; its class alone is the message sent.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 通知面板再次登录
 */
public class OnSendLoginDataToWebEvent {
    public OnSendLoginDataToWebEvent() {
    }
}
