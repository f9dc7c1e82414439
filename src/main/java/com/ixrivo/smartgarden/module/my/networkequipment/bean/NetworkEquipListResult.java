package com.ixrivo.smartgarden.module.my.networkequipment.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 网络设备配置的返回。Nothing reads its data yet, so only the result code and message are kept.
 */
public class NetworkEquipListResult extends BaseResult {
}
