/*
 * Adapts RxJava observers for calls that return BaseResult. Loading is shown on subscribe. A
 * success code sends the value to the subclass's onSuccess. Any other code, a value that is not a
 * BaseResult, or a stream error goes to onFail, which hides loading and toasts the message. The
 * view is optional, and without it no loading or toast appears.
 */
package com.ixrivo.smartgarden.common.http;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.smartgarden.base.BaseView;
import com.ixrivo.smartgarden.widget.DialogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private BaseView baseView;

    protected BaseObserver() {
    }

    protected BaseObserver(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (baseView != null) {
            baseView.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResult) {
            BaseResult mBaseResult = (BaseResult) t;
            if (mBaseResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                if (baseView != null) {
                    baseView.hideLoading();
                }
                onSuccess(t);
            } else {
                // A login-timeout code also opens the login-invalid dialog, and then still falls
                // through to onFail.
                if (mBaseResult.getResultCode() == Constants.MESSAGE_CODE_LOGINTIMEOUT) {//登录失效
                    DialogUtil.showLoginInvalid();
                }
                onFail(new Exception(mBaseResult.getResultMsg()));
            }
        } else {
            // A value that is not a BaseResult is treated as a failure with a fixed message.
            onFail(new Exception("返回类型不正确"));
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
        HLog.d("OkHttp", "onError:" + e.getMessage());
        onFinish();
    }

    /**
     * Subclasses that override this must call super, or the loading indicator stays up and no
     * toast is shown.
     */
    protected void onFail(Throwable e) {
        if (baseView != null) {
            baseView.hideLoading();
            baseView.showToast(e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    private void onFinish() {

    }

    public abstract void onSuccess(T t);


}
