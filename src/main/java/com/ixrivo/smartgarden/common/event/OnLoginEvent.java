/*
 * Event carrying the new login state. MyFragment subscribes to it and redraws the user header.
 */
package com.ixrivo.smartgarden.common.event;

/**
 * @desc : 登录状态改变，true 登录成功，false 退出登录
 */
public class OnLoginEvent {
    private boolean isLogin;

    public OnLoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
