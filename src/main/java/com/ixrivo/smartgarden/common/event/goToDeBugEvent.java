package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 跳转设置页 Debug
 */
public class goToDeBugEvent {
    /**
     * Holds no data; the event type itself is the whole message.
     */
    public goToDeBugEvent() {
    }
}
