/*
 * Empty event whose posting alone asks receivers to navigate.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 跳转联系售后页面
 */
public class goToContactAfterSaleEvent {
    public goToContactAfterSaleEvent() {
    }
}
