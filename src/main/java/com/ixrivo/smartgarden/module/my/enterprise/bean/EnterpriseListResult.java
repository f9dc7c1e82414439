package com.ixrivo.smartgarden.module.my.enterprise.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 企业列表的返回。Nothing reads its data yet, so only the result code and message are kept.
 */
public class EnterpriseListResult extends BaseResult {
}
