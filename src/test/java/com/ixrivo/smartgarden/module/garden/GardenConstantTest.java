/*
 * Checks the GardenConstant addresses built for Constants.DEBUG 1 and the helpers that append
 * stored garden, token, object and company values to them.
 */
package com.ixrivo.smartgarden.module.garden;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import static com.ixrivo.smartgarden.module.garden.GardenConstant.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GardenConstantTest {

    /** Rule: the DEBUG 1 addresses — garden pages on the garden web base, app pages on app_web — and the params the page URLs get. */
    @Test
    public void releaseAddressesAndParams() {
        // The prefixes asserted below hold only for DEBUG 1.
        assertEquals(1, Constants.DEBUG);
        String garden = "https://plantweb.example/intelligent_garden/m/#/";
        assertEquals(garden + "garden/command?id=", GARDEN_URL);
        for (String page : new String[]{NETACCESSEQUIPURL, GARDENMANAGE, TASK_MANAGE, LOOP_CHECK}) {
            assertTrue(page, page.startsWith(garden + "account/") && page.endsWith("isApp=true"));
        }
        assertTrue(GARDEN_DEVICE, GARDEN_DEVICE.startsWith(garden) && GARDEN_DEVICE.endsWith("?qId="));
        assertTrue(GARDEN_WARN_MESSAGE, GARDEN_WARN_MESSAGE.startsWith(garden) && GARDEN_WARN_MESSAGE.endsWith("?isApp=true&id="));
        for (String page : new String[]{ERP_URL, CONTROL_URL, Debug_Mobile}) {
            assertTrue(page, page.startsWith("https://plantweb.example/app_web/"));
        }

        // False until keyGardenId is stored; relies on preferences starting empty in each test.
        assertFalse(hasGardenId());
        UserSp.putString("keyGardenId", "1001");
        assertTrue(hasGardenId());
        assertEquals(GARDEN_URL + "1001&isApp=true&hiddenBack=true", getGardenUrl());
        UserInfo.get().setToken("T");
        UserSp.putString("keyObjectId", "1002");
        UserSp.putString("keyCompanyId", "101");
        String control = getControlUrl();
        // The URL ends with t= and a varying number, for example
        // CONTROL_URL?token=T&objectId=1002&companyId=101&t=17; Pattern.quote escapes the fixed
        // part so only the digits are matched loosely.
        assertTrue(control, control.matches(Pattern.quote(CONTROL_URL + "?token=T&objectId=1002&companyId=101&t=") + "\\d+"));
    }
}
