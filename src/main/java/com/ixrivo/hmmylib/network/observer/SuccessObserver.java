/*
 * Base observer that turns each emitted value into an onSuccess call and each error into onFail.
 */
package com.ixrivo.hmmylib.network.observer;

import com.ixrivo.baselib.util.HLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只关心结果的 Observer：每个值交给 onSuccess，出错交给 onFail（默认只打日志）
 */
public abstract class SuccessObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Called once per emitted value; a Retrofit call emits one response.
     */
    public abstract void onSuccess(T t);

    public void onFail(Throwable e) {
        // A null message is logged as "onFail:null"; the stack trace is not logged.
        HLog.d("SuccessObserver", "onFail:" + e.getMessage());
    }
}
