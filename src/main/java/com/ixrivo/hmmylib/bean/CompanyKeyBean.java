/*
 * Serializable record of one account within one company: the company's ID and name, the account's
 * ID, key, name, photo URL and type, a power flag and a list of menus. Most fields have a getter
 * and a setter. companyName and powerMenu have only getters, so this class never assigns them
 * itself.
 */
package com.ixrivo.hmmylib.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyKeyBean implements Serializable {
    /**
     * Defaults to false until setCurrentCompany is called.
     */
    private boolean currentCompany;
    /**
     * A plain int, so it reads 0 when it has never been set.
     */
    private int companyId;
    private String companyName;
    private String accountID;
    private String accountKey;
    private String accountName;
    private String accountPhotoUrl;
    private int accountType;
    /**
     * Read and written through isIsPower and setIsPower, whose names carry the is prefix twice.
     */
    private boolean isPower;

    /**
     * Stays null unless filled from outside, since this class has no setter for it.
     */
    private List<MenuResult> powerMenu;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public List<MenuResult> getPowerMenu() {
        return powerMenu;
    }

    public boolean isCurrentCompany() {
        return currentCompany;
    }

    public void setCurrentCompany(boolean currentCompany) {
        this.currentCompany = currentCompany;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isIsPower() {
        return isPower;
    }

    /**
     * The parameter is named power, but it is stored in the field isPower.
     */
    public void setIsPower(boolean power) {
        isPower = power;
    }
}
