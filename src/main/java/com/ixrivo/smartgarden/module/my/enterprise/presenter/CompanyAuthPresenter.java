/*
 * Loads a company's details and submits new or edited company base information for the company
 * authentication screen. Each public method first returns early if no view is attached, then
 * subscribes to an API call through RxScheduler's io-to-main transformer and the view's
 * bindAutoDispose. A reply counts as successful only when its result code equals
 * Constants.MESSAGE_CODE_SUCCESS. The query reports errors as toasts, while add and update report
 * them through the view's onFail.
 */
package com.ixrivo.smartgarden.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyAddDto;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.smartgarden.module.my.enterprise.contract.CompanyAuthContract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyAuthPresenter extends BasePresenter<CompanyAuthContract.View> implements CompanyAuthContract.Presenter {
    @Override
    public void queryCompanyStatus(int companyId,boolean isShowProgress) {
        if (!isViewAttached()) {
            return;
        }
        // The loading indicator is shown only on request, but both callbacks call hideLoading
        // either way, so a silent refresh still triggers hideLoading.
        if (isShowProgress){
            mView.showLoading();
        }
        // The request carries a single entry, so companyId 12 becomes {companyId=12}.
        Map<String,Integer> map=new HashMap<>();
        map.put("companyId",companyId);

        HttpUtil.userApi().queryCompanyInfo(map)
                .compose(RxScheduler.<CompanyInfoResult>Obs_io_main())
                .as(mView.<CompanyInfoResult>bindAutoDispose())
                .subscribe(new BaseObserver<CompanyInfoResult>() {
                    @Override
                    public void onSuccess(CompanyInfoResult companyInfoResult) {
                        mView.hideLoading();
                        // A delivered reply can still be a business failure; in that case the
                        // server's resultMsg is toasted and the view receives no data callback.
                        if (companyInfoResult.getResultCode()==Constants.MESSAGE_CODE_SUCCESS) {
                            mView.onQueryCompanyInfoSuccess(companyInfoResult.getData());
                        } else {
                            ToastUtils.show(companyInfoResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        // The throwable's message is toasted as is.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void addCompany(CompanyBaseInfo companyBaseInfo,boolean isAdd) {
        if (!isViewAttached()) {
            return;
        }
        // The base info is wrapped under companyInfoDto, and both the add and the update endpoint
        // receive this same JSON body.
        CompanyAddDto companyAddDto=new CompanyAddDto();
        companyAddDto.setCompanyInfoDto(companyBaseInfo);

        // The application/json media type tells the server to read the Gson-serialized DTO as
        // JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(companyAddDto));

        // isAdd picks between the create and the update endpoint; everything else in the request
        // is identical.
        if (isAdd){
            HttpUtil.userApi().addCompany(body)
                    .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                    .as(mView.<BaseHintResult>bindAutoDispose())
                    .subscribe(new BaseObserver<BaseHintResult>() {
                        @Override
                        public void onSuccess(BaseHintResult hintResult) {
                            if (hintResult.getResultCode()==Constants.MESSAGE_CODE_SUCCESS){
                                // After a create, the reply's data string is passed on with true,
                                // so the view can tell a new company from an edit.
                                mView.onAddOrEditCompanySuccess(hintResult.getData(),true);
                            }else {
                                // This method never shows a loading indicator, and failures go to
                                // the view rather than to a toast.
                                mView.onFail(hintResult.getResultMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            mView.onFail(e.getMessage());
                        }
                    });
        }else {
            HttpUtil.userApi().updateCompany(body)
                    .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                    .as(mView.<BaseHintResult>bindAutoDispose())
                    .subscribe(new BaseObserver<BaseHintResult>() {
                        @Override
                        public void onSuccess(BaseHintResult hintResult) {
                            if (hintResult.getResultCode()==Constants.MESSAGE_CODE_SUCCESS){
                                // An update passes an empty string with false, because no data
                                // from the reply is used after an edit.
                                mView.onAddOrEditCompanySuccess("",false);
                            }else {
                                mView.onFail(hintResult.getResultMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            mView.onFail(e.getMessage());
                        }
                    });
        }
    }
}
