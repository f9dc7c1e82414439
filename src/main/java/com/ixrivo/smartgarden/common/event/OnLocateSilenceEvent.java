/*
 * Event with no payload; posting it is the whole signal.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc :第一次定位失败时进行第二次定位的标志
 */
public class OnLocateSilenceEvent {
    public OnLocateSilenceEvent() {
    }
}
