/*
 * Provides an abstract Activity base that builds each screen in a fixed order inside onCreate: a
 * subclass pre-hook, the layout from getLayoutId, an optional portrait lock, binding, status bar,
 * a shared header, then initView. Subclasses shape the header through overridable title,
 * right-button and colour hooks, and opt into the event bus through useEventBus. Two lazily built
 * loading popups are kept, and resetDialog picks which one showLoading and hideLoading use.
 * bindAutoDispose ties subscriptions to ON_DESTROY.
 */
package com.ixrivo.hmmylib.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.R;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.widget.dialog.CustomLoadingDialog;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Activity基类
 */
public abstract class CommonBaseActivity extends AppCompatActivity {

    private BasePopupView loadingDialog=null;
    private BasePopupView loadingDialog2=null;

    protected void operateBeforeOnCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so work here happens before the framework restores state and
        // before any view exists.
        operateBeforeOnCreate();
        super.onCreate(savedInstanceState);
        // The layout must be set before doBind, initHead and initView, since they look up views
        // from it.
        setContentView(getLayoutId());
        // Rotation stays free only when ConfigConstant.rotateScreen is true; otherwise the screen
        // is pinned to portrait.
        if (!ConfigConstant.rotateScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        doBind();
        setStateBarColor();
        initHead();
        initView();
        // useEventBus must return the same value here and in onDestroy, or registration and
        // unregistration stop matching.
        if (useEventBus()) {
            EventManager.register(this);
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean resetDialog() {
        return false;
    }

    protected void doBind() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventManager.unregister(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Any header view may be absent from the layout, and every step checks for null, so layouts
     * without a header still work.
     */
    private void initHead() {
        FrameLayout img_back = findViewById(R.id.img_back);
        TextView tv_head_title =  findViewById(R.id.tv_head_title);
        TextView head_right = findViewById(R.id.head_right);
        FrameLayout head_linear = findViewById(R.id.head_linear);
        switchEnv(head_linear);
        // A head colour of 0 means keep the layout's own background, so a fully transparent colour
        // cannot be set through this hook.
        if (head_linear != null && getHeadColor() != 0) {
            head_linear.setBackgroundColor(getHeadColor());
        }
        if (img_back != null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (tv_head_title != null) {
            tv_head_title.setText(getPageTitle());
        }

        // The right button keeps its layout visibility unless getRightPageTitle returns non-empty
        // text; the default empty string leaves it untouched.
        if (head_right != null && StringUtil.isNotEmpty(getRightPageTitle())) {
            head_right.setVisibility(View.VISIBLE);
            head_right.setText(getRightPageTitle());
            head_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
    }

    /**
     * 切换环境
     */
    protected void switchEnv(FrameLayout layout) {

    }

    protected String getPageTitle() {
        return "我是标题";
    }

    protected void onRightClick() {

    }

    protected String getRightPageTitle() {
        return "";
    }

    protected int getHeadColor() {
        return 0;
    }

    /**
     * 使用autoDispose绑定生命周期
     */
    public <A> AutoDisposeConverter<A> bindAutoDispose() {
        // Streams converted with this are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        createLoadingDialog();
        // resetDialog should give the same answer in showLoading and hideLoading, because
        // hideLoading dismisses only the popup its current answer selects.
        if (resetDialog()) {
            loadingDialog2.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (resetDialog()) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    private void createLoadingDialog() {
        if (resetDialog()){
            if (loadingDialog2 == null) {
                // This variant also ignores the back key, so only hideLoading can close it; the
                // other one ignores outside taps but not back presses.
                loadingDialog2 = new XPopup.Builder(this).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false).asCustom(new CustomLoadingDialog(this));
            }
        }else {
            if (loadingDialog == null) {
                loadingDialog = new XPopup.Builder(this).dismissOnTouchOutside(false)
                        .asCustom(new CustomLoadingDialog(this));
            }
        }
    }

    /**
     * 页面toast显示信息
     */
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 设置沉浸效果
     */
    protected void setStateBarColor() {
        // Makes the status bar translucent with alpha 0 and no offset view; subclasses override
        // this to change it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }


}
