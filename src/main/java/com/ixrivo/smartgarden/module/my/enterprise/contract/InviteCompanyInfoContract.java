package com.ixrivo.smartgarden.module.my.enterprise.contract;

import com.ixrivo.smartgarden.base.BaseView;

/**
 * 接受企业邀请
 */
public interface InviteCompanyInfoContract {
    interface View extends BaseView {
        /**
         * Gets the success text or the error message alike.
         */
        void parseResult(String msg);
    }

    interface Presenter {
        void acceptCompanyInvite(String sessionId, int companyId, String remark);
    }
}
