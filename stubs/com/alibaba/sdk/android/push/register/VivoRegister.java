// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.register.VivoRegister: the vivo
// vendor channel. No vendor service is reached here; the call only notes whether the device is
// one the channel is for.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.d("VivoRegister", "vivo channel for " + context.getPackageName() + ", device "
                + Build.MANUFACTURER + ("vivo".equalsIgnoreCase(Build.MANUFACTURER) ? "" : " (not vivo, skipped)"));
    }
}
