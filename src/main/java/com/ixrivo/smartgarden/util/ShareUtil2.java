/*
 * Shares a web page to WeChat. It holds one WebShareBean, and after the user picks a scene in
 * ShareUtil's panel it builds a webpage message from the bean's link, title and description, with
 * the app icon as thumbnail.
 */
package com.ixrivo.smartgarden.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.common.bean.WebShareBean;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享网页（网页发起的 wxShare）：ShareUtil2.get(bean).showDialog(activity)
 */
public class ShareUtil2 {

    private final WebShareBean shareBean;

    private ShareUtil2(WebShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public static ShareUtil2 get(WebShareBean shareBean) {
        // A new instance is made for each share, unlike ShareUtil's singleton, because each one
        // carries its own bean.
        return new ShareUtil2(shareBean);
    }

    /**
     * 选择微信好友或朋友圈后分享，缩略图为应用图标
     */
    public void showDialog(final Activity activity) {
        // A null bean shows a toast and opens no panel.
        if (shareBean == null) {
            ToastUtils.show("分享内容为空");
            return;
        }
        ShareUtil.showShareDialog(activity, new ShareUtil.OnSceneChoose() {
            @Override
            public void onChoose(int scene) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareBean.getWebpageUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareBean.getTitle();
                msg.description = shareBean.getDescription();
                Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                // If the icon cannot be decoded, the message goes without a thumbnail instead of
                // failing.
                if (logo != null) {
                    msg.thumbData = ShareUtil.thumbData(logo);
                }
                ShareUtil.sendToWx(activity, "webpage", msg, scene);
            }
        });
    }
}
