/*
 * Passes every emitted value straight to onSuccess without checking a result code. Stream errors
 * go to onFail, which does nothing unless overridden, and the error message is logged under the
 * OkHttp tag.
 */
package com.ixrivo.smartgarden.common.http;

import com.ixrivo.baselib.util.HLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NormalObserver<T> implements Observer<T> {

    protected NormalObserver() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
        HLog.d("OkHttp", "onError:" + e.getMessage());
        onFinish();
    }

    protected void onFail(Throwable e) {
    }

    @Override
    public void onComplete() {

    }

    private void onFinish() {

    }

    public abstract void onSuccess(T t);


}
