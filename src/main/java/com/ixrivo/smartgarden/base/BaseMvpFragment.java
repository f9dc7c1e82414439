/*
 * Fragment counterpart of BaseMvpActivity: ButterKnife binds to the inflated root view, then the
 * subclass may create mPresenter, and onDestroy detaches it.
 */
package com.ixrivo.smartgarden.base;

import android.view.View;

import com.ixrivo.hmmylib.base.CommonBaseFragment;

import butterknife.ButterKnife;

/**
 * MVP Fragment基类：ButterKnife 绑定视图，initPresenter 创建 mPresenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends CommonBaseFragment implements BaseView {

    protected P mPresenter;

    @Override
    protected void doBind(View rootView) {
        ButterKnife.bind(this, rootView);
        initPresenter();
    }

    /**
     * Empty by default, so fragments without a presenter need not override it and mPresenter stays
     * null.
     */
    protected void initPresenter() {
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
