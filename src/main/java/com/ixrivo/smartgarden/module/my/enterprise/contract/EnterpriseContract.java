/*
 * Connects EnterpriseActivity to its presenter for loading the company list and switching the
 * current company.
 */
package com.ixrivo.smartgarden.module.my.enterprise.contract;

import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.smartgarden.base.BaseView;

import java.util.List;

/**
 * 我的企业列表与切换
 */
public interface EnterpriseContract {
    interface View extends BaseView {
        void getEnterpriseListRequestSuccess(List<CompanyKeyBean> list);

        void getEnterpriseListRequestFail(String msg);

        void chooseCompanyActionSuccess(int position);
    }

    interface Presenter {
        void getEnterpriseListRequest(int pageNum, int pageSize);

        /**
         * position is the tapped row's index in the adapter. chooseCompanyActionSuccess treats its
         * own position argument as such an index.
         */
        void chooseCompanyAction(int companyId, int position);
    }
}
