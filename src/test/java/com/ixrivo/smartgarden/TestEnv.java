package com.ixrivo.smartgarden;

import android.os.Looper;

import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.common.http.HttpUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.GardenServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on this machine (the port of the smartgarden.baseUrl
 * setting that the build passes to the tests), a signed-in member, and waiting for answers that
 * come back through the main looper.
 */
public final class TestEnv {

    private static GardenServer server;

    private TestEnv() {
    }

    public static GardenServer server() {
        if (server == null) {
            String url = System.getProperty("smartgarden.baseUrl");
            server = GardenServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1")));
        }
        return server;
    }

    /** Signs the demo member in through the app's own UserService and keeps it in UserInfo. */
    public static void signIn() {
        server();
        Map<String, String> map = new HashMap<>();
        map.put("account", GardenServer.DEMO_TEL);
        map.put("password", GardenServer.DEMO_PASSWORD);
        SimpleLoginData data = HttpUtil.userApi().login(map).blockingFirst().getData();
        UserInfo.get().setToken(data.getToken());
        UserInfo.get().setMemberId(data.getMemberId());
        UserInfo.get().setNickName(data.getNickName());
        UserInfo.get().setTel(data.getTel());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
