/*
 * Fieldless event; its type alone signals navigation to receivers.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 跳转到关于我们页面
 */
public class goToAboutUsEvent {
    public goToAboutUsEvent() {
    }
}
