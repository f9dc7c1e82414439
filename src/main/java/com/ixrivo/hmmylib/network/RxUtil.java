/*
 * Shared helper, held by an enum singleton, that returns observables for moving to the main thread
 * or waiting a fixed time before continuing there.
 */
package com.ixrivo.hmmylib.network;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx 常用操作
 */
public class RxUtil {

    /**
     * getDelayObservable() 的默认延时，毫秒
     */
    private static final long DEF_DELAY = 1000L;

    private RxUtil() {
    }

    public static RxUtil getInstance() {
        return Singleton.INSTANCE.getRxUtil();
    }

    /**
     * The enum constant is created once when the class is initialised, which gives one thread-safe
     * instance without locking.
     */
    private enum Singleton {
        INSTANCE;

        private RxUtil instance;

        Singleton() {
            this.instance = new RxUtil();
        }

        public RxUtil getRxUtil() {
            return instance;
        }
    }

    /**
     * 切到主线程：在主线程发出一个空串（如网页 JS 接口线程里要操作界面时用）
     */
    public Observable<String> switchMain() {
        // just("") emits at subscription on the caller's thread, and observeOn then delivers that
        // one item to onNext on the main thread.
        return Observable.just("").observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延时 delay 毫秒后在主线程发出 0
     */
    public Observable<Long> getDelayObservable(long delay) {
        // timer waits on RxJava's computation scheduler and emits 0L once, which observeOn then
        // moves to the main thread.
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延时 1 秒后在主线程发出 0
     */
    public Observable<Long> getDelayObservable() {
        return getDelayObservable(DEF_DELAY);
    }
}
