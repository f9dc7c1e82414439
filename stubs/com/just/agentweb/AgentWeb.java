// Stand-in for AgentWeb (com.just.agentweb.AgentWeb, AgentWeb 4.x): a thin wrapper that puts a real
// android.webkit.WebView, with an optional progress line and the error view, into the parent the
// app gives, and reaches it through the getters the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class AgentWeb {

    private static final String TAG = "AgentWeb";

    /**
     * STRICT_CHECK only lets in bridge objects that expose at least one @JavascriptInterface method.
     */
    public enum SecurityType {
        /**
         * This stub has only STRICT_CHECK, while AgentWeb's SecurityType also offers
         * DEFAULT_CHECK.
         */
        STRICT_CHECK
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mWebParent;
    private ProgressBar mIndicator;
    private int mErrorLayout;
    private int mReloadId;
    private View mErrorView;
    private SecurityType mSecurityType;
    boolean mInterceptUnknownUrl;

    private final WebCreator mWebCreator = new WebCreator();
    private final AgentWebSettings mAgentWebSettings = new AgentWebSettings();
    private final UrlLoader mUrlLoader = new UrlLoader();
    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace();
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        mErrorLayout = builder.mErrorLayout;
        mReloadId = builder.mReloadId;
        mSecurityType = builder.mSecurityType;
        mInterceptUnknownUrl = builder.mInterceptUnknownUrl;

        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebParent = new FrameLayout(mActivity);
        mWebParent.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            mWebParent.addView(mIndicator, new FrameLayout.LayoutParams(-1, height));
        }
        builder.mParent.addView(mWebParent, builder.mLayoutParams);

        DefaultWebClient defaultWebClient = new DefaultWebClient(mActivity, this);
        if (builder.mWebViewClient != null) {
            builder.mWebViewClient.mDelegate = defaultWebClient;
            mWebView.setWebViewClient(builder.mWebViewClient);
        } else {
            mWebView.setWebViewClient(defaultWebClient);
        }
        IndicatorChromeClient indicatorClient = new IndicatorChromeClient();
        if (builder.mWebChromeClient != null) {
            builder.mWebChromeClient.mDelegate = indicatorClient;
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        } else {
            mWebView.setWebChromeClient(indicatorClient);
        }
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /**
     * 返回上一页；没有历史时返回false
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Shows or hides the error view given to setMainFrameErrorView; its reload view reloads the page.
     */
    void showErrorView(boolean show) {
        // With no error layout set, this stub shows nothing when the main frame fails, while
        // AgentWeb falls back to an error page of its own.
        if (mErrorLayout == 0) {
            return;
        }
        if (show && mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mWebParent, false);
            View reload = mErrorView.findViewById(mReloadId);
            if (reload != null) {
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorView(false);
                        mWebView.reload();
                    }
                });
            }
            mWebParent.addView(mErrorView);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private class IndicatorChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        public void stopLoading() {
            mWebView.stopLoading();
        }
    }

    public class JsAccessEntrace {
        /**
         * Calls the page's method(params...): JSON params go in as they are, other text as JS
         * strings.
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append("(");
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(",");
                }
                js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
            }
            js.append(")");
            mWebView.evaluateJavascript(js.toString(), null);
        }

        private boolean isJson(String text) {
            if (text == null) {
                return false;
            }
            String trimmed = text.trim();
            try {
                if (trimmed.startsWith("{")) {
                    new JSONObject(trimmed);
                    return true;
                }
                if (trimmed.startsWith("[")) {
                    new JSONArray(trimmed);
                    return true;
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                Log.e(TAG, name + " has no @JavascriptInterface method, not added");
                return this;
            }
            mWebView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebParent.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebParent.getParent()).removeView(mWebParent);
            }
            mWebView.destroy();
        }
    }

    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(mActivity, parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder mBuilder;

        IndicatorBuilder(CommonBuilder builder) {
            mBuilder = builder;
        }

        /** 顶部显示加载进度条 */
        public CommonBuilder useDefaultIndicator() {
            mBuilder.mUseIndicator = true;
            return mBuilder;
        }

        /** 不显示加载进度条 */
        public CommonBuilder closeIndicator() {
            mBuilder.mUseIndicator = false;
            return mBuilder;
        }
    }

    public static final class CommonBuilder {
        private final Activity mActivity;
        private final ViewGroup mParent;
        private final ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private int mErrorLayout;
        private int mReloadId;
        private SecurityType mSecurityType;
        private boolean mInterceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mActivity = activity;
            mParent = parent;
            mLayoutParams = layoutParams;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        /**
         * @param layoutRes 主页面加载失败时显示的布局
         * @param reloadId  其中点击重新加载的view id
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            mErrorLayout = layoutRes;
            mReloadId = reloadId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType;
            return this;
        }

        /** Links to other apps are always offered to the user first (ASK). */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // The argument is ignored in this stub and links to other apps are always offered with
            // a dialog first, while AgentWeb keeps the chosen way and its DefaultWebClient acts on
            // it.
            return this;
        }

        /** 拦截没有应用能打开的链接 */
        public CommonBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public AgentWeb get() {
            return mAgentWeb;
        }

        /**
         * ready() does nothing in this stub because the constructor has already set up the WebView
         * and its clients, while in AgentWeb ready() is the step that finishes that setup before a
         * page loads.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
