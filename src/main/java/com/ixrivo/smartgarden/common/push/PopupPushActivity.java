/*
 * Opens when the user taps an Alibaba Cloud push notification and forwards the notification's
 * extra data to the boot page as a JSON string.
 */
package com.ixrivo.smartgarden.common.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.bootpage.BootPageActivity;

import java.util.Map;

/**
 * 阿里云推送点击通知启动页
 */
public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_popup_push);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        HLog.d("onSysNoticeOpened, title: " + title + ", summary: " + summary + ", extraMap:" + GsonUtils.toJson(extraMap));

        Intent intent = new Intent(PopupPushActivity.this, BootPageActivity.class);
        // The JSON has the shape that PushUtil.getLinkIntent parses to choose the target screen.
        intent.putExtra(PushConstant.KEY_EXTRA_MAP, GsonUtils.toJson(extraMap));
        startActivity(intent);

        // Finishing removes this relay activity so that Back does not return to it.
        finish();
    }
}
