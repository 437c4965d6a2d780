/*
 * Robolectric tests of the home screen. They cover the auto-refresh filling the forum and strategy
 * grids, the cache file the screen shows first and rewrites, the update prompt, the upload of
 * installed package names, and a refused refresh. Each test empties the backend and registers an
 * account, whose uuid is used for checks on the server side. The cache tests delete or prewrite
 * the file at Config.HOMECACHEFILEPATH plus "homecache" before the screen starts, because the
 * screen shows that file's contents as soon as it opens.
 */
package com.rallara.flfuture.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.HomeDataTopAd;
import com.fl.gamehelper.base.info.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class HomeActicityTest {

    private String uuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("homeuser1", "secret123");
    }

    private HomeActicity openHome() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActicity.class));
    }

    /** J1: after the auto-refresh the home shows the seeded forums and strategy items and keeps the answer as its cache. */
    @Test
    public void showsForumsAndStrategyAndWritesCache() throws Exception {
        // Deleting the cache first makes sure the file read at the end was written during this
        // visit.
        File cache = new File(Config.HOMECACHEFILEPATH + "homecache");
        cache.delete();
        HomeActicity home = openHome();
        final GridView forums = (GridView) home.findViewById(R.id.fl_forum_my_playing_gridview);
        // The wait ends when four forum tiles are present; the first and the last are then checked
        // for order.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forums.getAdapter() != null && forums.getAdapter().getCount() == 4;
            }
        });
        assertEquals("星际远征", ((GameForumItem) forums.getAdapter().getItem(0)).getForumname());
        assertEquals("赛车狂飙", ((GameForumItem) forums.getAdapter().getItem(3)).getForumname());
        GridView raiders = (GridView) home.findViewById(R.id.fl_forum_raiders_gridview);
        assertEquals("【攻略】星际远征新手入门全攻略", ((HomeDataTopAd) raiders.getAdapter().getItem(0)).getTitle());
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.contains("星际远征新手入门全攻略")); // banner
        assertTrue(texts.contains("新人报到帖")); // text ad
        // The leading spaces are part of the entertainment text as the screen sets it.
        assertTrue(texts.contains("   魔法城堡隐藏关卡位置")); // entertainment
        // The cache is read as UTF-8 and must contain a forum name from the server's answer, which
        // shows the answer was saved.
        String cached = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        assertTrue(cached.contains("三国风云"));
    }

    /** J2: the stand-in offers a newer version, so the update prompt comes up with its text. */
    @Test
    public void offersTheUpdate() {
        openHome();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any alert dialog ends the wait; its message is then checked for the new version
                // text.
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains("发现新版本1.1"));
    }

    /** J3: opening home sends the installed package names, which the backend now holds for the account. */
    @Test
    public void uploadsInstalledApps() {
        openHome();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the backend has recorded an upload for this uuid; the first entry
                // must include this app's own package name.
                return !BackendServer.uploadedPackagesOf(uuid).isEmpty();
            }
        });
        assertNotNull(BackendServer.uploadedPackagesOf(uuid).get(0));
        assertTrue(BackendServer.uploadedPackagesOf(uuid).get(0).contains(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** J1: home shows a cache kept from an earlier visit first; after the refresh the strategy grid shows and opens the refreshed items. */
    @Test
    public void refreshReplacesTheCachedStrategyItems() throws Exception {
        byte[] answer;
        // Fetches this account's home answer from UrlHandler's home data URL to build the
        // prewritten cache.
        InputStream in = new URL(UrlHandler.getHomeDataUrl(uuid)).openStream();
        try {
            answer = in.readAllBytes();
        } finally {
            in.close();
        }
        File cache = new File(Config.HOMECACHEFILEPATH + "homecache");
        // The cache directory may not exist yet, so it is created before writing.
        cache.getParentFile().mkdirs();
        // Only the first strategy title is changed, so the cached and the refreshed answers differ
        // in that one item.
        String earlier = new String(answer, StandardCharsets.UTF_8).replace("【攻略】星际远征新手入门全攻略", "【攻略】旧版入门");
        Files.write(cache.toPath(), earlier.getBytes(StandardCharsets.UTF_8));

        HomeActicity home = openHome();
        GridView raiders = (GridView) home.findViewById(R.id.fl_forum_raiders_gridview);
        // Right after start the grid must already show the cached title.
        assertEquals("【攻略】旧版入门", ((HomeDataTopAd) raiders.getAdapter().getItem(0)).getTitle());
        // The load-complete toast marks the end of the refresh; after it, the grid must hold the
        // server's title.
        GameForumActivityTest.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.load_complete));
        assertEquals("【攻略】星际远征新手入门全攻略", ((HomeDataTopAd) raiders.getAdapter().getItem(0)).getTitle());
    }

    /** J1: when the forum id is refused (the server no longer knows the account), the pull-to-refresh ends with the network error. */
    @Test
    public void refusedForumIdEndsTheRefresh() {
        // An empty forum uuid is saved and the backend is reset, so the server no longer knows the
        // account and refuses the home request.
        UserData.saveForumUuid(RuntimeEnvironment.getApplication(), "");
        BackendServer.reset();
        HomeActicity home = openHome();
        GameForumActivityTest.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.net_error));
        // The refusal must also end the pull-to-refresh, not only show the error toast.
        assertFalse(((PtrFrameLayout) home.findViewById(R.id.home_activity_pull_layout)).isRefreshing());
    }
}
