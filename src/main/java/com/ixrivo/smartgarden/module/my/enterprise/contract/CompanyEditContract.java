/*
 * Connects CompanyEditActivity to its presenter. editIcon gets the uploaded OSS photo address and
 * editName the dialog text, and the success callbacks refresh the screen.
 */
package com.ixrivo.smartgarden.module.my.enterprise.contract;

import com.ixrivo.smartgarden.base.BaseView;

/**
 * 修改企业头像和简称
 */
public interface CompanyEditContract {
    interface View extends BaseView {
        void updateHeadUrlSuccess(String headUrl);

        void updateNameSuccess(String companyName);
    }

    interface Presenter {
        void editIcon(int companyId, String headUrl);

        void editName(int companyId, String companyName);
    }
}
