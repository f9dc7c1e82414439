/*
 * Provides a reusable transformer that puts upstream work on the IO pool and delivers results on
 * the UI thread.
 */
package com.ixrivo.hmmylib.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxScheduler {

    /**
     * 在 io 线程订阅，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        // Meant for compose(); a new transformer is made on each call, so each can carry its own
        // type T.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where the source, such as a network call, runs; observeOn
                // moves the emissions and errors to the main thread for the observer.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
