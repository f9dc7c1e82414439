/*
 * Robolectric tests of the location rules: LocateUtil's "lon,lat" string helpers, reverse
 * geocoding through a shadowed geocoder, repeated startLocation calls, and the 15-minute window
 * after a refusal. The window is kept in UserSp under KEY as the time of the last refusal. The
 * last test rewrites that time to put the check on either side of the window and drives locate()
 * through the page's "AndroidObj" bridge.
 */
package com.ixrivo.smartgarden.util;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.location.*;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.stub.Geocoding;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.maplib.util.LocateUtil;
import com.ixrivo.smartgarden.*;
import com.ixrivo.smartgarden.common.web.JavaScriptObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static com.ixrivo.smartgarden.common.web.WebBridgeTest.js;
import static com.ixrivo.smartgarden.common.web.WebBridgeTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocateRulesTest {
    /**
     * UserSp key holding the time, in milliseconds, of the last locate refusal.
     */
    private static final String KEY = "key_last_reject_locate_time";

    /** Rule: LocateUtil joins and splits "lon,lat", and reverseGeoCode looks up the point it is given. */
    @Test
    public void lonLatFormsAndReverseGeoCode() {
        LocateUtil u = LocateUtil.get();
        assertEquals("112.97,28.19", u.connectLonglat("112.97", "28.19"));
        // The string and double overloads give the same joined form.
        assertEquals("112.97,28.19", u.connectLonglat(112.97, 28.19));
        assertEquals(112.97, u.getLongitude("112.97,28.19"), 0);
        assertEquals(28.19, u.getLatitude("112.97,28.19"), 0);
        assertEquals("112.97", u.getLongitudeString("112.97,28.19"));
        assertEquals("28.19", u.getLatitudeString("112.97,28.19"));
        // A string with no comma gives 0 and "" for latitude, null gives 0 and "", and a
        // non-numeric part gives 0.
        assertEquals(0, u.getLatitude("112.97"), 0);
        assertEquals("", u.getLatitudeString("112.97"));
        assertEquals(0, u.getLongitude(null), 0);
        assertEquals("", u.getLongitudeString(null));
        assertEquals(0, u.getLongitude("abc,28.19"), 0);

        Application app = RuntimeEnvironment.getApplication();
        // The map SDK is set up before any geocode call.
        SDKInitializer.initialize(app);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "湖南省长沙市天心区");
        // The shadowed geocoder answers any lookup with this one address.
        shadowOf(Geocoding.get(app)).setFromLocation(Collections.singletonList(place));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        ReverseGeoCodeResult[] got = new ReverseGeoCodeResult[1];
        // A one-slot array lets the lambda store the result so the test thread can poll it.
        u.setReverseCallback(r -> got[0] = r);
        u.reverseGeoCode(c.get(), "112.97", "28.19");
        TestEnv.await(() -> got[0] != null);
        // The host activity is destroyed only after the answer has arrived.
        c.pause().stop().destroy();
        assertEquals("湖南省长沙市天心区", got[0].getAddress());
        // The result's location must echo the point that was asked for, not one taken from the
        // address.
        assertEquals(28.19, got[0].getLocation().latitude, 0);
        assertEquals(112.97, got[0].getLocation().longitude, 0);
    }

    /** Rule: startLocation called again stops the client from the call before, so one fix gives one result. */
    @Test
    public void repeatedStartKeepsOneClient() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission and an enabled GPS provider let the simulated fix reach the
        // client.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "湖南省长沙市天心区");
        shadowOf(Geocoding.get(app)).setFromLocation(Collections.singletonList(place));
        List<BDLocation> got = new ArrayList<>();
        LocateUtil.get().startLocation(got::add, app);
        // The second call must stop the client from the first, so the single fix below gives one
        // callback, not two.
        LocateUtil.get().startLocation(got::add, app);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.19);
        fix.setLongitude(112.97);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        TestEnv.await(() -> !got.isEmpty());
        // Waits 500 ms more so a second delivery, if any, would arrive before the count is
        // checked.
        long end = System.currentTimeMillis() + 500;
        TestEnv.await(() -> System.currentTimeMillis() > end);
        assertEquals(1, got.size());
        assertEquals(BDLocation.TypeGpsLocation, got.get(0).getLocType());
    }

    /** Rule: a locate refusal stops the page's locate() from asking again for 15 minutes; after that it asks again. */
    @Test
    public void refusalWindowOfFifteenMinutes() {
        TestEnv.server();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        WebView w = web(c.get());
        // MainActivity's WebView exposes the bridge under "AndroidObj"; locate() is called on it
        // the way the page would call it.
        JavaScriptObject page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
        // The script locate sends back to the page when location is refused.
        String refused = "onLocate({\"errorCode\":2,\"errorMsg\":\"获取定位权限失败\"})";
        try {
            page.locate();
            Dialog ask = ShadowDialog.getLatestDialog();
            // Cancelling the permission alert counts as a refusal: the error goes back to the page
            // and the time goes into UserSp.
            ask.findViewById(R.id.alert_cancel).performClick();
            TestEnv.await(() -> refused.equals(js(w)));
            assertTrue(System.currentTimeMillis() - UserSp.getLong(KEY) < 1000);

            // Evaluating an empty script replaces what js(w) reports, so the refusal seen next
            // must come from the next locate().
            w.evaluateJavascript("", null);
            // 15 * 60_000 is 900,000 ms; a refusal 899 s ago is still inside the window, so locate
            // answers refused at once and opens no alert.
            UserSp.putLong(KEY, System.currentTimeMillis() - 15 * 60_000 + 1000);
            page.locate();
            assertEquals(refused, js(w));
            assertSame(ask, ShadowDialog.getLatestDialog());

            // A refusal 901 s ago is outside the window, so locate asks again with a new alert.
            UserSp.putLong(KEY, System.currentTimeMillis() - 15 * 60_000 - 1000);
            page.locate();
            assertNotSame(ask, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The activity is destroyed even if a check fails, so it does not carry over into
            // later tests.
            c.pause().stop().destroy();
        }
    }
}
