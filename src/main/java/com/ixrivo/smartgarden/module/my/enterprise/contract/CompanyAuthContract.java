/*
 * Connects CompanyAuthActivity to its presenter. The screen calls queryCompanyStatus on opening an
 * existing company and addCompany on submit, and answers arrive through the View methods.
 */
package com.ixrivo.smartgarden.module.my.enterprise.contract;

import com.ixrivo.smartgarden.base.BaseView;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;

/**
 * 企业认证
 */
public interface CompanyAuthContract {
    interface View extends BaseView {
        void onQueryCompanyInfoSuccess(CompanyResult companyResult);

        /**
         * data is the add response's data; an update passes "" and isAdd false.
         */
        void onAddOrEditCompanySuccess(String data, boolean isAdd);

        void onFail(String msg);
    }

    interface Presenter {
        void queryCompanyStatus(int companyId, boolean isShowProgress);

        /**
         * CompanyAuthActivity passes isAdd as companyId <= 0, so id 0 gives true.
         */
        void addCompany(CompanyBaseInfo companyBaseInfo, boolean isAdd);
    }
}
