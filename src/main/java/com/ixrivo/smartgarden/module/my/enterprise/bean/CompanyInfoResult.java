/*
 * Response for one company: data holds a CompanyResult, and the rest is inherited from BaseResult.
 */
package com.ixrivo.smartgarden.module.my.enterprise.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 单个企业信息的返回
 */
public class CompanyInfoResult extends BaseResult {
    private CompanyResult data;

    public CompanyResult getData() {
        return data;
    }

    public void setData(CompanyResult data) {
        this.data = data;
    }
}
