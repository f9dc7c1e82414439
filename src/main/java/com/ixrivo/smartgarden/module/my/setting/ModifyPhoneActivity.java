/*
 * Changes the logged-in user's phone number in two steps: the code sent to the current number is
 * checked first, and only then is the new number bound with its own code. The current number is
 * filled from UserInfo and locked; onViewClicked routes the back button, the two fetch-code
 * buttons and the submit button by view id. Each fetch button has its own countdown, and on
 * success the new number is written to UserInfo and the page closes with RESULT_OK.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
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
 * 更换手机号：先校验原手机号的验证码，再以新手机号的验证码换绑。成功后保存新号码并返回 RESULT_OK。
 * 视图由 ModifyPhoneActivity_ViewBinding 绑定。
 */
public class ModifyPhoneActivity extends BaseMvpActivity {

    /**
     * Package-private view fields; they must be bound before initView runs, since it uses
     * etOldNumber at once.
     */
    TextView tvHeadTitle;
    EditText etOldNumber;
    TextView btnOldGetCode;
    EditText etOldVerify;
    EditText etPhoneNumber;
    TextView btnGetCode;
    EditText etVerify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected String getPageTitle() {
        return "更换手机号";
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // 原手机号即当前登录的号码
        etOldNumber.setText(UserInfo.get().getTel());
        // Disabled so the number sent for the first verification is always the stored one.
        etOldNumber.setEnabled(false);
    }

    public void onViewClicked(View view) {
        // Ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_old_fetch_code:
                // Both fetch buttons call the same send endpoint; only the number and the button
                // that counts down differ.
                sendVerifyCode(etOldNumber.getText().toString(), btnOldGetCode);
                break;
            case R.id.tv_verify_code:
                sendVerifyCode(etPhoneNumber.getText().toString(), btnGetCode);
                break;
            case R.id.btn_modify:
                modifyAction();
                break;
        }
    }

    private void sendVerifyCode(String tel, TextView codeBtn) {
        // Only the length is compared with PHONENUM_LENGTH, so any string of that length, digits
        // or not, passes.
        if (!(Constants.PHONENUM_LENGTH == tel.length())) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        HttpUtil.userApi().sendModifyPhoneVerify(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(this.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        ToastUtils.show("验证码已发送，请注意查收！");
                        // The countdown runs on the button that was tapped, so the old-number and
                        // new-number buttons lock independently.
                        startCountdown(codeBtn);
                    }
                });
    }

    /**
     * 60 秒倒计时，结束前按钮不可点
     */
    private void startCountdown(TextView codeBtn) {
        codeBtn.setEnabled(false);
        // Values 0 to 60, one per second starting at once, show 60 down to 0; completion then
        // restores the button.
        Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> codeBtn.setText(60 - aLong + ""))
                .doOnComplete(() -> {
                    codeBtn.setEnabled(true);
                    codeBtn.setText("获取验证码");
                })
                .as(this.<Long>bindAutoDispose())
                .subscribe();
    }

    private void modifyAction() {
        // oldTel gets no length check, since the field holds the stored number and cannot be
        // edited.
        String oldTel = etOldNumber.getText().toString();
        String oldCode = etOldVerify.getText().toString();
        String newTel = etPhoneNumber.getText().toString();
        String newCode = etVerify.getText().toString();
        // Validation order is old code, new number length, new code; the first failure shows its
        // toast and stops.
        if (oldCode.isEmpty()) {
            ToastUtils.show("请输入原手机号的验证码！");
            return;
        }
        if (!(Constants.PHONENUM_LENGTH == newTel.length())) {
            ToastUtils.show("请输入正确的新手机号！");
            return;
        }
        if (newCode.isEmpty()) {
            ToastUtils.show("请输入新手机号的验证码！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("tel", oldTel);
        map.put("verifyCode", oldCode);
        // Step one verifies the old number's code; step two runs only from this onSuccess.
        HttpUtil.userApi().verifyCodeIsCorrect(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(this.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // newTel and newCode were read when the button was tapped, so edits made
                        // while this request runs are not used.
                        modifyPhone(newTel, newCode);
                    }
                });
    }

    private void modifyPhone(String newTel, String newCode) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", newTel);
        map.put("verifyCode", newCode);
        HttpUtil.userApi().modifyPhone(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(this.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        HLog.d("modifyPhone(:)-->>success");
                        // setTel 同时记下登录页预填的号码（key_phoneNumber）
                        UserInfo.get().setTel(newTel);
                        ToastUtils.showCustomSuccess("更换手机号成功");
                        // No data Intent is attached, so a caller that needs the new number reads
                        // it from UserInfo, updated just above.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
