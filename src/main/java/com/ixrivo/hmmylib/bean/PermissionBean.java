/*
 * Section-list row for CompanyKeyBean entries: one constructor builds a header row from a title,
 * the other an item row that wraps one bean.
 */
package com.ixrivo.hmmylib.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PermissionBean extends SectionEntity<CompanyKeyBean> {
    public PermissionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PermissionBean(CompanyKeyBean companyKeyBean) {
        super(companyKeyBean);
    }
}
