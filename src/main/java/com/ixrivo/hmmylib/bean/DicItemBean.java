/*
 * Describes one item by its code, an API package name and ID, and a power flag.
 */
package com.ixrivo.hmmylib.bean;

public class DicItemBean {

    private String code;

    private String apiPackageName;
    private String apiPackageId;
    /**
     * Has a getter, isIsPower, but no setter, so within this class it keeps its default of false.
     */
    private boolean isPower;

    public String getApiPackageId() {
        return apiPackageId;
    }

    public void setApiPackageId(String apiPackageId) {
        this.apiPackageId = apiPackageId;
    }

    public String getApiPackageName() {
        return apiPackageName;
    }

    public void setApiPackageName(String apiPackageName) {
        this.apiPackageName = apiPackageName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isIsPower() {
        return isPower;
    }
}
