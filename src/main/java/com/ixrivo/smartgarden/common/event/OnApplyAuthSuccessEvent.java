/*
 * Event carrying no data; its class is the whole message.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc :申请权限成功，刷新界面
 */
public class OnApplyAuthSuccessEvent {
    public OnApplyAuthSuccessEvent() {
    }

}
