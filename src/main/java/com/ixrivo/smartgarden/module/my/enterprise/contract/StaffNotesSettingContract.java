/*
 * Links the staff remark page and its presenter: one request sets a member's remark within a
 * company, and success is reported through setNotesSuccess.
 */
package com.ixrivo.smartgarden.module.my.enterprise.contract;

import com.ixrivo.smartgarden.base.BaseView;

/**
 * 设置员工备注
 */
public interface StaffNotesSettingContract {
    interface View extends BaseView {
        void setNotesSuccess(String msg);
    }

    interface Presenter {
        void setNotesRequest(int memberId, int companyId, String memberRemark);
    }
}
