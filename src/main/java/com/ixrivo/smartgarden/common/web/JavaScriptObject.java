/*
 * Bridges a web page's JavaScript to the native app: each @JavascriptInterface method is called
 * from page script and either returns data to it or triggers native work. Android runs these calls
 * on a WebView background thread, so methods that touch views or activities mostly run their body
 * inside the onSuccess of a subscription from RxUtil's switchMain, ignoring the emitted string.
 * Other methods post EventManager events for listeners elsewhere. Some post them as sticky events,
 * so a receiver that registers later still gets them. Methods also read or write static state in
 * ConfigConstant, Constants, UserInfo and GlobalInfoUtil, and act on SmartGardenApp's current top
 * activity. The only per-instance state is the goLoginAction timestamp.
 */
package com.ixrivo.smartgarden.common.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.GardenRoleBean;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.smartgarden.common.bean.WebShareBean;
import com.ixrivo.smartgarden.common.event.OnChangeRoleEvent;
import com.ixrivo.smartgarden.common.event.OnChangeWebNavBarEvent;
import com.ixrivo.smartgarden.common.event.OnFinishSelectObject;
import com.ixrivo.smartgarden.common.event.OnHideBottomEvent;
import com.ixrivo.smartgarden.common.event.OnShareEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateEvent;
import com.ixrivo.smartgarden.common.event.OnWxLoginEvent;
import com.ixrivo.smartgarden.common.event.goToAboutUsEvent;
import com.ixrivo.smartgarden.common.event.goToContactAfterSaleEvent;
import com.ixrivo.smartgarden.common.event.goToDeBugEvent;
import com.ixrivo.smartgarden.common.http.NormalObserver;
import com.ixrivo.smartgarden.common.qr.QrScanActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.util.AppUtil;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.util.UserUtil;
import com.ixrivo.updatelib.XUpdate;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWebConfig;

/**
 * 与js交互时用到的方法
 */
public class JavaScriptObject {
    /**
     * Millisecond time of the last goLoginAction call that got through. It starts at 0, so the
     * first call always passes the 500 ms check.
     */
    private long lastGoLoginActionTime;
    /**
     * 跳转调试
     */
    @JavascriptInterface
    public void goToDeBug() {
        EventManager.post(new goToDeBugEvent());
    }

    /**
     * 售后处理
     */
    @JavascriptInterface
    public void goToContactAfterSale(){
        EventManager.post(new goToContactAfterSaleEvent());
    }

    /**
     * 关于我们
     */
    @JavascriptInterface
    public void goToAboutUs(){
        EventManager.post(new goToAboutUsEvent());
    }

    /**
     * Uses the same main-thread update check as checkUpdate.
     */
    @JavascriptInterface
    public void goToCheckingVersion(){
        checkUpdate();
    }

    /**
     * Returns the status bar height in dp: the pixel height divided by screen density, truncated.
     * For example, 72 px at density 3.0 gives 24.
     */
    @JavascriptInterface
    public int safeAreaTop() {
        return (int)(SmartGardenApp.statusBarHeight/SmartGardenApp.getApp().getResources().getDisplayMetrics().density);

    }
    /**
     * 拦截图片选择
     */
    @JavascriptInterface
    public void hookPictureSelect(boolean open) {
        // Stores the flag in static ConfigConstant, so it outlives this call and is seen by any
        // code reading hookPictureSelect.
        ConfigConstant.hookPictureSelect = open;
    }



    /**
     * 拦截返回键
     */
    @JavascriptInterface
    public void hookBackPress(int open) {
        HLog.d("hookBackPress(:)-->>" + open);
        // Only 1 turns the hook on; 0 or any other value turns it off.
        ConfigConstant.hookBackPress = open==1;
    }

    /**
     * 登录成功回调
     *
     * @param res json格式的登录信息
     */
    @JavascriptInterface
    public void loginSuccess(String res) {
        HLog.d("loginSuccess(:)-->>" + res);
        // Parsing and storing run on the main thread via the switchMain subscription, not on the
        // bridge thread.
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // If the JSON can't be parsed into an object, nothing is stored; a thrown
                    // exception is logged below and dropped.
                    SimpleLoginData data = GsonUtils.convertObj(res, SimpleLoginData.class);
                    if (data != null) {
                        // 存储token
                        UserInfo.get().setToken(data.getToken());
                        UserInfo.get().setMemberId(data.getMemberId());
                        UserInfo.get().setNickName(data.getNickName());
                        UserInfo.get().setHeadIcon(data.getPhotoUrl());
                        // Registers the push alias only after the member id has been stored in
                        // UserInfo.
                        UserUtil.addAlias(data.getMemberId());
                    }
                } catch (Exception e) {
                    HLog.d("loginSuccess(:)--Exception>>" + e.getMessage());
                }
            }
        });

    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    public void wxLogin() {
        HLog.d("resetLocateTime(:)-->>");
        EventManager.post(new OnWxLoginEvent());
    }

    /**
     * 检查更新
     */
    @JavascriptInterface
    public void checkUpdate() {
        HLog.d("checkUpdate(:)-->>");
        // The update check is started from the top activity, and skipped if there is none.
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                Activity topActivity = SmartGardenApp.getApp().getTopActivity();
                if (topActivity != null) {
                    XUpdate.newBuild(topActivity)
                            .update();
                }
            }
        });
    }

    /**
     * 打开新的页面
     */
    @JavascriptInterface
    public void newTab(String url) {
        HLog.d("newTab(:)-->>" + url);
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Opens the URL in a new WebViewActivity on the top activity, cast to
                // FragmentActivity, with an empty string as the third argument.
                WebViewActivity.start((FragmentActivity) SmartGardenApp.getApp().getTopActivity(), url, "");
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    @JavascriptInterface
    public void setStatusBarColor(int colorMode) {
        HLog.d("setStatusBarColor(:)-->>" + colorMode);
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                Activity topActivity = SmartGardenApp.getApp().getTopActivity();
                // Records the mode in static Constants.StatusBarColor before applying it. 0
                // selects light mode; any other value selects dark mode.
                Constants.StatusBarColor=colorMode;
                if (colorMode == 0) {
                    StatusBarUtil.setLightMode(topActivity);
                } else {
                    StatusBarUtil.setDarkMode(topActivity);
                }
            }
        });
    }

    /**
     * 分享
     *
     * @param shareJson
     */
    @JavascriptInterface
    public void wxShare(String shareJson) {
        HLog.d("wxShare(:)-->>");
        // The share JSON is only parsed here; the listener of OnShareEvent performs the share.
        EventManager.post(new OnShareEvent(GsonUtils.convertObj(shareJson, WebShareBean.class)));
    }

    /**
     * 获取当前版本号
     */
    @JavascriptInterface
    public String getVersion() {
        // This string is returned only if the package lookup throws.
        String version = "1.0.1";
        try {
            version = SmartGardenApp.getApp().getPackageManager().getPackageInfo(SmartGardenApp.getApp().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 清除缓存
     */
    @JavascriptInterface
    public void clearCache() {
        HLog.d("clearCache(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A throwaway WebView is created on the main thread just to clear WebView
                    // cache, history and form data, then destroyed. Cookies are removed through
                    // AgentWebConfig, and the WebView databases are deleted by name through the
                    // top activity. Any exception, such as a null top activity, is logged and the
                    // remaining steps are skipped.
                    WebView webView = new WebView(SmartGardenApp.getApp());
                    AgentWebConfig.removeAllCookies(null);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    Activity topActivity = SmartGardenApp.getApp().getTopActivity();

                    //  清缓存＆历史
                    topActivity.deleteDatabase("webviewCache.db");
                    topActivity.deleteDatabase("webview.db");
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.destroy();

                    // Runs after the WebView steps, so it is reached only if none of them threw.
                    AppUtil.clearWebCache();

                } catch (Exception e) {
                    HLog.d("onItemClick(:)-->>" + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取位置
     */
    @JavascriptInterface
    public void locateUi() {
        HLog.d("locateUi(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Opens the position chooser for a result with request code 99 and two empty
                // strings. The result goes back to whichever activity was on top.
                ChoosePositionActivity.startForResult(SmartGardenApp.getApp().getTopActivity(),"","",99);
            }
        });
    }


    /**
     * 返回选择的对象
     */
    @JavascriptInterface
    public void finishSelectObject(String json) {
        HLog.d("finishSelectObject(:)-->>");
        // Forwards the raw JSON unparsed; listeners of OnFinishSelectObject must parse it.
        EventManager.post(new OnFinishSelectObject(json));
    }

    /**
     * 打开二级页面
     */
    @JavascriptInterface
    public void gotoSecondaryPage() {
        HLog.d("gotoSecondaryPage(:)-->>");
        // Posts the same OnHideBottomEvent as hideBottomBar: true here hides the bar, and
        // goBackHomePage posts false to show it.
        EventManager.post(new OnHideBottomEvent(true));
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void goBackHomePage() {
        HLog.d("goBackHomePage(:)-->>");
        EventManager.post(new OnHideBottomEvent(false));
    }

    /**
     * 重置定位时间
     */
    @JavascriptInterface
    public void resetLocateTime() {
        HLog.d("resetLocateTime(:)-->>");
        UserSp.putLong("key_last_reject_locate_time", 0);
    }


    /**
     * 定位
     */
    @JavascriptInterface
    public void locate() {
        HLog.d("locate(:)-->>");
        EventManager.post(new OnWebLocateEvent());
    }


    /**
     * 屏幕旋转
     */
    @JavascriptInterface
    public void rotateScreen(String orientation) {
        HLog.d("rotateScreen(:)-->>" + orientation);
        // Runs on the calling thread without a main-thread hop. Only the exact, case-sensitive
        // strings "HORIZONTAL" and "PORTRAIT" act; any other value changes nothing.
        // ConfigConstant.rotateScreen records whether landscape was last requested.
        if (StringUtil.isNotEmpty(orientation)) {
            Activity topActivity = SmartGardenApp.getApp().getTopActivity();
            if (orientation.equals("HORIZONTAL")) {
                ConfigConstant.rotateScreen = true;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation.equals("PORTRAIT")) {
                ConfigConstant.rotateScreen = false;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 获取个人信息
     */
    @JavascriptInterface
    public String getMemberInfo() {
        // Builds a fresh snapshot of the UserInfo fields, including both tokens, and returns it to
        // the page as JSON.
        SimpleLoginData data = new SimpleLoginData();
        data.setMemberId(UserInfo.get().getMemberId());
        data.setNickName(UserInfo.get().getNickName());
        data.setPhotoUrl(UserInfo.get().getHeadIcon());
        data.setTel(UserInfo.get().getTel());
        data.setToken(UserInfo.get().getToken());
        data.setWyToken(UserInfo.get().getWyToken());
        data.setSex(UserInfo.get().getSex());
        return GsonUtils.toJson(data);
    }

    /**
     * 隐藏底部条
     * @param state "show" 显示，其他值隐藏
     */
    @JavascriptInterface
    public void hideBottomBar(String state) {
        // A null or empty state posts nothing but is still logged. "show" shows the bar, and every
        // other non-empty value hides it.
        if (StringUtil.isNotEmpty(state)) {
            if (state.equals("show")) {
                EventManager.post(new OnHideBottomEvent(false));
            } else {
                EventManager.post(new OnHideBottomEvent(true));
            }
        }
        HLog.d("hideBottomBar(:)-->>" + state);
    }

    /**
     * 扫码
     */
    @JavascriptInterface
    public void scanCode() {
        HLog.d("scanCode(:)-->>");
        // Starts the scanner directly from the calling thread. It shows a toast instead when no
        // top activity exists.
        Activity topActivity = SmartGardenApp.getApp().getTopActivity();
        if (topActivity != null) {
            QrScanActivity.startForResult(topActivity);
        } else {
            ToastUtils.show("跳转错误");
        }
    }

    @JavascriptInterface
    public void sendDataToAndroid(String json) {
        // Only logs the JSON; no other action is taken.
        HLog.d("sendDataToAndroid(:)-->>" + json);
    }



    @JavascriptInterface
    public boolean hasPermission(String scope,String per) {
        HLog.d("hasPermission(:)-->>" + scope + "---" + per);
        // UserUtil.hasPermission is called twice, once for the log and once for the result. If it
        // throws, the method returns true, so the page sees the permission as granted.
        try {
            HLog.d("hasPermission(:)-->>" + UserUtil.hasPermission(scope, per));
            return UserUtil.hasPermission(scope, per);
        } catch (Exception e) {
            return true;
        }
    }

    @JavascriptInterface
    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @JavascriptInterface
    public void finishPage() {
        // Finishes whichever activity is on top, on the main thread, and does nothing if there is
        // none.
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                Activity topActivity = SmartGardenApp.getApp().getTopActivity();
                if (topActivity != null) {
                    topActivity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public String getToken() {
        // Prefers the in-memory token. When StringUtil reports it empty, it falls back to the
        // value stored under key_token.
        String token = UserInfo.get().getToken();
        if (StringUtil.isEmpty(token)) {
            token = UserSp.getString("key_token");
        }
        return token;
    }

    /**
     * 获取当前角色
     */
    @JavascriptInterface
    public int getCurrentCompanyId() {
        // Reads the company id from the GardenRoleBean held by GlobalInfoUtil, which changeRole
        // replaces.
        HLog.d("getCurrentCompanyId(:)-->>" + GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyId());
        return GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyId();
    }


    /**
     * 获取当前宿主id
     */
    @JavascriptInterface
    public String getGardenObjectId() {
        HLog.d("getGardenObjectId(:)-->>" + GlobalInfoUtil.getInstance().getCurrentCompanyResult().getObjectId());
        return GlobalInfoUtil.getInstance().getCurrentCompanyResult().getObjectId();
    }


    /**
     * 登录
     */
    @JavascriptInterface
    public void goLoginAction() {
        HLog.d("goLoginAction(:)-->>");
        // Drops calls that come within 500 ms of the last accepted one. For example, a call at
        // t=1000 passes, one at 1300 is dropped (300 is not over 500), and one at 1600 passes (600
        // > 500). A call exactly 500 ms later is also dropped.
        if (System.currentTimeMillis() - lastGoLoginActionTime > 500) {
            lastGoLoginActionTime = System.currentTimeMillis();
            LoginActivity.start(SmartGardenApp.getApp().getTopActivity());
        }
    }

    /**
     * 切换角色
     */
    @JavascriptInterface
    public void changeRole(String result) {
        // An empty result shows a toast and changes nothing.
        if (StringUtil.isEmpty(result)) {
            showToast("请选择角色，请重试！");
            return;
        }

        GardenRoleBean roleBean = GsonUtils.convertObj(result, GardenRoleBean.class);
        if (roleBean != null) {
            // Stores the role, flags the garden data for refresh, and then posts a sticky change
            // event, so screens that register later still see the switch.
            GlobalInfoUtil.getInstance().setCurrentCompanyResult(roleBean);
            GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
            EventManager.postSticky(new OnChangeRoleEvent());
            showToast("切换成功");
        } else {
            showToast("切换异常，请重试");
        }
    }


    /**
     * 设置导航条标题
     */
    @JavascriptInterface
    public void setNavBarTit(String tit) {
        // Every nav-bar setter posts a sticky OnChangeWebNavBarEvent with a code that tells the
        // receiver which setter fired: 1 title, 2 back hidden, 3 right code, 4 info JSON, 5 nav
        // bar hidden, 6 right item hidden.
        EventManager.postSticky(new OnChangeWebNavBarEvent(1, tit));
    }

    @JavascriptInterface
    public void setHiddenBack(String hidden) {
        // The string must be an integer. Something like "true" makes Integer.parseInt throw
        // NumberFormatException, and no event is posted.
        EventManager.postSticky(new OnChangeWebNavBarEvent(2, Integer.parseInt(hidden)));
    }

    @JavascriptInterface
    public void setNavBarRightCode(String code) {
        HLog.d("setNavBarRightCode(:)-->>" + code);
        EventManager.postSticky(new OnChangeWebNavBarEvent(3, code));
    }

    @JavascriptInterface
    public void setNavBarInfo(String json) {
        HLog.d("setNavBarInfo(:)-->>" + json);
        EventManager.postSticky(new OnChangeWebNavBarEvent(4, json));
    }


    /**
     * 设置导航条是否显示
     */
    @JavascriptInterface
    public void setHiddenNavBar(String hidden) {
        // Uses the same integer parsing rule as setHiddenBack; a non-numeric string throws before
        // the event is posted.
        EventManager.postSticky(new OnChangeWebNavBarEvent(5, Integer.parseInt(hidden)));
    }


    @JavascriptInterface
    public void setHiddenNavBarRight(String hidden) {
        // Parses the string twice, once for the log and once for the event, so a non-numeric value
        // throws inside the log line.
        HLog.d("setHiddenNavBarRight(:)-->>" + hidden + "---" + Integer.parseInt(hidden));
        EventManager.postSticky(new OnChangeWebNavBarEvent(6, Integer.parseInt(hidden)));
    }
}
