/*
 * Checks the account API that an embedding game calls on FlGamePlatform, using a Robolectric
 * application and the test backend that Session sets up. The one test registers an account, calls
 * FlGamePlatformInit, and then reads the login status and the account info that the platform
 * reports.
 */
package com.rallara.flfuture.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.rallara.gameplatform.FlGamePlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J45: the game-platform API as an embedding game calls it. */
@RunWith(RobolectricTestRunner.class)
public class FlGamePlatformTest {

    @Before
    public void setUp() {
        // Runs before each test so that every test starts from Session.freshBackend() instead of
        // whatever an earlier test left behind.
        Session.freshBackend();
    }

    @Test
    public void reportsTheLoggedInAccount() {
        final Application app = RuntimeEnvironment.getApplication();
        FlGamePlatform platform = new FlGamePlatform(app);
        // The status is read before Session.register and before init, so 0 here is the status of a
        // platform that has no account yet.
        assertEquals(0, platform.FlLoginStatus());
        String uuid = Session.register("player01", "secret1");

        platform.FlGamePlatformInit();
        // Init finishes on its own later, so the test waits until ServiceInfo holds a non-empty
        // uid before it reads the status.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ServiceInfo.getUid(app).length() > 0;
            }
        });

        assertEquals(1, platform.FlLoginStatus());
        String[] info = platform.FlAccountInfo();
        // Only the first three entries of FlAccountInfo are compared (uuid, name and "1"), so the
        // array may hold more entries without failing the test.
        assertArrayEquals(new String[] {uuid, "player01", "1"}, new String[] {info[0], info[1], info[2]});
    }
}
