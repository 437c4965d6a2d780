package com.rallara.flfuture.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class OutLinkThreadActTest {

    @Before
    public void setUp() {
        Session.freshBackend();
        Session.register("reader03", "secret123");
    }

    /** J15: the forum's activity row opens its page in OutLinkThreadAct, a JS web view with its own back history. */
    @Test
    public void activityRowOpensWebPage() {
        OutLinkThreadAct page = (OutLinkThreadAct) Threads.tapInForum("102", "西游降魔录", "1005");
        String url = "http://act.gamehub.example/act/page?acid=1&fid=102";
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A link on the page loads in the same view and goes on the screen's own history; the
        // bottom menu's back (item 0) returns to the activity page.
        String rules = "http://act.gamehub.example/act/rules?acid=1";
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, rules));
        client.onPageStarted(web, rules, null);
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
        GridView menu = (GridView) page.findViewById(R.id.buttom_menu_layout);
        menu.performItemClick(null, 0, 0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** J15: back and forward load the pages as they were visited, capitals kept, and the first page is in the history once. */
    @Test
    public void backAndForwardKeepTheAddressesAsVisited() {
        String url = "http://act.gamehub.example/act/Page?acid=1&fid=102";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutLinkThreadAct.class);
        intent.putExtra("url", url);
        OutLinkThreadAct page = Screens.start(intent);
        WebView web = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        String rules = "http://act.gamehub.example/act/Rules?acid=1&Tab=A";
        assertTrue(client.shouldOverrideUrlLoading(web, rules));
        client.onPageStarted(web, rules, null);

        GridView menu = (GridView) page.findViewById(R.id.buttom_menu_layout);
        menu.performItemClick(null, 0, 0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, url, null);
        assertFalse(page.canGoback());
        menu.performItemClick(null, 1, 1);
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
    }
}
