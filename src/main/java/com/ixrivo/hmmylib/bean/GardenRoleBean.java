/*
 * Read-only record that links an object, with its ID, name and image, to an owner, an owner type,
 * a role and a company. Every field has only a getter.
 */
package com.ixrivo.hmmylib.bean;

public class GardenRoleBean {
    private String objectId;
    private String objectName;
    private int owner;
    private int ownerType;
    private String ownerName;
    private String viewImg;
    /**
     * Unlike the String fields, which are null when absent, the int fields read 0.
     */
    private int roleId;
    private int companyId;

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getOwner() {
        return owner;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getViewImg() {
        return viewImg;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getCompanyId() {
        return companyId;
    }
}
