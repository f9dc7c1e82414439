/*
 * Pairs a role type string with the current company's role data. The constructor sets both values,
 * and the setters can replace them.
 */
package com.ixrivo.smartgarden.common.bean;

import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;

public class RoleChangeInfoBean {

    //角色类型丶当前企业角色信息
    private String roleType;
    private CompanyResult companyRoleData;

    /**
     * Neither argument is checked, so null values are stored and later returned as given.
     */
    public RoleChangeInfoBean(String roleType, CompanyResult companyRoleData) {
        this.roleType = roleType;
        this.companyRoleData = companyRoleData;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public CompanyResult getCompanyRoleData() {
        return companyRoleData;
    }

    public void setCompanyRoleData(CompanyResult companyRoleData) {
        this.companyRoleData = companyRoleData;
    }
}
