/*
 * Paging request body that wraps a ParamPageBean under the pageBean key; the constructor keeps the
 * given reference.
 */
package com.ixrivo.smartgarden.module.my.enterprise.model;

/**
 * 分页请求体：{"pageBean": {"pageNum": 1, "pageSize": 20}}
 */
public class PageParamBean {
    private ParamPageBean pageBean;

    public PageParamBean(ParamPageBean pageBean) {
        this.pageBean = pageBean;
    }

}
