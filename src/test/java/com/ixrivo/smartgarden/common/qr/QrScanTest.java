/*
 * End-to-end tests for QrScanActivity and SchemeActivity. pick makes a QR PNG with QrUtil, writes
 * it to the cache dir, opens the scanner and feeds the file back as the gallery picker's result.
 * The decoded text is then routed to the next screen, or returned when the scanner was started for
 * a result. Routing can involve server calls, so awaitNext polls the main looper through
 * TestEnv.await until an activity start shows up. The test instance registers on EventBus only in
 * the for-result case, to catch OnScanResultEvent in scanned.
 */
package com.ixrivo.smartgarden.common.qr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.ixrivo.qr.qrcode.util.QrUtil;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.my.enterprise.InviteCompanyInfoActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.smartgarden.module.my.garden.InviteGardenInfoActivity;
import com.ixrivo.smartgarden.util.ConfigUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import server.GardenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onScan while the instance is registered on EventBus.
     */
    private String scanned;

    @Subscribe
    public void onScan(OnScanResultEvent event) {
        scanned = event.getQrString();
    }

    /** Scans text from a gallery image through the pick flow; returns the scan screen. */
    private QrScanActivity pick(boolean forResult, String text) throws Exception {
        // Camera and storage are granted up front so the scanner does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same file name is reused and overwritten on each call.
        File png = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            QrUtil.createQRCodeBitmap(text, 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start routes the scanned text onward, while startForResult hands it back and finishes.
        if (forResult) {
            QrScanActivity.startForResult(host);
        } else {
            QrScanActivity.start(host);
        }
        Intent start = shadowOf(host).getNextStartedActivity();
        QrScanActivity activity = Robolectric.buildActivity(QrScanActivity.class, start).setup().get();
        // The pick button must open the Matisse gallery picker, which the next lines check.
        activity.findViewById(R.id.qr_pick).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's result with the PNG path under Matisse's selection key, which
        // starts decoding.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(png.getPath()))));
        return activity;
    }

    private Intent awaitNext(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes it, so
        // the first non-null value must be saved.
        Intent[] next = new Intent[1];
        TestEnv.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** A company invite QR picked from the gallery leads to InviteCompanyInfoActivity. */
    @Test
    public void galleryCompanyInviteOpensCompanyInfo() throws Exception {
        // A signed-in member, so the invite lookup on the server succeeds.
        TestEnv.signIn();
        String key = GardenServer.inviteKey(101);
        // The QR text is QR_BASE plus "01001&sessionId=" and a key that the server links to
        // company 101.
        QrScanActivity activity = pick(false, ConfigUtil.QR_BASE + "01001&sessionId=" + key);
        Intent next = awaitNext(activity);
        assertEquals(InviteCompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("sessionId"));
        assertEquals(101, ((CompanyResult) next.getSerializableExtra("company_result")).getCompanyId());
        // The scanner finishes once it has handed off to the company page.
        assertTrue(activity.isFinishing());
    }

    /** Plain text opens as a web page; startForResult hands the text back and finishes. */
    @Test
    public void plainTextOpensWebAndStartForResultHandsTextBack() throws Exception {
        // Only the server is needed here; plain text does not look up a member.
        TestEnv.server();
        QrScanActivity activity = pick(false, "https://example.org/plant");
        Intent next = awaitNext(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/plant", next.getStringExtra(WebViewFragment.KEY_URL));

        EventBus.getDefault().register(this);
        try {
            QrScanActivity scan = pick(true, ConfigUtil.QR_BASE + "01001&sessionId=x");
            // In for-result mode the scanner finishes after posting the text, which onScan
            // catches.
            TestEnv.await(scan::isFinishing);
            assertEquals(ConfigUtil.QR_BASE + "01001&sessionId=x", scanned);
        } finally {
            // Unregisters even on failure so the instance doesn't receive events from later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    /** A hmmysmartgarden:// link opens SchemeActivity, whose garden invite leads to InviteGardenInfoActivity. */
    @Test
    public void schemeLinkOpensGardenInvite() {
        TestEnv.signIn();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("hmmysmartgarden://01002&objectId=1001"));
        // Resolves the handler for the scheme through the manifest and sets it explicitly, so the
        // test builds the declared activity.
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        Intent next = awaitNext(activity);
        assertEquals(InviteGardenInfoActivity.class.getName(), next.getComponent().getClassName());
        Bundle data = next.getBundleExtra(InviteGardenInfoActivity.EXTRA_DATA);
        // The objectId from the link reaches the garden invite page as "gid" in its data bundle.
        assertEquals("1001", data.getString("gid"));
        assertTrue(activity.isFinishing());
    }
}
