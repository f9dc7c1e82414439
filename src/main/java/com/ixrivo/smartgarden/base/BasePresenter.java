/*
 * Holds a presenter's view between attachView and detachView, so subclasses can check
 * isViewAttached before they touch mView.
 */
package com.ixrivo.smartgarden.base;

/**
 * MVP Presenter基类
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
