/*
 * Login response; data holds the token, member id and profile fields that LoginPresenter copies
 * into UserInfo.
 */
package com.ixrivo.smartgarden.module.my.login.bean;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.smartgarden.common.bean.SimpleLoginData;

/**
 * 登录返回：data 为登录用户的信息，与网页登录回传的用户信息同形
 */
public class LoginResult extends BaseResult {

    private SimpleLoginData data;

    public SimpleLoginData getData() {
        return data;
    }
}
