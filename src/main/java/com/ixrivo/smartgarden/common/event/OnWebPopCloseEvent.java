/*
 * Empty event; only its type tells receivers to close.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : web窗口点击返回或蒙版关闭弹窗页面
 */
public class OnWebPopCloseEvent {
    public OnWebPopCloseEvent() {
    }
}
