/*
 * Data-free event; receivers act on its type alone.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 微信登录
 */
public class OnWxLoginEvent {
    public OnWxLoginEvent() {
    }
}
