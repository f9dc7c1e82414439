/*
 * A second JavaScript bridge exposing a smaller set of page-callable methods, many with the same
 * bodies as JavaScriptObject: update check, new tab, cache clearing, rotation, toasts, token and
 * member info. Its own additions are switchVersion, which posts OnGardenHomeEvent, and
 * openPush/closePush, which add or remove the push alias on the main thread. Its loginSuccess only
 * registers the push alias and does not store the token or profile, and setStatusBarColor does not
 * record the mode globally. The only instance state is the login debounce time shared by the two
 * goLoginAction overloads.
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
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.smartgarden.common.bean.WebShareBean;
import com.ixrivo.smartgarden.common.event.OnGardenHomeEvent;
import com.ixrivo.smartgarden.common.event.OnHideBottomEvent;
import com.ixrivo.smartgarden.common.event.OnShareEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateEvent;
import com.ixrivo.smartgarden.common.event.OnWxLoginEvent;
import com.ixrivo.smartgarden.common.http.NormalObserver;
import com.ixrivo.smartgarden.common.qr.QrScanActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.util.AppUtil;
import com.ixrivo.smartgarden.util.UserUtil;
import com.ixrivo.updatelib.XUpdate;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWebConfig;

public class JavaScriptObject2 {
    /**
     * Last accepted goLoginAction time in ms. It is shared by both overloads, so they use one 500
     * ms window.
     */
    private long lastGoLoginActionTime;
    @JavascriptInterface
    public void switchVersion() {
        HLog.d("switchVersion(:)-->>");
        EventManager.post(new OnGardenHomeEvent());
    }
    @JavascriptInterface
    public void wxLogin() {
        HLog.d("wxLogin(:)-->>");
        EventManager.post(new OnWxLoginEvent());
    }
    @JavascriptInterface
    public void loginSuccess(String res) {
        // Unlike the other bridge, nothing is stored in UserInfo here. Only the push alias is
        // registered, from the member id parsed out of the JSON.
        HLog.d("loginSuccess(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    SimpleLoginData data = GsonUtils.convertObj(res, SimpleLoginData.class);
                    if (data != null) {
                        UserUtil.addAlias(data.getMemberId());
                    }
                } catch (Exception e) {
                    HLog.d("loginSuccess(:)--Exception>>" + e.getMessage());
                }
            }
        });

    }
    @JavascriptInterface
    public void openPush() {
        HLog.d("closePush(:)-->>");
        // Re-registers the push alias from the member id already held in UserInfo. closePush
        // removes it; both run on the main thread.
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                UserUtil.addAlias(UserInfo.get().getMemberId());
            }
        });
    }
    @JavascriptInterface
    public void closePush() {
        HLog.d("closePush(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String s) {
                UserUtil.removeAlias();
            }
        });
    }
    @JavascriptInterface
    public void checkUpdate() {
        HLog.d("checkUpdate(:)-->>");
        // Starts the update check from the top activity on the main thread, and skips it if there
        // is none.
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
    @JavascriptInterface
    public void newTab(String url) {
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Opens the URL in a new WebViewActivity on the top activity, cast to
                // FragmentActivity, with an empty third argument.
                WebViewActivity.start((FragmentActivity) SmartGardenApp.getApp().getTopActivity(), url, "");
            }
        });
    }
    @JavascriptInterface
    public void setStatusBarColor(int colorMode) {
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                Activity topActivity = SmartGardenApp.getApp().getTopActivity();
                // Applies light mode for 0 and dark mode for any other value, without saving the
                // mode anywhere.
                if (colorMode == 0) {
                    StatusBarUtil.setLightMode(topActivity);
                } else {
                    StatusBarUtil.setDarkMode(topActivity);
                }
            }
        });
    }
    @JavascriptInterface
    public void wxShare(String shareJson) {
        HLog.d("wxShare(:)-->>");
        // Only parses the JSON here; the OnShareEvent listener performs the share.
        EventManager.post(new OnShareEvent(GsonUtils.convertObj(shareJson, WebShareBean.class)));
    }
    @JavascriptInterface
    public String getVersion() {
        // Returned only if the package lookup throws.
        String version = "1.0.1";
        try {
            version = SmartGardenApp.getApp().getPackageManager().getPackageInfo(SmartGardenApp.getApp().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    @JavascriptInterface
    public void clearCache() {
        HLog.d("clearCache(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A temporary WebView is used to clear WebView cache, history and form data.
                    // Cookies are removed through AgentWebConfig, and the named databases are
                    // deleted through the top activity. An exception, such as a null top activity,
                    // is logged and skips the remaining steps, including AppUtil.clearWebCache.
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
                    AppUtil.clearWebCache();
                } catch (Exception e) {
                    HLog.d("onItemClick(:)-->>" + e.getMessage());
                }
            }
        });
    }
    @JavascriptInterface
    public void locate() {
        HLog.d("locate(:)-->>");
        EventManager.post(new OnWebLocateEvent());
    }
    @JavascriptInterface
    public void rotateScreen(String orientation) {
        HLog.d("rotateScreen(:)-->>" + orientation);
        if (StringUtil.isNotEmpty(orientation)) {
            Activity topActivity = SmartGardenApp.getApp().getTopActivity();
            // Only the exact strings "HORIZONTAL" and "PORTRAIT" change the orientation, on the
            // calling thread. ConfigConstant.rotateScreen records whether landscape was last
            // requested.
            if (orientation.equals("HORIZONTAL")) {
                ConfigConstant.rotateScreen = true;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation.equals("PORTRAIT")) {
                ConfigConstant.rotateScreen = false;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
    @JavascriptInterface
    public void hideBottomBar(String state) {
        // Null or empty posts nothing, "show" shows the bar, and any other value hides it.
        if (StringUtil.isNotEmpty(state)) {
            if (state.equals("show")) {
                EventManager.post(new OnHideBottomEvent(false));
            } else {
                EventManager.post(new OnHideBottomEvent(true));
            }
        }
        HLog.d("hideBottomBar(:)-->>" + state);
    }
    @JavascriptInterface
    public void hookPictureSelect(boolean open) {

    }
    @JavascriptInterface
    public void scanCode() {
        HLog.d("scanCode(:)-->>");
        // Starts the scanner from the calling thread, or shows a toast if there is no top
        // activity.
        Activity topActivity = SmartGardenApp.getApp().getTopActivity();
        if (topActivity != null) {
            QrScanActivity.startForResult(topActivity);
        } else {
            ToastUtils.show("跳转错误");
        }
    }
    @JavascriptInterface
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @JavascriptInterface
    public void finishPage() {
        SmartGardenApp.getApp().getTopActivity().finish();
    }
    @JavascriptInterface
    public String getToken() {
        // Uses the in-memory token, falling back to the value stored under key_token when it is
        // empty.
        String token = UserInfo.get().getToken();
        if (StringUtil.isEmpty(token)) {
            token = UserSp.getString("key_token");
        }
        return token;
    }

    @JavascriptInterface
    public String getMemberInfo() {
        // Returns a JSON snapshot of the UserInfo fields, including both tokens.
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


    @JavascriptInterface
    public int safeAreaTop() {
        // Converts the status bar height from pixels to dp. For example, 72 px at density 3.0
        // gives 24.
        return (int)(SmartGardenApp.statusBarHeight/SmartGardenApp.getApp().getResources().getDisplayMetrics().density);
    }

    @JavascriptInterface
    public void goLoginAction(int type) {
        HLog.d("goLoginAction(:)-->>");
        // Drops calls within 500 ms of the last accepted one. A call at 1000 passes, 1300 is
        // dropped, and 1600 passes.
        if (System.currentTimeMillis() - lastGoLoginActionTime > 500) {
            lastGoLoginActionTime = System.currentTimeMillis();
            LoginActivity.start(SmartGardenApp.getApp().getTopActivity());
        }
    }

    @JavascriptInterface
    public void goLoginAction() {
        // The no-argument form passes 1 and shares the same debounce window.
        goLoginAction(1);
    }




    @JavascriptInterface
    public int safeAreaBottom() {
        return 0;
    }
}
