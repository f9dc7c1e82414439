/*
 * Empty event; its posting is the callback signal itself.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 联系人获取接口回调
 */
public class OnWebContactResultEvent {
    public OnWebContactResultEvent() {
    }
}
