package com.ixrivo.smartgarden.app;

import com.baidu.mapapi.SDKInitializer;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.common.push.AliPush;

/**
 * 第三方SDK初始化，须在用户同意隐私协议之后调用
 */
public class SdkUtil {

    private boolean hasInit = false;

    private SdkUtil() {
    }

    public static SdkUtil get() {
        return Singleton.INSTANCE.getSdkUtil();
    }

    /**
     * Runs once per process; later calls do nothing. Push re-init after a failure goes through
     * AliPush.get().init() directly.
     */
    public void initSdk() {
        if (hasInit) {
            return;
        }
        hasInit = true;
        HLog.d("initSdk(:)-->>");
        //百度地图
        SDKInitializer.initialize(SmartGardenApp.getApp());
        //阿里云推送
        AliPush.get().init();
    }

    private enum Singleton {
        INSTANCE;

        private final SdkUtil instance;

        Singleton() {
            this.instance = new SdkUtil();
        }

        public SdkUtil getSdkUtil() {
            return instance;
        }
    }
}
