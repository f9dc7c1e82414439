// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.
// No push server is reached: the service keeps its state in memory.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {

    private static final MemoryPushService SERVICE = new MemoryPushService();

    private PushServiceFactory() {
    }

    /**
     * 初始化推送，之后才能register
     */
    public static void init(Context context) {
        SERVICE.init();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
