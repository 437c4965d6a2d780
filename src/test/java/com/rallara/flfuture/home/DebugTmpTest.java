package com.rallara.flfuture.home;

import android.app.Activity;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    @Test
    public void debug() {
        Session.freshBackend();
        Session.register("homeuser1", "secret123");
        com.rallara.flfuture.model.Config.mInfoUtil = null;
        Activity forum = Forums.open("星际远征");
        final long end = System.currentTimeMillis() + 4000;
        RealTime.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return System.currentTimeMillis() > end; }
        });
        System.out.println("DBG dialogs " + ShadowDialog.getShownDialogs());
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        System.out.println("DBG list h=" + list.getHeight() + " children=" + list.getChildCount() + " count=" + list.getAdapter().getCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());

        final long end2 = System.currentTimeMillis() + 3000;
        RealTime.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return System.currentTimeMillis() > end2; }
        });
        System.out.println("DBG list h=" + list.getHeight() + " children=" + list.getChildCount() + " count=" + list.getAdapter().getCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition() + " layoutreq=" + list.isLayoutRequested() + " next=" + org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("DBG child " + i + " " + list.getChildAt(i) + " top=" + list.getChildAt(i).getTop() + " h=" + list.getChildAt(i).getHeight());
        list.setSelection(list.getAdapter().getCount() - 2);
        final long end3 = System.currentTimeMillis() + 3000;
        RealTime.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return System.currentTimeMillis() > end3; }
        });
        System.out.println("DBG list h=" + list.getHeight() + " children=" + list.getChildCount() + " count=" + list.getAdapter().getCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
    }
}
