/*
 * Sets up Alibaba Cloud push on each call to init: it initialises the push SDK, registers the
 * vendor channels, then registers the device asynchronously. The outcome is recorded in initState,
 * which stays 0 until the registration callback sets 1 on success or 2 on failure, so getInitState
 * read right after init returns 0. The device id is stored through UserUtil before registration
 * when the SDK already has one, and again on success. The high-importance notification channel is
 * created only after a successful registration. A single instance is held by the private Singleton
 * enum.
 */
package com.ixrivo.smartgarden.common.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.util.UserUtil;

/**
 * 阿里云推送
 * 负责阿里云推送初始化
 */
public class AliPush {
    private AliPush() {
    }

    private int initState = 0;  // 0未初始化, 1初始化成功, 2初始化失败

    public static AliPush get() {
        return Singleton.INSTANCE.getAliPush();
    }

    public void init() {
        initCloudChannel(SmartGardenApp.getApp());
    }

    public int getInitState() {
        return initState;
    }

    /**
     * 初始化云推送通道
     */
    private void initCloudChannel(final Context applicationContext) {

//========初始化阿里云推送========
        // 初始化状态为0
        initState = 0;
        // The factory is initialised with the context first so that the service fetched on the
        // next line is ready to use.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // When the SDK already reports a device id, saving it now makes it available before the
        // asynchronous registration finishes.
        if (!StringUtil.isEmpty(pushService.getDeviceId())) {
            UserUtil.saveDeviceId(pushService.getDeviceId());
        }
//========初始化厂商通道========
        //vivo通道
        VivoRegister.register(applicationContext);
        //OPPO通道
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //小米推送 注册并初始化小米推送通道
        MiPushRegister.register(applicationContext, PushConstant.XIAOMI_APPID, PushConstant.XIAOMI_APPKEY);
        //华为推送
        HuaWeiRegister.register(SmartGardenApp.getApp());
        // 注册推送服务
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                initState = 1;
                UserUtil.saveDeviceId(pushService.getDeviceId());
                initNotificationChannel();
                HLog.e("initCloudChannel onSuccess(:)-->>" + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                initState = 2;
                HLog.e("initCloudChannel failed -- error code:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

    }

    private void initNotificationChannel() {
        // Notification channels exist only on Android 8.0 (API 26) and above, so older versions
        // skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) SmartGardenApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("65535", "hmmy", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("hmmy");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            //是否震动
            notificationChannel.enableVibration(true);
            //设置通道的震动频率
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private enum Singleton {
        INSTANCE;

        private final AliPush instance;

        Singleton() {
            // The enum constant is created once by the JVM on first use of Singleton, and the
            // private constructor leaves this as the only AliPush.
            this.instance = new AliPush();
        }

        public AliPush getAliPush() {
            return instance;
        }
    }
}
