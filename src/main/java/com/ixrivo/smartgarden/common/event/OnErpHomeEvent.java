/*
 * Data-free event; receivers act on its type alone.
 */
package com.ixrivo.smartgarden.common.event;

public class OnErpHomeEvent {
    public OnErpHomeEvent() {
        //通知进入企业运维首页
    }
}
