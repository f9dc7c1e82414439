/*
 * Plain holder of a company's id, name, credit code and legal person. CompanyAuthActivity.submit
 * fills it from the form, and CompanyResult extends it with the certification code. An unset
 * companyId reads 0, which that screen treats as add.
 */
package com.ixrivo.smartgarden.module.my.enterprise.bean;

import java.io.Serializable;

/**
 * 企业认证提交的基本信息。companyId is 0 for a new company.
 */
public class CompanyBaseInfo implements Serializable {
    private int companyId;
    private String companyName;
    private String creditCode;
    private String legalPerson;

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
}
