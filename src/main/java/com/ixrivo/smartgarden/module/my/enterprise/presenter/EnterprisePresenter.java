/*
 * Fetches the list of companies available to the user and switches the active company.
 * getEnterpriseListRequest stores a non-empty list in the UserInfo singleton before passing it to
 * the view. chooseCompanyAction posts the chosen companyId and returns the caller's list position
 * on success, so the view can mark that row.
 */
package com.ixrivo.smartgarden.module.my.enterprise.presenter;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.CompanyKeyResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.contract.EnterpriseContract;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterprisePresenter extends BasePresenter<EnterpriseContract.View> implements EnterpriseContract.Presenter {
    public void getEnterpriseListRequest(int pageNum, int pageSize) {
        if (!isViewAttached())
            return;

        Map<String, String> map = new HashMap<>();
        HttpUtil.commonApi().getCompanyKey(map)
                .compose(RxScheduler.<CompanyKeyResult>Obs_io_main())
                .subscribe(new BaseObserver<CompanyKeyResult>() {
                    @Override
                    public void onSuccess(CompanyKeyResult companyKeyResult) {
                        // A non-success result code sends the server's resultMsg to the fail
                        // callback instead of the list.
                        if (companyKeyResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS){
                            List<CompanyKeyBean> companyKeyBeans = companyKeyResult.getData();
                            // An empty list skips caching, so any list stored earlier in UserInfo
                            // stays, but the view is still given the empty list.
                            if (companyKeyBeans.size() > 0){
                                // The search takes the first index whose companyId matches the
                                // current company; for ids [3, 7, 9] with current id 7 this yields
                                // 1, and with no match or no current company it stays 0.
                                int position = 0;//默认位置
                                //判断选中哪个
                                if (GlobalInfoUtil.getInstance().getCurrentCompanyResult() != null){//如果当前企业不为空
                                    int companyId = GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyId();//当前companyId
                                    for (int i = 0; i < companyKeyBeans.size(); i++){
                                        CompanyKeyBean companyKeyBean = companyKeyBeans.get(i);
                                        if (companyKeyBean.getCompanyId() == companyId){
                                            position = i;
                                            break;
                                        }
                                    }
                                }
                                // The list is cached globally so later screens can read it from
                                // UserInfo.
                                UserInfo.get().setCompanyKeyList(companyKeyBeans);
                            }
                            mView.getEnterpriseListRequestSuccess(companyKeyResult.getData());
                        }else {
                            mView.getEnterpriseListRequestFail(companyKeyResult.getResultMsg());
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.getEnterpriseListRequestFail(e.getMessage());
                    }
                });
    }

    public void chooseCompanyAction(int companyId, int position) {
        if (!isViewAttached())
            return;
        Map<String, Object> map=new HashMap<>();
        // Only the companyId is sent; position is captured just for the success callback.
        map.put("companyId", companyId);
        HttpUtil.userApi().chooseEnterprise(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // Success is reported without checking the reply's result code.
                        mView.chooseCompanyActionSuccess(position);
                    }
                });
    }
}
