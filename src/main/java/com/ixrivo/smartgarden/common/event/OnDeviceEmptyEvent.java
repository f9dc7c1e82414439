/*
 * Empty event; only its type signals receivers to react.
 */
package com.ixrivo.smartgarden.common.event;

public class OnDeviceEmptyEvent {
    public OnDeviceEmptyEvent(){
        //设备管理列表为空 需要刷新企业界面
    }
}
