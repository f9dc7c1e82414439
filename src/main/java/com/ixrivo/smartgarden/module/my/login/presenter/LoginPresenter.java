/*
 * Sends the login page's requests and, on success, turns the server's user data into local login
 * state. Each public method first checks that a view is attached, builds a string map of request
 * fields, and subscribes with a BaseObserver bound to the page; only onSuccess is handled here.
 * Both login paths end in saveLoginInfo, which fills UserInfo, records the entered account, posts
 * the login events and finally calls loginSuccess on the view.
 */
package com.ixrivo.smartgarden.module.my.login.presenter;

import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.event.OnSendLoginDataToWebEvent;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.login.bean.LoginResult;
import com.ixrivo.smartgarden.module.my.login.contract.LoginContract;
import com.ixrivo.smartgarden.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录与密码登录。失败由 BaseObserver 交给页面 toast 显示。
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * 获取登录验证码
     */
    @Override
    public void getVerifyCodeRequst(String phone) {
        // Without an attached view there is nobody to report to, so no request is sent.
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        // The phone is sent exactly as typed; no format check is done here.
        map.put("tel", phone);
        HttpUtil.userApi().getVerifyCode(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // Nothing is stored; the page only learns that the code was sent.
                        mView.getVerifyCodeSuccess();
                    }
                });
    }

    /**
     * 验证码登录
     */
    @Override
    public void loginByVerifyCodeRequest(String phone, String verifyCode) {
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("verifyCode", verifyCode);
        HttpUtil.userApi().loginByPhoneVerifyCode(map)
                .compose(RxScheduler.<LoginResult>Obs_io_main())
                .as(mView.<LoginResult>bindAutoDispose())
                .subscribe(new BaseObserver<LoginResult>(mView) {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The phone number typed by the user becomes the value prefilled on the
                        // next login.
                        saveLoginInfo(phone, loginResult);
                    }
                });
    }

    /**
     * 账号密码登录
     */
    @Override
    public void login(String account, String password) {
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        HttpUtil.userApi().login(map)
                .compose(RxScheduler.<LoginResult>Obs_io_main())
                .as(mView.<LoginResult>bindAutoDispose())
                .subscribe(new BaseObserver<LoginResult>(mView) {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Whatever was typed as the account, phone number or not, is saved under
                        // the phone-number key.
                        saveLoginInfo(account, loginResult);
                    }
                });
    }

    /**
     * 保存登录用户，输入的账号存为下次登录的预填，再通知各页面已登录
     */
    private void saveLoginInfo(String number, LoginResult loginResult) {
        // data is read without a null check, so a success reply must carry it.
        SimpleLoginData data = loginResult.getData();
        HLog.d("saveLoginInfo(:)-->>" + data.getMemberId());
        // Token and profile fields are copied onto the shared UserInfo before anyone else hears of
        // the login.
        UserInfo.get().setToken(data.getToken());
        UserInfo.get().setMemberId(data.getMemberId());
        UserInfo.get().setNickName(data.getNickName());
        UserInfo.get().setHeadIcon(data.getPhotoUrl());
        UserInfo.get().setTel(data.getTel());
        UserInfo.get().setSex(data.getSex());
        UserInfo.get().setWyToken(data.getWyToken());
        // The typed number argument is stored, not data.getTel(), so the prefill is what the user
        // entered.
        UserSp.putString(UserConstant.KEY_PHONE_NUMBER, number);
        UserUtil.addAlias(data.getMemberId());
        // Both events go out after UserInfo is filled, so a listener that reads UserInfo sees the
        // new user.
        EventManager.postSticky(new OnLoginEvent(true));
        EventManager.postSticky(new OnSendLoginDataToWebEvent());
        UserUtil.fetchUserInfo();
        // Called last, so the page hears of success only once the state its contract promises has
        // been saved.
        mView.loginSuccess();
    }
}
