// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (AgentWeb 4.x): the app's
// WebChromeClient base. Calls an app subclass hands to super go on to the client AgentWeb puts
// behind it (progress indicator), else to android.webkit.WebChromeClient.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when the client is installed. */
    android.webkit.WebChromeClient mDelegate;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mDelegate != null) {
            mDelegate.onProgressChanged(view, newProgress);
            return;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) {
            mDelegate.onReceivedTitle(view, title);
            return;
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mDelegate != null) {
            return mDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * The file chooser form of old WebViews. Without a chooser of its own the choice is answered
     * as cancelled, so the page is not left waiting.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        valueCallback.onReceiveValue(null);
    }
}
