/*
 * Carries a list of CompanyKeyBean records as the data of a BaseResult response.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class CompanyKeyResult extends BaseResult {

    private List<CompanyKeyBean> data;

    public List<CompanyKeyBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference directly, null included.
     */
    public void setData(List<CompanyKeyBean> data) {
        this.data = data;
    }
}
