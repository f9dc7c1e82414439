/*
 * Hosts a single WebViewFragment that shows a web page, passing the launch extras (URL, title,
 * nav-bar flag) through as the fragment's arguments. The static helpers build or fire the intent.
 * initView attaches the fragment unless one was restored, and Back is routed to the web history
 * before the activity closes.
 */
package com.ixrivo.smartgarden.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.util.AndroidBug5497Workaround2;

/**
 * WebView
 *
 * @description 加载网页
 */

public class WebViewActivity extends BaseMvpActivity {

    /**
     * Kept so onBackPressed can ask the fragment's AgentWeb to go back; null until initView runs.
     */
    private WebViewFragment webViewFragment;

    /**
     * Returns the intent instead of starting it, with the navigation bar always on.
     */
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(WebViewFragment.KEY_URL, url);
        starter.putExtra(WebViewFragment.KEY_TITLE, title);
        starter.putExtra(WebViewFragment.KEY_ISNEEDNAV, true);
        return starter;
    }

    public static void start(Context context, String url, String title) {
        start(context, url, title, true);
    }


    /**
     * isNeedNav is unboxed when it is put into the intent, so it must not be null.
     */
    public static void start(Context context, String url, String title, Boolean isNeedNav) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(WebViewFragment.KEY_URL, url);
        starter.putExtra(WebViewFragment.KEY_TITLE, title);
        starter.putExtra(WebViewFragment.KEY_ISNEEDNAV, isNeedNav);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * No presenter is set up for this screen.
     */
    @Override
    protected void initPresenter() {
     }

    @Override
    protected void initView() {
        // After recreation the FragmentManager has restored the fragment itself.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (webViewFragment == null) {
            webViewFragment = new WebViewFragment();
            // All extras go through unchanged, so the fragment reads KEY_URL, KEY_TITLE and
            // KEY_ISNEEDNAV straight from its arguments.
            Bundle bundle = getIntent().getExtras();

            webViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webViewFragment).commit();
        }
        AndroidBug5497Workaround2.assistActivity(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Web history consumes Back first; the activity finishes when there is no earlier page
        // to return to, or no web page at all.
        if (webViewFragment != null && webViewFragment.getmAgentWeb() != null) {
            if (!webViewFragment.getmAgentWeb().back()) {
                finish();
            }
        } else {
            finish();
        }
    }
}
