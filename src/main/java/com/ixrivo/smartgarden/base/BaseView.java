/*
 * Operations every MVP view offers its presenter: loading indicator, toasts and a lifecycle-bound
 * AutoDispose converter for Rx streams.
 */
package com.ixrivo.smartgarden.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP 视图基类
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
