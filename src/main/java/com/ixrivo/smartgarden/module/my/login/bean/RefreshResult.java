package com.ixrivo.smartgarden.module.my.login.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 刷新token的返回（UserService.refreshLoginToken），只读取结果码与信息
 */
public class RefreshResult extends BaseResult {
}
