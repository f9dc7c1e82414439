package com.ixrivo.smartgarden.module.my.enterprise.model;

import com.ixrivo.baselib.BaseResult;

/**
 * 企业申请列表的返回。Nothing reads its data yet, so only the result code and message are kept.
 */
public class CompanyApplyResult extends BaseResult {
}
