/*
 * Tests the push wiring with the push SDK running under Robolectric. It covers SDK init and the
 * device id, binding and dropping the member alias, registering again after an offline failure,
 * and how PushUtil maps payload JSON to target intents. The first two tests share the state of the
 * SDK's CloudPushService singleton through AliPush's init state. The last test only builds intents
 * and starts nothing.
 */
package com.ixrivo.smartgarden.common.push;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.MainActivity;
import com.ixrivo.smartgarden.app.SdkUtil;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.message.WarnMessageActivity;
import com.ixrivo.smartgarden.module.my.enterprise.CompanyAuthActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.smartgarden.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Reads out[0] right after listAliases returns, so it needs the callback to run before that
     * call returns.
     */
    private static List<String> aliases(CloudPushService push) {
        String[] out = new String[1];
        push.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                fail(errorMessage);
            }
        });
        // The response is a comma-separated list of aliases.
        return Arrays.asList(out[0].split(","));
    }

    /** initSdk registers AliPush and keeps the device id; the member's alias is bound at login and dropped at logout. */
    @Test
    public void initRegistersAndAliasFollowsMember() {
        SdkUtil.get().initSdk();
        CloudPushService push = PushServiceFactory.getCloudPushService();
        // State 1 after a successful registration, and the device id is copied into
        // Constants.USER_DEVICE_ID.
        assertEquals(1, AliPush.get().getInitState());
        assertFalse(push.getDeviceId().isEmpty());
        assertEquals(push.getDeviceId(), Constants.USER_DEVICE_ID);

        UserInfo.get().setMemberId(4321);
        // Binds the member id as an alias. clearUserInfo below must unbind it.
        UserUtil.addAlias(4321);
        assertTrue(aliases(push).contains("4321"));
        UserUtil.clearUserInfo();
        assertFalse(aliases(push).contains("4321"));
    }

    /** Push registration fails with no network; when the member's alias finds no device id, push registers again. */
    @Test
    public void failedRegistrationRetriedAtLogin() throws Exception {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        // The SDK's private device-id field is set by reflection so the device looks unregistered.
        Field deviceId = push.getClass().getDeclaredField("mDeviceId");
        deviceId.setAccessible(true);
        deviceId.set(push, ""); // a device that has never registered
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline to init.
        shadowOf(cm).setActiveNetworkInfo(null);
        AliPush.get().init();
        // Init state 2 records the failed registration, and the device id stays empty.
        assertEquals(2, AliPush.get().getInitState());
        assertEquals("", push.getDeviceId());

        shadowOf(cm).setActiveNetworkInfo(online);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With an empty device id, binding an alias starts registration again. This time it
        // succeeds: state 1 and a device id.
        UserUtil.addAlias(4321);
        assertEquals(1, AliPush.get().getInitState());
        assertFalse(push.getDeviceId().isEmpty());
        assertEquals(push.getDeviceId(), Constants.USER_DEVICE_ID);
        main.pause().stop().destroy();
    }

    private static Intent link(String json) {
        return PushUtil.get().getLinkIntent(RuntimeEnvironment.getApplication(), json);
    }

    private static String page(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Rule: PushUtil's push types, as PopupPushActivity hands them on (all values strings); missing type or bad JSON give null. */
    @Test
    public void linkIntentPerType() {
        Context c = RuntimeEnvironment.getApplication();
        // A gardenAlert payload opens the alert page, and gardenId is passed on as a string.
        Intent i = link("{\"type\":\"gardenAlert\",\"gardenId\":\"1002\",\"gardenName\":\"二号园\"}");
        assertEquals(WarnMessageActivity.class.getName(), page(i));
        assertEquals("1002", i.getStringExtra("gardenId"));
        // taskInfo and loopcheck both open WebViewActivity and differ only in the keyId constant.
        i = link("{\"type\":\"taskInfo\"}");
        assertEquals(WebViewActivity.class.getName(), page(i));
        assertEquals(GardenConstant.TASK_MANAGE, i.getStringExtra("keyId"));
        assertEquals(GardenConstant.LOOP_CHECK, link("{\"type\":\"loopcheck\"}").getStringExtra("keyId"));
        i = link("{\"type\":\"company\",\"itemId\":\"101\"}");
        assertEquals(CompanyAuthActivity.class.getName(), page(i));
        // The string itemId "101" becomes the int companyId of the CompanyResult passed along.
        assertEquals(101, ((CompanyResult) i.getSerializableExtra("company_result")).getCompanyId());
        // No type field, invalid JSON and a null payload each give a null intent.
        assertNull(link("{\"gardenId\":\"1001\"}"));
        assertNull(link("not json"));
        assertNull(PushUtil.get().getLinkIntent(c, null));
    }
}
