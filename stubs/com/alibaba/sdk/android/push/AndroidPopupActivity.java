// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.AndroidPopupActivity: the page a
// tapped system notification opens. It reads the notification from its intent (extras "title",
// "summary" and "ext", the last a JSON object of string values) and hands it to
// onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_EXT = "ext";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra(KEY_TITLE), intent.getStringExtra(KEY_SUMMARY),
                parseExt(intent.getStringExtra(KEY_EXT)));
    }

    private static Map<String, String> parseExt(String ext) {
        Map<String, String> map = new HashMap<>();
        if (ext == null || ext.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(ext);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Log.e("AndroidPopupActivity", "bad ext " + ext, e);
        }
        return map;
    }

    /**
     * 通知被点击打开
     */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
