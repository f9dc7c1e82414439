/*
 * Links the login page and its presenter: a verification code can be requested, then login goes by
 * phone plus code or by account plus password.
 */
package com.ixrivo.smartgarden.module.my.login.contract;

import com.ixrivo.smartgarden.base.BaseView;

/**
 * 登录
 */
public interface LoginContract {

    interface View extends BaseView {
        /**
         * 验证码已发出
         */
        void getVerifyCodeSuccess();

        /**
         * 登录成功，用户信息已保存
         */
        void loginSuccess();
    }

    interface Presenter {
        void getVerifyCodeRequst(String phone);

        void loginByVerifyCodeRequest(String phone, String verifyCode);

        void login(String account, String password);
    }
}
