package com.ixrivo.smartgarden.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.app.HmmyLib;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.smartgarden.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化公共库，记录当前最上层的Activity
 */
public class SmartGardenApp extends Application {

    private static SmartGardenApp app;

    /**
     * 状态栏高度（px），网页通过 safeAreaTop 换算成 dp
     */
    public static int statusBarHeight;

    /**
     * Activities in creation order; the last one is the top. Destroyed ones are removed.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    public static SmartGardenApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Must run before OssConstants or UrlConstant is first loaded: both read DEBUG once in
        // their static blocks.
        Constants.DEBUG = Constants.DEF_ENV;
        HmmyLib.init(this);

        // 新旧首页开关从 UserSp 恢复，MainActivityCopy 切换首页时保存
        Constants.ERP_HOME = UserSp.getBoolean(Constants.ERP_KEY, false);
        // 本机运行和测试用：JVM 系统属性 smartgarden.ossEndpoint 替换 OSS 地址
        OssConstants.ENDPOINT = System.getProperty("smartgarden.ossEndpoint", OssConstants.ENDPOINT);

        statusBarHeight = getStatusBarHeight();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // 已同意过隐私协议（非首次启动）时直接初始化第三方SDK；首次启动由 BootPageActivity 在同意后初始化
        if (!UserSp.getBoolean(Constants.FIRST_IN_KEY, true)) {
            SdkUtil.get().initSdk();
        }
        // 已登录时取会员的企业和菜单（UserUtil.fetchUserInfo）
        if (UserUtil.checkLogin()) {
            UserUtil.fetchUserInfo();
        }
        HLog.d("SmartGardenApp onCreate(:)-->>" + Constants.DEBUG);
    }

    /**
     * 当前最上层的Activity，没有时返回null
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private final ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resumed activity is the one on top, even if it was created earlier.
            activityStack.remove(activity);
            activityStack.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };
}
