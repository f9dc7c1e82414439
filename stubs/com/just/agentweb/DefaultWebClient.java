// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient (AgentWeb 4.x): the client AgentWeb
// puts behind the app's WebViewClient. Links to other apps (any scheme but the web's own) are
// offered to the user first; links no app can open are dropped when the builder asked for
// interceptUnkownUrl(); a failed main frame shows the builder's error view.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {

    private static final String TAG = "DefaultWebClient";

    /**
     * How a link to another app is opened.
     */
    public enum OpenOtherPageWays {
        /** 先询问用户 */
        ASK
    }

    private final Activity mActivity;
    private final AgentWeb mAgentWeb;

    DefaultWebClient(Activity activity, AgentWeb agentWeb) {
        this.mActivity = activity;
        this.mAgentWeb = agentWeb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        Intent intent;
        try {
            intent = "intent".equals(scheme) ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
        } catch (URISyntaxException e) {
            Log.w(TAG, "bad intent url " + uri);
            return mAgentWeb.mInterceptUnknownUrl;
        }
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            // 没有应用能打开这个链接
            return mAgentWeb.mInterceptUnknownUrl;
        }
        askOpenOtherApp(intent);
        return true;
    }

    private void askOpenOtherApp(final Intent intent) {
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("您需要离开当前应用，前往其他应用吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        mAgentWeb.showErrorView(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mAgentWeb.showErrorView(true);
        }
    }
}
