/*
 * Supplies temporary OSS credentials by calling the app's token API and turning the response data
 * into an OSSFederationToken. The request runs synchronously through Retrofit's execute, so the
 * calling thread blocks until the server answers. Any failure yields null, and a login-timeout
 * result code also shows the login-invalid dialog.
 */
package com.ixrivo.smartgarden.common.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.smartgarden.common.bean.OssTokenResult;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.widget.DialogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class STSGetter extends OSSFederationCredentialProvider {
    private String stsServer;

    public STSGetter(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OssTokenResult stsJson = null;
        try {
            HashMap<String,String> info = new HashMap<>();
            // An empty parameter map is passed, so no values go with the request.
            Call<OssTokenResult> call = HttpUtil.commonApi().getOssToken(info);
            stsJson = call.execute().body();
            HLog.d("Oss", "get federation toke  success");
        } catch (IOException e) {
            e.printStackTrace();
            HLog.e("Oss", "GetSTSTokenFail：" + e.toString());
            // Network errors return null at once without showing any dialog.
            return null;
        }

        if (null != stsJson && null != stsJson.getData()) {

            // 获取临时密码成功
            OssTokenResult.DataBean data = stsJson.getData();
            return new OSSFederationToken(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getExpiration());
        }

        // Reached when the body is null or carries no data; only a login-timeout code gets a
        // prompt for the user, and other failures are just logged.
        if (null != stsJson && stsJson.getResultCode() == Constants.MESSAGE_CODE_LOGINTIMEOUT){
            DialogUtil.showLoginInvalid();
        }
        // 获取临时密码失败
        HLog.e("Oss", "  GetSTSTokenFail stsJson null");
        return null;
    }
}
