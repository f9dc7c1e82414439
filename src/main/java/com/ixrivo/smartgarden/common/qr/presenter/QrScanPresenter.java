/*
 * Presenter for the QR screen that sends three kinds of requests and returns each outcome to the
 * attached view. parseCode runs the app and service lookups in parallel and merges them into one
 * QrParseBean. getEnterpriseInfo and getGardenDevice each pass the QR parameter map straight to a
 * single API call. All subscriptions are tied to the view's AutoDispose converter, and each
 * callback calls mView directly.
 */
package com.ixrivo.smartgarden.common.qr.presenter;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.bean.QrAppIdResult;
import com.ixrivo.smartgarden.common.bean.QrAppServiceIdResult;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.common.http.NormalObserver;
import com.ixrivo.smartgarden.common.qr.QrParseBean;
import com.ixrivo.smartgarden.common.qr.contract.QrScanContract;
import com.ixrivo.smartgarden.module.garden.GardenDeviceResult;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyInfoResult;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;

/**
 * Parses the codes of a scanned QR and fetches what they point to. Each request returns early
 * when no view is attached, because every callback calls into mView.
 */
public class QrScanPresenter extends BasePresenter<QrScanContract.View> implements QrScanContract.Presenter {

    /**
     * Looks the app code (type) and the service code up on the server and answers with their
     * names. A code the server does not know leaves that name null, which the view treats as
     * unreadable.
     */
    @Override
    public void parseCode(String type, String code) {
        // Without this check, mView.showLoading would throw on a null view.
        if (!isViewAttached()) {
            return;
        }
        HLog.d("parseCode(:)-->>" + type + "---" + code);
        mView.showLoading();

        // The app lookup needs only the app code, while the service lookup needs both codes, since
        // a service code is looked up within its app.
        HashMap<String, Object> appMap = new HashMap<>();
        appMap.put("appCode", type);
        HashMap<String, Object> serviceMap = new HashMap<>();
        serviceMap.put("appCode", type);
        serviceMap.put("appServiceCode", code);

        // zip waits until both requests have answered before it builds the bean. If either request
        // errors, the combined stream errors and onFail reports it through parseFail.
        Observable.zip(HttpUtil.commonApi().getAppConfigData(appMap),
                HttpUtil.commonApi().getAppServiceConfigData(serviceMap),
                new BiFunction<QrAppIdResult, QrAppServiceIdResult, QrParseBean>() {
                    @Override
                    public QrParseBean apply(QrAppIdResult qrAppIdResult, QrAppServiceIdResult qrAppServiceIdResult) throws Exception {
                        QrParseBean qrParseBean = new QrParseBean();
                        // A failed lookup counts as unknown, so its name stays null.
                        if (qrAppIdResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS && qrAppIdResult.getData() != null
                                && qrAppIdResult.getData().size() > 0) {
                            // Only the first match is used. For example, a reply listing two apps
                            // for one code yields the first app's name and note.
                            qrParseBean.setAppName(qrAppIdResult.getData().get(0).getAppName());
                            qrParseBean.setNote(qrAppIdResult.getData().get(0).getNote());
                        }
                        // Checked separately from the app lookup, so a known app with an unknown
                        // service still returns the app name with serviceName null.
                        if (qrAppServiceIdResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS && qrAppServiceIdResult.getData() != null
                                && qrAppServiceIdResult.getData().size() > 0) {
                            qrParseBean.setServiceName(qrAppServiceIdResult.getData().get(0).getServiceName());
                        }
                        return qrParseBean;
                    }
                })
                .compose(RxScheduler.<QrParseBean>Obs_io_main())
                .as(mView.<QrParseBean>bindAutoDispose())
                .subscribe(new NormalObserver<QrParseBean>() {
                    @Override
                    public void onSuccess(QrParseBean qrParseBean) {
                        // Loading is hidden in both outcomes, since parseCode showed it.
                        mView.hideLoading();
                        mView.parseQrSuccess(qrParseBean);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        mView.parseFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends the QR's parameters as they are. The view hides the loading indicator in both
     * callbacks.
     */
    @Override
    public void getEnterpriseInfo(HashMap<String, Object> map) {
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown here, but hiding it is left to the view's two callbacks.
        mView.showLoading();
        HttpUtil.userApi().getEnterpriseInfo(map)
                .compose(RxScheduler.<CompanyInfoResult>Obs_io_main())
                .as(mView.<CompanyInfoResult>bindAutoDispose())
                .subscribe(new BaseObserver<CompanyInfoResult>() {
                    @Override
                    public void onSuccess(CompanyInfoResult companyInfoResult) {
                        // The same map sent in the request goes back to the view, so the view can
                        // read fields such as the sessionId there.
                        mView.getCompanyInfoSuccess(map, companyInfoResult);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.getCompanyInfoFail(e.getMessage());
                    }
                });
    }

    /**
     * 根据二维码查询设备
     */
    @Override
    public void getGardenDevice(HashMap<String, Object> map) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike the other two requests, this one shows no loading indicator.
        HttpUtil.gardenApi().getGardenDevice(map)
                .compose(RxScheduler.<GardenDeviceResult>Obs_io_main())
                .as(mView.<GardenDeviceResult>bindAutoDispose())
                .subscribe(new BaseObserver<GardenDeviceResult>() {
                    @Override
                    public void onSuccess(GardenDeviceResult gardenDeviceResult) {
                        // The raw result is passed on. Checking its result code is left to the
                        // view.
                        mView.getDeviceSuccess(gardenDeviceResult);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.getDeviceFail(e.getMessage());
                    }
                });
    }
}
