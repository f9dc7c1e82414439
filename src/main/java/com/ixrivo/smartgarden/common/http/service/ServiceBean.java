/*
 * Immutable description of one API endpoint: the module it belongs to, a description and a
 * relative URL.
 */
package com.ixrivo.smartgarden.common.http.service;

/**
 * 接口所属模块：模块名、接口说明、相对路径
 */
public class ServiceBean {
    private String module;
    private String desc;
    private String url;

    public ServiceBean(String module, String desc, String url) {
        this.module = module;
        this.desc = desc;
        this.url = url;
    }

    public String getModule() {
        return module;
    }

    public String getUrl() {
        return url;
    }
}
