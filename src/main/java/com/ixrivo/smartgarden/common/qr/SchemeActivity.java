/*
 * Reuses the scan routing for deep links. The host of an ACTION_VIEW intent's URI is prefixed with
 * QR_BASE and passed to onScanResult as if it had been scanned. The camera is disabled and a
 * separate layout is used.
 */
package com.ixrivo.smartgarden.common.qr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.util.ConfigUtil;

public class SchemeActivity extends QrScanActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout may lack these views, hence the null checks.
        FrameLayout finishBut = findViewById(R.id.img_back);
        TextView titleView = findViewById(R.id.tv_head_title);
        if(finishBut != null){
            finishBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if(titleView != null){
            titleView.setText("二维码解析");
        }

        // Runs after super.onCreate so the presenter exists before onScanResult may call
        // parseCode. It only handles the launching intent.
        openByIntent(getIntent());
    }

    private void openByIntent(Intent intent){
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {//在浏览器或其他app中调用该app启动intent查询字符串
            Uri uri = intent.getData();
            if (uri != null) {
                // 获取到Uri，可以处理自己的业务逻辑
                logUri(uri);
                String result = ConfigUtil.QR_BASE + uri.getHost();
                onScanResult(result);
            }else{
                ToastUtils.show("url不合法");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme;
    }

    private void logUri(Uri uri){
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String port = uri.getPort()+"";
        String path =uri.getPath();
        String query = uri.getQuery();
        HLog.d("initView(:)-->>"+scheme+"--host---"+host+"---port---"+port+"--path--"+path+"--query---"+query);
    }

    @Override
    protected boolean needCamera() {
        return false;
    }
}
