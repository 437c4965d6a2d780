package com.rallara.flfuture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeeActivityTest {

    private String nextScreen() {
        WelcomeeActivity activity = Robolectric.buildActivity(WelcomeeActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutAccountOpensLogin() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void withLoggedInAccountOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        PropertiesInfo info = UserData.getPropertiesInfo(context);
        info.uuid = "u-1";
        info.username = "player01";
        UserData.savePropertiesInfo(context, info);
        assertEquals(HomeActicity.class.getName(), nextScreen());
    }
}
