package com.ixrivo.smartgarden.wxapi;

/**
 * @desc : 微信授权成功，登录页关闭
 */
public class OnWxLoginSuccessEvent {
}
