/*
 * Fieldless event; its arrival is the signal to refresh.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 通知刷新设备界面
 */
public class OnGetRoleCompleteEvent {


    public OnGetRoleCompleteEvent() {
    }
}
