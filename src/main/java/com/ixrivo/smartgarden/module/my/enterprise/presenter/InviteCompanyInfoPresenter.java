/*
 * Sends a request to join a company from an invitation. The current member id from UserInfo is
 * sent together with the session id, company id and remark. Loading is shown around the call, and
 * both outcomes reach the view as plain text through parseResult.
 */
package com.ixrivo.smartgarden.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.contract.InviteCompanyInfoContract;

import java.util.HashMap;
import java.util.Map;

public class InviteCompanyInfoPresenter extends BasePresenter<InviteCompanyInfoContract.View> implements InviteCompanyInfoContract.Presenter {

    @Override
    public void acceptCompanyInvite(String sessionId, int companyId, String remark) {
        if (!isViewAttached())
            return;

        // A companyId of -1 marks missing data; the user gets a toast, and the method returns
        // before any loading indicator is shown.
        if (companyId == -1){
            ToastUtils.show("数据异常");
            return;
        }

        mView.showLoading();

        Map<String, Object> map=new HashMap<>();
        // The member id is read from the UserInfo singleton rather than taken as a parameter.
        map.put("memberId", UserInfo.get().getMemberId());
        map.put("sessionId", sessionId);
        map.put("companyId", companyId);
        map.put("remark", remark);
        HttpUtil.userApi().acceptInviteEnterprise(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        mView.hideLoading();
                        // A fixed confirmation text is sent whatever the result code is, and the
                        // text says the request awaits administrator approval.
                        mView.parseResult("申请加入企业成功！请等待管理员审核。");
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        // Failures use the same parseResult method with the throwable's message,
                        // so the view receives only text in both cases.
                        mView.parseResult(e.getMessage());
                    }
                });
    }
}
