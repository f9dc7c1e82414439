/*
 * Robolectric tests of the location bridge between the main screen's web page and the native map
 * picker. setUp grants location permissions, fakes a GPS fix and two geocoded places, starts the
 * test server through TestEnv and builds MainActivity. It then takes the JavaScriptObject
 * registered as AndroidObj, so the tests can call it the way the page does. Answers are read back
 * with js(w) from the script the bridge runs in the web view.
 */
package com.ixrivo.maplib;

import android.app.*;
import android.content.*;
import android.location.*;
import android.webkit.WebView;
import android.widget.*;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.stub.Geocoding;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.maplib.search.LocateSearchFragment;
import com.ixrivo.smartgarden.*;
import com.ixrivo.smartgarden.common.web.JavaScriptObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

import static android.location.LocationManager.GPS_PROVIDER;
import static com.ixrivo.smartgarden.common.web.WebBridgeTest.js;
import static com.ixrivo.smartgarden.common.web.WebBridgeTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoosePositionTest {
    private ActivityController<MainActivity> main;
    /**
     * Only pickPlaceAndReturnIt builds this, so tearDown checks it for null.
     */
    private ActivityController<ChoosePositionActivity> map;
    private WebView w;
    private JavaScriptObject page;

    private static Address addr(String name, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(28.2);
        here.setLongitude(112.98);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // This fix, 28.2/112.98, is what silent locate reports as lat and lon.
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, here);
        SDKInitializer.initialize(app);
        // Geocoding answers with these two places in this order; 岳麓山, the first, becomes the
        // default name and the silent-locate address.
        shadowOf(Geocoding.get(app)).setFromLocation(Arrays.asList(addr("岳麓山", 28.18, 112.94), addr("橘子洲", 28.19, 112.96)));
        TestEnv.server();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        w = web(main.get());
        page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        if (map != null) map.pause().stop().destroy();
    }

    /** The page's locateUi opens the map, a nearby place then a keyword suggestion is picked, and the choice reaches the page. */
    @Test
    public void pickPlaceAndReturnIt() {
        page.locateUi();
        ShadowActivity sm = shadowOf(main.get());
        TestEnv.await(() -> sm.peekNextStartedActivityForResult() != null);
        Intent request = sm.getNextStartedActivityForResult().intent;
        // Building the picker from the captured intent carries the page's request extras through.
        map = Robolectric.buildActivity(ChoosePositionActivity.class, request).setup();
        ChoosePositionActivity a = map.get();
        ListView nearby = a.findViewById(R.id.lv_location_position);
        EditText name = a.findViewById(R.id.et_final_name);
        // Three rows come from the two stubbed places, and the name field starts as 岳麓山.
        TestEnv.await(() -> nearby.getAdapter().getCount() == 3);
        assertEquals("岳麓山", name.getText().toString());
        // Position 2 is the row for 橘子洲, which replaces the name.
        nearby.performItemClick(null, 2, 2);
        assertEquals("橘子洲", name.getText().toString());

        ((EditText) a.findViewById(R.id.et_search)).setText("岳麓");
        // Searching shows LocateSearchFragment, tagged with its class name, which is looked up
        // once the clock has moved on.
        a.findViewById(R.id.fl_search).performClick();
        TestEnv.advance(10);
        LocateSearchFragment search = (LocateSearchFragment) a.getSupportFragmentManager()
                .findFragmentByTag(LocateSearchFragment.class.getName());
        TestEnv.await(() -> search.listView.getAdapter().getCount() == 2);
        search.listView.performItemClick(null, 0, 0);
        TestEnv.advance(10);
        assertTrue(search.isHidden());
        assertEquals("岳麓山", name.getText().toString());
        // The returned coordinates, 28.18/112.94, belong to the picked suggestion, not to 橘子洲 or
        // the device fix.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("28.18", result.getStringExtra("latitude"));
        assertEquals("112.94", result.getStringExtra("longitude"));

        // Handing the result back to MainActivity makes it call the page's onLocate; js(w) is also
        // the assertion message, so a failure prints the script.
        sm.receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(js(w), js(w).startsWith("onLocate({\"lat\":\"28.18\",\"lon\":\"112.94\",\"regionCode\":\"0\",\"address\":\"岳麓山\""));
    }

    /** The page's locate() is answered by AppUtil.locateSilence with the device's place. */
    @Test
    public void silentLocateAnswersPage() {
        // No picker is involved here: the answer has the device coordinates and the first geocoded
        // name in both address fields.
        page.locate();
        TestEnv.await(() -> js(w) != null);
        assertTrue(js(w), js(w).startsWith("onLocate({\"lat\":\"28.2\",\"lon\":\"112.98\",\"regionCode\":\"0\","
                + "\"address\":\"岳麓山\",\"detailAddress\":\"岳麓山\""));
    }
}
