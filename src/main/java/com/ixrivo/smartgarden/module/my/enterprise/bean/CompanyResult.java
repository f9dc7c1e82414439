package com.ixrivo.smartgarden.module.my.enterprise.bean;

/**
 * 企业信息：认证提交的基本信息加上认证状态。Serializable (through CompanyBaseInfo) so it can travel
 * in an Intent to the company screens.
 * checkRealName: 0 未认证, 1 已认证, 2 审核中.
 */
public class CompanyResult extends CompanyBaseInfo {
    private int checkRealName;

    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }
}
