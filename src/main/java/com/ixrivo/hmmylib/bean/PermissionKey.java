/*
 * Wraps a list of CompanyKeyBean accounts, which is readable only through its getter.
 */
package com.ixrivo.hmmylib.bean;

import java.util.List;

public class PermissionKey {
    private List<CompanyKeyBean> accountList;

    public List<CompanyKeyBean> getAccountList() {
        return accountList;
    }
}
