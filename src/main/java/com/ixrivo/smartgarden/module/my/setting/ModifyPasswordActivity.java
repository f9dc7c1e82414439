/*
 * Lets a logged-in user set a new password with a code sent to the phone number stored in
 * UserInfo. initView shows that number formatted and wires the two buttons; sendVerifyCode asks
 * for a code and, on success, locks the fetch button in a countdown; modifyPassword checks the
 * form locally before sending number, code and new password. Both requests take the number from
 * UserInfo, never from the screen.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 修改登录密码：向当前手机号发验证码，凭验证码设置新密码
 */
public class ModifyPasswordActivity extends BaseMvpActivity {

    private TextView tvPhone;
    private EditText etCode;
    private TextView tvFetchCode;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected String getPageTitle() {
        return "修改登录密码";
    }

    /**
     * No presenter is used; the requests are made directly from the page.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tv_password_phone);
        etCode = findViewById(R.id.et_password_code);
        tvFetchCode = findViewById(R.id.tv_password_fetch_code);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);

        // Only the display is formatted; the requests read the raw number from UserInfo again.
        tvPhone.setText(StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
        tvFetchCode.setOnClickListener(v -> sendVerifyCode());
        findViewById(R.id.btn_modify_password).setOnClickListener(v -> modifyPassword());
    }

    private void sendVerifyCode() {
        Map<String, String> map = new HashMap<>();
        // No input check is needed, because the code always goes to the stored number.
        map.put("tel", UserInfo.get().getTel());
        HttpUtil.userApi().sendChangePasswordVerify(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(this.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        ToastUtils.show("验证码已发送，请注意查收！");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        startCountdown();
                    }
                });
    }

    /**
     * 60 秒倒计时，结束前按钮不可点
     */
    private void startCountdown() {
        // Disabled before the timer starts, so the button cannot trigger another send while
        // counting.
        tvFetchCode.setEnabled(false);
        // Emits 0 through 60, the first at once and then one per second; 60 - aLong is computed
        // before the string join, so aLong 5 shows "55", and aLong 60 shows "0" about 60 seconds
        // in, after which completion restores the button.
        Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> tvFetchCode.setText(60 - aLong + ""))
                .doOnComplete(() -> {
                    // Runs only on normal completion; if the subscription is disposed earlier, the
                    // button is not reset.
                    tvFetchCode.setEnabled(true);
                    tvFetchCode.setText("获取验证码");
                })
                .as(this.<Long>bindAutoDispose())
                .subscribe();
    }

    private void modifyPassword() {
        String code = etCode.getText().toString();
        String password = etNewPassword.getText().toString();
        // The checks run in this order and stop at the first failure, so only one toast shows.
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码！");
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.show("请输入新密码！");
            return;
        }
        // Compared exactly, with no trimming, so a trailing space in one field counts as a
        // mismatch; an empty confirm field also fails here.
        if (!password.equals(etConfirmPassword.getText().toString())) {
            ToastUtils.show("两次输入的密码不一致！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The same stored number that received the code is sent along with it.
        map.put("tel", UserInfo.get().getTel());
        map.put("verifyCode", code);
        map.put("password", password);
        HttpUtil.userApi().modifyPassword(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(this.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        ToastUtils.showCustomSuccess("修改密码成功");
                        finishDelay();
                    }
                });
    }
}
