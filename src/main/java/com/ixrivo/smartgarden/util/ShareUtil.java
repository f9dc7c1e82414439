/*
 * Shares a bitmap to WeChat. A bottom panel lets the user pick chat or moments, then a message
 * carrying the image and a small JPEG thumbnail is sent through the open SDK. The panel, send and
 * thumbnail helpers are package-private so ShareUtil2 can reuse them for web pages. The singleton
 * holds no state.
 */
package com.ixrivo.smartgarden.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.smartgarden.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享图片：底部弹出分享面板，选择微信好友或朋友圈
 */
public class ShareUtil {

    private ShareUtil() {
    }

    public static ShareUtil get() {
        return Singleton.INSTANCE.getInstance();
    }

    public void sharePicDialog(final Activity activity, final Bitmap bitmap) {
        showShareDialog(activity, new OnSceneChoose() {
            @Override
            public void onChoose(int scene) {
                // The image object and thumbnail are built only after a scene is picked, so
                // cancelling the panel costs no encoding.
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = new WXImageObject(bitmap);
                msg.thumbData = thumbData(bitmap);
                // "img" becomes the prefix of the transaction id that sendToWx builds.
                sendToWx(activity, "img", msg, scene);
            }
        });
    }

    /**
     * 分享面板；scene 为 SendMessageToWX.Req.WXSceneSession（好友）或 WXSceneTimeline（朋友圈）
     */
    static void showShareDialog(Activity activity, final OnSceneChoose onSceneChoose) {
        final Dialog dialog = new Dialog(activity, R.style.CoreDialog);
        dialog.setContentView(R.layout.dialog_share);
        dialog.findViewById(R.id.share_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the panel is gone by the time the share
                // starts.
                dialog.dismiss();
                onSceneChoose.onChoose(SendMessageToWX.Req.WXSceneSession);
            }
        });
        dialog.findViewById(R.id.share_wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSceneChoose.onChoose(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        // Cancel only closes the panel; no scene callback runs.
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // These window settings make the dialog a full-width panel on the bottom edge, with its
        // height following the layout.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * The result comes back to WXEntryActivity.
     */
    static void sendToWx(Activity activity, String type, WXMediaMessage msg, int scene) {
        // The API is created and registered on every send. If WeChat is not installed, the call
        // ends with a toast and nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, UserConstant.WX_APP_ID, true);
        api.registerApp(UserConstant.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds keeps transaction ids distinct from one send
        // to the next.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 缩略图：150x150 的 JPEG（微信限制 32KB 以内）
     */
    static byte[] thumbData(Bitmap bitmap) {
        // The source is stretched to 150 by 150 whatever its aspect ratio, then compressed at JPEG
        // quality 80.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    interface OnSceneChoose {
        void onChoose(int scene);
    }

    private enum Singleton {
        INSTANCE;

        private final ShareUtil instance;

        Singleton() {
            instance = new ShareUtil();
        }

        public ShareUtil getInstance() {
            return instance;
        }
    }
}
