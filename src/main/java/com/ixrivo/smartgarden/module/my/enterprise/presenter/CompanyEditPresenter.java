/*
 * Changes a company's avatar URL or short name by posting a map keyed by companyId to the matching
 * user API endpoint. On success the value that was sent is handed back to the view, not a value
 * read from the reply. Only onSuccess is overridden, and mView is passed to BaseObserver, so
 * failures are handled inside BaseObserver.
 */
package com.ixrivo.smartgarden.module.my.enterprise.presenter;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.contract.CompanyEditContract;

import java.util.HashMap;
import java.util.Map;

public class CompanyEditPresenter extends BasePresenter<CompanyEditContract.View> implements CompanyEditContract.Presenter{
    @Override
    public void editIcon(int companyId, String headUrl) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("headUrl", headUrl);
        HttpUtil.userApi().updateCompanyAvatar(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // headUrl comes from the method argument, and the reply's result code is
                        // not checked before reporting success.
                        mView.updateHeadUrlSuccess(headUrl);
                    }
                });
    }

    @Override
    public void editName(int companyId, String companyName) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("companyName", companyName);
        HttpUtil.userApi().updateCompanyShortName(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // As with the avatar, the submitted name is echoed back to the view as the
                        // new value.
                        mView.updateNameSuccess(companyName);
                    }
                });
    }
}
