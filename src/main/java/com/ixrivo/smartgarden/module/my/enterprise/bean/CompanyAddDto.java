/*
 * Holds one CompanyBaseInfo in the field companyInfoDto and offers only a setter for it.
 */
package com.ixrivo.smartgarden.module.my.enterprise.bean;

/**
 * 新增/修改企业的请求体：{"companyInfoDto": {...}}
 */
public class CompanyAddDto {
    private CompanyBaseInfo companyInfoDto;

    public void setCompanyInfoDto(CompanyBaseInfo companyInfoDto) {
        this.companyInfoDto = companyInfoDto;
    }
}
