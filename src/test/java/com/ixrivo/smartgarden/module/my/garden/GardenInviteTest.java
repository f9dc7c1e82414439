/*
 * Robolectric tests of the garden invite flow. One test opens the invite page for garden 1001,
 * decodes the QR bitmap it shows with ZXing, checks the decoded text, then presses save and share.
 * The other logs a new phone number in against the test server, confirms joining the garden on the
 * invite info page, and reads the member's gardens back from the server. Both tests open their
 * page through launch, so the Intent built by the page's own static start method is the one under
 * test.
 */
package com.ixrivo.smartgarden.module.my.garden;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.hmmylib.bean.GardenRoleBean;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import static com.ixrivo.smartgarden.module.my.login.LoginActivityTest.codeLogin;
import static com.ixrivo.smartgarden.module.my.login.LoginActivityTest.freshTel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GardenInviteTest {

    /**
     * Builds a plain host Activity and lets the callback call the page's static start method on
     * it. It then takes the Intent the host tried to start and builds the target activity from it,
     * so the extras that start puts in are the ones the page reads.
     */
    private <T extends Activity> T launch(Class<T> type, Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The invite QR holds the server's app + service codes and the garden; save and share work on it. */
    @Test
    public void invitePageShowsQrAndSavesAndShares() throws Exception {
        TestEnv.signIn();
        // Write permission is granted up front so the save button can write the image file without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GardenInviteActivity activity = launch(GardenInviteActivity.class, a -> GardenInviteActivity.start(a, "1001"));
        ImageView img = activity.findViewById(R.id.img_qr);
        // The QR image is read only once the ImageView holds a drawable; tv_retry staying GONE
        // then shows the retry view was not brought up.
        TestEnv.await(() -> img.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_retry).getVisibility());
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // Pixels are copied row by row with the bitmap width as stride, the ARGB int layout
        // RGBLuminanceSource expects. HybridBinarizer then turns them black and white for
        // QRCodeReader.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The expected text is QR_BASE plus a fixed code, the garden id given to start and the
        // signed-in member id, so the QR must carry both the garden and the inviter.
        assertEquals(ConfigUtil.QR_BASE + "01002&objectId=1001&memberId=" + UserInfo.get().getMemberId(), text);

        activity.findViewById(R.id.tv_save).performClick();
        // The shadow media scanner records each path the save hands to it; the first recorded file
        // must exist with some bytes in it.
        TestEnv.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);

        activity.findViewById(R.id.tv_share).performClick();
        // Share opens a dialog rather than an activity, so the newest shown dialog is checked for
        // the WeChat session entry.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.share_wx_session));
        TestEnv.advance(1000);
    }

    /** InviteGardenInfoActivity shows the garden and, once confirmed, the new member is in it and the page closes. */
    @Test
    public void gardenInfoJoinsGarden() {
        // A new number starts with no gardens, which lets the final check expect exactly "1001"
        // and nothing else.
        SimpleLoginData d = codeLogin(freshTel());

        InviteGardenInfoActivity activity = launch(InviteGardenInfoActivity.class, a -> InviteGardenInfoActivity.start(a, "1001"));
        TextView name = activity.findViewById(R.id.tv_name);
        TestEnv.await(() -> "一号大棚".equals(name.getText().toString()));
        assertEquals("蔬菜育苗", ((TextView) activity.findViewById(R.id.tv_major)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        // The confirm button only opens an alert; the join goes ahead once that alert's confirm is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // The clock moves on 1000 ms on each poll so any delayed finish the page schedules gets to
        // run.
        TestEnv.await(() -> {
            TestEnv.advance(1000);
            return activity.isFinishing();
        });
        HashMap<String, Object> q = new HashMap<>();
        q.put("userId", d.getMemberId());
        StringBuilder ids = new StringBuilder();
        // getOwnerInfoList answers with a map of garden lists. Every objectId across all lists is
        // joined, so any extra or missing garden changes the string.
        for (List<GardenRoleBean> list : HttpUtil.commonApi().getOwnerInfoList(q).blockingFirst().getData().values()) {
            for (GardenRoleBean g : list) ids.append(g.getObjectId());
        }
        assertEquals("1001", ids.toString());
    }
}
