// Stand-in for AgentWeb's com.just.agentweb.AgentWebConfig (AgentWeb 4.x): cookie and WebView
// cache clearing, handed on to android.webkit.CookieManager and WebView.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void removeAllCookies() {
        removeAllCookies(null);
    }

    /**
     * 清除所有cookie
     */
    public static void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(callback);
        cookieManager.flush();
    }

    /**
     * 清除WebView的磁盘缓存（所有WebView共用）
     */
    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context.getApplicationContext());
        webView.clearCache(true);
        webView.destroy();
    }
}
