/*
 * Alarm query filter holding one garden id, fixed at construction.
 */
package com.ixrivo.smartgarden.module.message.bean;

/**
 * 报警查询条件：花园id
 */
public class GardenParaBean {
    private String objectId;

    public GardenParaBean(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
