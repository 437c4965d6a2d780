package com.rallara.flfuture.libs.ui.widget.SwipeLayout;

import android.app.Activity;
import android.view.View;

/**
 * Gives an activity a SwipeBackLayout: made in onActivityCreate, put around the window content
 * in onPostCreate, once the content view is set.
 */
public class SwipeBackActivityHelper {

    private Activity mActivity;

    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        return mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

}
