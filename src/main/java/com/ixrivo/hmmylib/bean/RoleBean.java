/*
 * Section-list row for GardenRoleBean entries, built either as a titled header or as an item that
 * wraps one bean.
 */
package com.ixrivo.hmmylib.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RoleBean extends SectionEntity<GardenRoleBean> {
    public RoleBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RoleBean(GardenRoleBean gardenRoleBean) {
        super(gardenRoleBean);
    }
}
