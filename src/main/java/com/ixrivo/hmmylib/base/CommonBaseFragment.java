/*
 * Provides an abstract Fragment base that caches the host activity on attach, inflates its layout
 * once and reuses that root view on later onCreateView calls, then runs doBind and initView each
 * time. Event bus registration follows the fragment's create and destroy. Subclasses also get one
 * lazily built loading popup and bindAutoDispose.
 */
package com.ixrivo.hmmylib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.widget.dialog.CustomLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Fragment基类
 */
public abstract class CommonBaseFragment extends Fragment {

    private BasePopupView loadingDialog=null;
    protected AppCompatActivity mContext;
    private View mRootView = null;

    @Override
    public void onAttach(Context context) {
        // The host must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        mContext = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so a view rebuilt later still gets events.
        // useEventBus must give the same answer both times.
        if (useEventBus()) {
            EventManager.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventManager.unregister(this);
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view outlives the fragment's view lifecycle, so returning to the fragment shows
        // the same inflated views with their previous state.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Both hooks run on every onCreateView, including when the cached view is reused, so they
        // must cope with being applied to the same views again.
        doBind(mRootView);
        initView(mRootView);
        return mRootView;
    }

    protected void doBind(View rootView) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    /**
     * 使用autoDispose绑定生命周期
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Disposal follows the fragment's ON_DESTROY, not the destruction of its view.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        createLoadingDialog();
        // Checking isShow keeps repeated showLoading calls from showing the already visible popup
        // again.
        if (!loadingDialog.isShow()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void createLoadingDialog() {
        if (loadingDialog == null) {
            // The popup is built with mContext, so showLoading needs onAttach to have run first.
            loadingDialog = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                    .asCustom(new CustomLoadingDialog(mContext));
        }
    }

    /**
     * toast显示信息
     */
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
