/*
 * Runs the login screen, which offers phone-plus-verification-code login, account-plus-password
 * login and WeChat authorization. The actual requests go to LoginPresenter, and results come back
 * through loginSuccess and getVerifyCodeSuccess. Both login paths and WeChat authorization first
 * check the agreement checkbox state held in checkUserService. If it is unticked, they record the
 * attempted action in nextOperation and show PrivacyHintPop, whose confirm ticks the box and
 * replays that action. currentLoginType decides which fields and hints are shown and which
 * validation and presenter call loginAction uses; the screen closes after a short delay on login
 * success, or at once when a WeChat login success event arrives.
 */
package com.ixrivo.smartgarden.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.my.login.contract.LoginContract;
import com.ixrivo.smartgarden.module.my.login.presenter.LoginPresenter;
import com.ixrivo.smartgarden.widget.PrivacyHintPop;
import com.ixrivo.smartgarden.wxapi.OnWxLoginSuccessEvent;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View  {

    @BindView(R.id.img_back)
    FrameLayout imgBack;
    @BindView(R.id.verify_login)
    LinearLayout verifyLogin;
    @BindView(R.id.password_login)
    LinearLayout passwordLogin;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.verify_line)
    View verifyLine;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.img_user_service)
    ImageView imgUserService;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_weixin)
    ImageView loginWeixin;
    @BindView(R.id.login_weibo)
    ImageView loginWeibo;
    /**
     * 0 selects verification-code login and any other value selects password login; it starts at 0
     * and only the two mode-switch clicks change it.
     */
    private int currentLoginType;
    /**
     * Holds the resend countdown so onDestroy can stop it from updating views after the screen is
     * gone.
     */
    private Disposable countdownDisposable;
    /**
     * Agreement checkbox state; it starts true but initView toggles it immediately, so the screen
     * opens with the box unticked.
     */
    private boolean checkUserService = true;
    private IWXAPI api;
    /**
     * Which action to replay once the privacy dialog is confirmed: 1 for WeChat authorization, 2
     * for loginAction.
     */
    private int nextOperation = 1;

    /**
     * Launch helper that adds no extras, so the only prefill comes from the saved phone number.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean useEventBus() {
        // Opts this screen in to event-bus delivery, which the onThreadMain handler depends on.
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.hideFakeStatusBarView(this);

        // Flips checkUserService from its initial true to false and shows the unchecked icon; a
        // second call here would leave the box ticked.
        choiceUserService();
        // Registers with WeChat up front so that api is set before sendWxAuth can run.
        regToWx();
        setPrivacyClick();

        // Prefills the account field with the phone number saved under KEY_PHONE_NUMBER; the field
        // stays blank when nothing is stored.
        String userName = UserSp.getString(UserConstant.KEY_PHONE_NUMBER);
        if (StringUtil.isNotEmpty(userName)) {
            etNumber.setText(userName);
        }
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the trimmed input reaches exactly PHONENUM_LENGTH characters, focus jumps
                // to the second field so the code or password can be typed without tapping.
                if (StringUtil.isNotEmpty(s.toString().trim()) && s.toString().trim().length() == Constants.PHONENUM_LENGTH) {
                    etPassword.requestFocus();
                }
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginAction();
                }
                // Returning false lets the keyboard still handle the done action itself after the
                // login attempt starts.
                return false;
            }
        });
    }

    private void setPrivacyClick() {
        // Builds the agreement notice with two tappable, blue, non-underlined titles, each opening
        // its document in WebViewActivity.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请确认《智慧园林用户协议》和《隐私政策》");
        // Span 3 to 13 covers characters 3 through 12 of the 20-character notice, which is the
        // first bracketed title with both brackets; tapping it opens the user agreement page.
        builder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.start(LoginActivity.this, UrlConstant.USER_PROTOCOL_URL, "用户协议");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1E87FF"));
                        ds.setUnderlineText(false);
                    }
                }, 3, 13, 0);
        // Span 14 to 20 runs to the end of the text and covers the second bracketed title, which
        // opens the privacy policy page.
        builder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.start(LoginActivity.this, "https://app-host.example/intelligent_garden/m/#/privacy", "隐私政策");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1E87FF"));
                        ds.setUnderlineText(false);
                    }
                }, 14, 20, 0);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvUserService.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserService.setText(builder, TextView.BufferType.SPANNABLE);
    }

    private void showPrivacyDialog() {
        // The dialog is not kept in a field, so each blocked attempt creates and shows a new one.
        PrivacyHintPop dialog = new PrivacyHintPop(LoginActivity.this);
        dialog.setOnItemClickListener(new PrivacyHintPop.onItemClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The dialog only appears while the box is unticked, so this toggle ticks it and
                // the replayed action passes its own checkUserService guard instead of reopening
                // the dialog.
                choiceUserService();
                switch (nextOperation) {
                    case 1:
                        sendWxAuth();
                        break;
                    case 2:
                        loginAction();
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancel leaves the box unticked and drops the pending action; nextOperation keeps
                // its value until the next blocked attempt overwrites it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null until the first successful code request, so the check covers screens where
        // no countdown ever started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Runs on the main thread because finish touches the activity; the event closes this screen
     * once WeChat login completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxLoginSuccessEvent event) {
        HLog.d("login OnWxLoginSuccessEvent(:)-->>");
        finish();
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showCustomSuccess("登录成功");
        // Finishes after RxUtil's delay instead of at once, so the success toast is seen first;
        // bindAutoDispose ties the subscription to this screen's lifecycle.
        RxUtil.getInstance().getDelayObservable()
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        finish();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        // Must run before any click is handled, because loginAction and the code request call
        // mPresenter directly.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void getVerifyCodeSuccess() {
        ToastUtils.show("验证码已发送，请注意查收！");
        // Keep the button disabled while the countdown runs
        tvVerifyCode.setEnabled(false);
        // intervalRange emits 0 through 60 one second apart, starting immediately, so the label
        // counts 60 down to 0 over a minute; completion after the 61st value re-enables the
        // button.
        countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // Example: the eleventh tick carries 10, so the label shows 50.
                    tvVerifyCode.setText(60 - aLong + "");
                })
                .doOnComplete(() -> {
                    tvVerifyCode.setEnabled(true);
                    tvVerifyCode.setText("获取验证码");
                })
                .subscribe();
    }


    /**
     * Ids listed here that have no matching case below, such as the back button and the input
     * fields, reach this method but do nothing.
     */
    @OnClick({R.id.img_back, R.id.tv_user_service, R.id.linear_phone, R.id.et_number, R.id.verify_login, R.id.password_login, R.id.login_weixin,
            R.id.tv_verify_code, R.id.verify_line, R.id.login_btn, R.id.et_password, R.id.img_user_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_service:
                choiceUserService();
                break;
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.login_weixin:
                sendWxAuth();
                break;
            case R.id.password_login:
                // Switches to account-plus-password mode; verify_login below switches back to code
                // mode.
                currentLoginType = 1;
                changeLoginType();
                break;
            case R.id.tv_user_service:
                WebViewActivity.start(LoginActivity.this, UrlConstant.USER_PROTOCOL_URL, "用户协议");
                break;
            case R.id.tv_verify_code:
                // Checks the raw, untrimmed length, so a number padded with spaces is rejected
                // here even though the focus jump in initView trims it.
                if (!(Constants.PHONENUM_LENGTH == etNumber.getText().length())) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                mPresenter.getVerifyCodeRequst(etNumber.getText().toString());
                break;
            case R.id.verify_login:
                currentLoginType = 0;
                changeLoginType();
                break;
        }
    }

    private void choiceUserService() {
        // A pure toggle: each call inverts the state, so every caller relies on the value it
        // currently has.
        checkUserService = !checkUserService;
        imgUserService.setImageResource(checkUserService ? R.drawable.oval_check : R.drawable.oval_uncheck);
    }

    private void regToWx() {
        // The same app id is passed to createWXAPI and registerApp; the final true asks the SDK to
        // check the app signature.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //微信登录
    private void sendWxAuth() {
        // Without agreement the request is deferred, and nextOperation 1 makes the dialog's
        // confirm call this method again.
        if (!checkUserService) {
            nextOperation = 1;
            showPrivacyDialog();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for user-profile authorization; sendReq hands the request to
        // WeChat and returns here without a login result.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    private void changeLoginType() {
        // Mode 0 shows the code button, its divider and the link to password mode; the other mode
        // hides those and shows the link to code mode.
        if (currentLoginType == 0) {
            passwordLogin.setVisibility(View.VISIBLE);
            verifyLogin.setVisibility(View.GONE);
            verifyLine.setVisibility(View.VISIBLE);
            tvVerifyCode.setVisibility(View.VISIBLE);

            imgPassword.setImageResource(R.drawable.icon_verify_code);
            // The second field is cleared on every switch so a typed code is not carried over as a
            // password, or the reverse.
            etPassword.setText("");
            etPassword.setHint("请输入验证码");
            etNumber.setHint("请输入手机号");
            etPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordLogin.setVisibility(View.GONE);
            verifyLogin.setVisibility(View.VISIBLE);
            verifyLine.setVisibility(View.GONE);
            tvVerifyCode.setVisibility(View.GONE);

            imgPassword.setImageResource(R.drawable.icon_input_password);
            etPassword.setText("");
            etPassword.setHint("请输入密码");
            etNumber.setHint("请输入账号");
            // The password variation masks the typed characters, unlike the visible variation used
            // for codes.
            etPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void loginAction() {
        // Same deferral as in sendWxAuth, with nextOperation 2 so the confirmed dialog calls this
        // method again.
        if (!checkUserService) {
            nextOperation = 2;
            showPrivacyDialog();
            return;
        }
        String phone = etNumber.getText().toString();
        String password = etPassword.getText().toString();
        // Code mode checks in this order: number present, number exactly PHONENUM_LENGTH long,
        // code present, code exactly VERIFYCODE_LENGTH long; the first failure shows its toast and
        // stops.
        if (currentLoginType == 0) {
            if (!StringUtil.TextViewHasValue(etNumber)) {
                ToastUtils.show("请输入手机号！");
                return;
            }
            if (!(Constants.PHONENUM_LENGTH == phone.length())) {
                ToastUtils.show("请输入正确的手机号！");
                return;
            }
            if (!StringUtil.TextViewHasValue(etPassword)) {
                ToastUtils.show("请输入验证码！");
                return;
            }
            if (!(Constants.VERIFYCODE_LENGTH == password.length())) {
                ToastUtils.show("请输入正确的验证码！");
                return;
            }
            mPresenter.loginByVerifyCodeRequest(phone, password);
        } else {
            // Password mode only checks that both fields are non-empty, with no length rule, since
            // the account need not be a phone number.
            if (!StringUtil.TextViewHasValue(etNumber)) {
                ToastUtils.show("请输入用户名！");
                return;
            }
            if (!StringUtil.TextViewHasValue(etPassword)) {
                ToastUtils.show("请输入登录密码！");
                return;
            }
            // The untrimmed field text is sent as it was typed.
            mPresenter.login(phone, password);
        }
    }
}
