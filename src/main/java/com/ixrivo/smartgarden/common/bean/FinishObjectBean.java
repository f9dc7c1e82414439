/*
 * Holds a company id and an object id, which are exposed only through getters; nothing in the
 * class sets them.
 */
package com.ixrivo.smartgarden.common.bean;

public class FinishObjectBean {
    private String companyId;
    private String objectId;

    public String getCompanyId() {
        return companyId;
    }

    public String getObjectId() {
        return objectId;
    }
}
