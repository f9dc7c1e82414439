package com.ixrivo.smartgarden;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.ixrivo.smartgarden.bootpage.BootPageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void boots() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        BootPageActivity a = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        System.out.println("ACT " + a);
    }
}
