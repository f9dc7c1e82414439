// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.register.OppoRegister: the OPPO
// vendor channel. No vendor service is reached here; the call only notes whether the device is
// one the channel is for.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "OPPO channel for " + context.getPackageName() + ", device "
                + Build.MANUFACTURER + ("oppo".equalsIgnoreCase(Build.MANUFACTURER) ? "" : " (not OPPO, skipped)"));
    }
}
