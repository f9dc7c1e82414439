// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.register.MiPushRegister: the
// Xiaomi vendor channel. No vendor service is reached here; the call only notes whether the
// device is one the channel is for.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegister", "Xiaomi channel for " + context.getPackageName() + ", device "
                + Build.MANUFACTURER + ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? "" : " (not Xiaomi, skipped)"));
    }
}
