/*
 * Short-lived activity that receives WeChat's callback intents. It builds the SDK handle from the
 * app id, and handleIntent passes each intent to onReq or onResp on this object. Every path ends
 * in finish, so the page never stays on screen. Login results go out as two events, and share
 * results as toasts.
 */
package com.ixrivo.smartgarden.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：授权登录与分享的结果，处理完即关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is rebuilt on each creation and kept for intents that arrive later through
        // onNewIntent.
        api = WXAPIFactory.createWXAPI(this, UserConstant.WX_APP_ID, false);
        // An intent that is not a WeChat callback is ignored and the page closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest callback instead of the one that created
        // the page.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the page just closes.
        finish();
    }

    /**
     * A successful auth hands the code to the web page, which signs in with it, and closes the
     * login page. Share results only show a toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        HLog.d("WXEntryActivity onResp(:)-->>" + resp.getType() + "---" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds only for auth responses, which the type check above ensures.
                String code = ((SendAuth.Resp) resp).code;
                // The code event is posted before the success event.
                EventManager.post(new OnWxGetCodeEvent(code));
                EventManager.post(new OnWxLoginSuccessEvent());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("已取消微信登录");
            } else {
                ToastUtils.show("微信登录失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.show("分享成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("已取消分享");
            } else {
                ToastUtils.show("分享失败");
            }
        }
        // Any other response type is only logged, and every branch reaches this finish.
        finish();
    }
}
