/*
 * About page: shows the app version from BuildConfig and opens the user agreement and the privacy
 * policy in WebViewActivity.
 */
package com.ixrivo.smartgarden.module.my;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.smartgarden.BuildConfig;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.web.WebViewActivity;

/**
 * 关于我们：应用名称、版本号，用户协议与隐私政策
 */
public class AboutUsActivity extends BaseMvpActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // safeStart adds NEW_TASK when context is not an Activity.
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected String getPageTitle() {
        return "关于我们";
    }

    /**
     * No presenter, so mPresenter stays null and onDestroy skips detaching.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        TextView tvVersion = findViewById(R.id.tv_about_version);
        // VERSION_NAME comes from the build configuration, so the text always matches the
        // installed build.
        tvVersion.setText("版本 V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.ll_about_agreement).setOnClickListener(v ->
                WebViewActivity.start(AboutUsActivity.this, UrlConstant.USER_PROTOCOL_URL, "用户协议"));
        findViewById(R.id.ll_about_privacy).setOnClickListener(v ->
                WebViewActivity.start(AboutUsActivity.this, UrlConstant.PRIVACY_POLICY, "隐私政策"));
    }
}
