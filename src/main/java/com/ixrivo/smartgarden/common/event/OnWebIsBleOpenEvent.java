/*
 * Event without data; its type alone carries the notification.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 通知H5蓝牙打开
 */
public class OnWebIsBleOpenEvent {
    public OnWebIsBleOpenEvent() {
    }
}
