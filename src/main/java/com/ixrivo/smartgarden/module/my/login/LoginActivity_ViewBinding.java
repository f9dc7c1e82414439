/*
 * Connects LoginActivity's annotated view fields and its click handler to the inflated layout, and
 * later disconnects them. The constructor looks up each required view, casts it to the field's
 * type and stores it in the activity. Views with a click binding also get a debouncing listener
 * that forwards to onViewClicked, and they are kept in the BoundView fields. unbind undoes all of
 * this once: it nulls the activity's fields, removes those listeners and drops its own references,
 * so it must come after the constructor and cannot be called twice.
 */
package com.ixrivo.smartgarden.module.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and its being null is how a second unbind call is detected.
     */
    private LoginActivity target;

    /**
     * These fields exist only so unbind can remove the click listener from each view that got one;
     * twelve views have listeners.
     */
    private View imgBackBoundView;
    private View verifyLoginBoundView;
    private View passwordLoginBoundView;
    private View etNumberBoundView;
    private View linearPhoneBoundView;
    private View etPasswordBoundView;
    private View verifyLineBoundView;
    private View tvVerifyCodeBoundView;
    private View loginBtnBoundView;
    private View imgUserServiceBoundView;
    private View tvUserServiceBoundView;
    private View loginWeixinBoundView;

    /**
     * Searches the whole window from its decor view, so the activity's content view must already
     * be set.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", FrameLayout.class);
        imgBackBoundView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onViewClicked, which chooses its action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_login, "field 'verifyLogin' and method 'onViewClicked'");
        target.verifyLogin = Utils.castView(view, R.id.verify_login, "field 'verifyLogin'", LinearLayout.class);
        verifyLoginBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
        target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", LinearLayout.class);
        passwordLoginBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_number, "field 'etNumber' and method 'onViewClicked'");
        target.etNumber = Utils.castView(view, R.id.et_number, "field 'etNumber'", EditText.class);
        etNumberBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_phone, "field 'linearPhone' and method 'onViewClicked'");
        target.linearPhone = Utils.castView(view, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
        linearPhoneBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // imgPassword has no click binding, so it is found and cast in one call, and no listener
        // or bound view is kept for it.
        target.imgPassword = Utils.findRequiredViewAsType(source, R.id.img_password, "field 'imgPassword'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
        etPasswordBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_line, "field 'verifyLine' and method 'onViewClicked'");
        // The target field is declared as a plain View, so no cast is needed.
        target.verifyLine = view;
        verifyLineBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This listener triggers the code request, and debouncing helps keep a fast double tap
        // from sending two requests.
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
        target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        tvVerifyCodeBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
        loginBtnBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_user_service, "field 'imgUserService' and method 'onViewClicked'");
        target.imgUserService = Utils.castView(view, R.id.img_user_service, "field 'imgUserService'", ImageView.class);
        imgUserServiceBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'tvUserService' and method 'onViewClicked'");
        target.tvUserService = Utils.castView(view, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
        tvUserServiceBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // loginQq and loginWeibo are bound as fields only; taps on them reach no handler.
        target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
        target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", ImageView.class);
        loginWeixinBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.loginWeibo = Utils.findRequiredViewAsType(source, R.id.login_weibo, "field 'loginWeibo'", ImageView.class);
    }
    
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here instead of failing on the bound views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields lets the views be collected even while the activity object
        // is still referenced.
        target.imgBack = null;
        target.verifyLogin = null;
        target.passwordLogin = null;
        target.etNumber = null;
        target.linearPhone = null;
        target.imgPassword = null;
        target.etPassword = null;
        target.verifyLine = null;
        target.tvVerifyCode = null;
        target.loginBtn = null;
        target.imgUserService = null;
        target.tvUserService = null;
        target.loginQq = null;
        target.loginWeixin = null;
        target.loginWeibo = null;

        // Removing each listener stops the view from holding an anonymous listener that references
        // the activity.
        imgBackBoundView.setOnClickListener(null);
        imgBackBoundView = null;
        verifyLoginBoundView.setOnClickListener(null);
        verifyLoginBoundView = null;
        passwordLoginBoundView.setOnClickListener(null);
        passwordLoginBoundView = null;
        etNumberBoundView.setOnClickListener(null);
        etNumberBoundView = null;
        linearPhoneBoundView.setOnClickListener(null);
        linearPhoneBoundView = null;
        etPasswordBoundView.setOnClickListener(null);
        etPasswordBoundView = null;
        verifyLineBoundView.setOnClickListener(null);
        verifyLineBoundView = null;
        tvVerifyCodeBoundView.setOnClickListener(null);
        tvVerifyCodeBoundView = null;
        loginBtnBoundView.setOnClickListener(null);
        loginBtnBoundView = null;
        imgUserServiceBoundView.setOnClickListener(null);
        imgUserServiceBoundView = null;
        tvUserServiceBoundView.setOnClickListener(null);
        tvUserServiceBoundView = null;
        loginWeixinBoundView.setOnClickListener(null);
        loginWeixinBoundView = null;
    }
}
