/*
 * Updates the remark a company keeps for one of its members. The method rejects a missing company
 * id, shows loading, and posts memberId, companyId and memberRemark. It then reports the outcome
 * with fixed toasts, and on success it also calls the view.
 */
package com.ixrivo.smartgarden.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.contract.StaffNotesSettingContract;

import java.util.HashMap;
import java.util.Map;

public class StaffNotesSettingPresenter extends BasePresenter<StaffNotesSettingContract.View> implements StaffNotesSettingContract.Presenter{
    @Override
    public void setNotesRequest(int memberId, int companyId, String memberRemark) {
        if (!isViewAttached())
            return;

        // A companyId of -1 marks missing data; the user gets a toast, and the method stops before
        // loading starts or any request is sent.
        if (companyId == -1){
            ToastUtils.show("数据异常");
            return;
        }

        mView.showLoading();

        Map<String, Object> map=new HashMap<>();
        map.put("memberId", memberId);
        map.put("companyId", companyId);
        map.put("memberRemark", memberRemark);
        HttpUtil.userApi().updateMemberRemark(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // The reply's result code is not checked, so any delivered reply is
                        // treated as a saved remark.
                        mView.hideLoading();
                        ToastUtils.show("修改备注成功");
                        // An empty string is passed, so the view is not handed the new remark and
                        // must keep its own copy.
                        mView.setNotesSuccess("");
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        // A fixed failure toast is shown and the throwable's message is not
                        // displayed; the view receives no failure callback.
                        ToastUtils.show("修改备注失败");
                    }
                });
    }
}
