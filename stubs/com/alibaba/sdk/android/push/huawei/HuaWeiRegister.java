// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.huawei.HuaWeiRegister: the Huawei
// vendor channel. No vendor service is reached here; the call only notes whether the device is
// one the channel is for.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.d("HuaWeiRegister", "Huawei channel for " + application.getPackageName() + ", device "
                + Build.MANUFACTURER + ("huawei".equalsIgnoreCase(Build.MANUFACTURER) ? "" : " (not Huawei, skipped)"));
    }
}
