/*
 * Centre popup that shows a fixed consent text in which the two agreement names can be tapped to
 * open their pages in the in-app web view. Its layout comes from getImplLayoutId, and onCreate
 * adds the link spans and connects the confirm and cancel buttons to the listener.
 */
package com.ixrivo.smartgarden.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 用户协议和隐私政策提示弹窗，协议名可点击查看。
 * Neither the back key nor a tap outside closes it; the caller dismisses it from the listener.
 */
public class PrivacyHintPop extends CenterPopupView {

    /**
     * addLink finds each agreement name in this text with indexOf, so any edit must keep 《用户协议》
     * and 《隐私政策》 exactly, or the span start becomes -1 and setSpan throws.
     */
    private static final String CONTENT = "感谢您使用智慧园林！我们非常重视您的个人信息和隐私保护。"
            + "在使用前，请您仔细阅读《用户协议》和《隐私政策》，了解我们收集、使用信息的方式以及您享有的权利。"
            + "点击“同意”即表示您已阅读并同意上述协议。";

    /**
     * Button taps do nothing while this is null.
     */
    private onItemClickListener listener;

    public PrivacyHintPop(Context context) {
        super(context);
        // The builder applies its options to this instance; the popup it returns is not kept, so
        // showing it is left to whoever holds this object.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView contentTv = findViewById(R.id.privacy_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(CONTENT);
        addLink(builder, "《用户协议》", UrlConstant.USER_PROTOCOL_URL, "用户协议");
        addLink(builder, "《隐私政策》", UrlConstant.PRIVACY_POLICY, "隐私政策");
        // Without LinkMovementMethod the spans get no clicks.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the builder as SPANNABLE keeps the spans attached to the shown text.
        contentTv.setText(builder, TextView.BufferType.SPANNABLE);

        findViewById(R.id.privacy_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.privacy_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private void addLink(SpannableStringBuilder builder, String name, final String url, final String title) {
        // The span covers the name with its brackets: 《用户协议》 is six characters, so it spans
        // [start, start + 6). Only the first occurrence is linked.
        int start = CONTENT.indexOf(name);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The short agreement name is passed on as the web page title.
                WebViewActivity.start(getContext(), url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base link styling is kept, then the colour is fixed and the underline
                // removed.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1E87FF"));
                ds.setUnderlineText(false);
            }
        }, start, start + name.length(), 0);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onConfirm();

        void onCancel();
    }
}
