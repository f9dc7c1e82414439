/*
 * Base activity for MVP screens with no presenter type of its own: the CommonBaseActivity binding
 * step binds ButterKnife views and then has the subclass create mPresenter, and destruction
 * detaches that presenter. It also gives a static helper that starts an activity from any kind of
 * Context.
 */
package com.ixrivo.smartgarden.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixrivo.hmmylib.base.CommonBaseActivity;

import butterknife.ButterKnife;

/**
 * MVP Activity基类：ButterKnife 绑定视图，initPresenter 创建 mPresenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends CommonBaseActivity implements BaseView {

    /**
     * Set by the subclass in initPresenter, and may stay null for screens without a presenter.
     */
    protected P mPresenter;

    @Override
    protected void doBind() {
        // Views are bound before initPresenter runs, so a subclass can already use them while it
        // sets up its presenter.
        ButterKnife.bind(this);
        initPresenter();
    }

    protected abstract void initPresenter();

    /**
     * 非 Activity 的 context 启动时补上 NEW_TASK
     */
    public static void safeStart(Intent intent, Context context) {
        // Starting an activity from a non-Activity context, such as the application, fails on
        // Android unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 稍后关闭页面，让提示先显示
     */
    protected void finishDelay() {
        // Posting to the main looper runs finish 1000 ms later on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1000);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy makes isViewAttached return false, so presenter
        // requests stop calling into the destroyed activity.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
