package com.ixrivo.smartgarden.module.my.enterprise.bean;

import java.io.Serializable;

/**
 * 企业信息。Serializable so it can travel in an Intent to the company screens.
 * checkRealName: 0 未认证, 1 已认证, 2 审核中.
 */
public class CompanyResult implements Serializable {
    private int companyId;
    private String companyName;
    private String creditCode;
    private String legalPerson;
    private int checkRealName;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }
}
