/*
 * Takes the activity's decor content into a FrameLayout and lets a ViewDragHelper move it
 * sideways. attachToActivity must run first: it sets mActivity and mContentView, which the drag
 * callback and scrollToFinishActivity use. The callback stores each new left edge in mContentLeft
 * for onLayout and finishes the activity once the content reaches its full width; computeScroll
 * drives the settling frame by frame.
 */
package com.rallara.flfuture.libs.ui.widget.SwipeLayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts an activity's content. A drag that starts at a tracked edge slides the content aside; let
 * go past a third of the width (or flung) it slides out and the activity finishes, otherwise it
 * slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /**
     * At width 1080 a release beyond 324 px slides the content out.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private Activity mActivity;

    private View mContentView;

    private ViewDragHelper mDragHelper;

    private int mEdgeFlags = EDGE_LEFT;

    private boolean mEnable = true;

    /**
     * Left edge last reported by the drag helper; 0 until a drag moves the content.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        // Minimum fling speed of 400 dp per second in pixels; ViewDragHelper reports slower
        // release velocities as 0.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Slides the content out to the right; the activity finishes when it is gone.
     */
    public void scrollToFinishActivity() {
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child is removed first because a view can have only one parent; this layout then
        // takes its place in the decor view.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving for the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps a dragged content where it was dragged when something asks for a new layout.
        if (mContentView != null) {
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be grabbed, and only when the touch began at a tracked
            // edge.
            return child == mContentView && mDragHelper.isEdgeTouched(mEdgeFlags, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the width: with width 1080, -50 becomes 0 and 1200
            // becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            invalidate();
            // The isFinishing check keeps finish from being called again if the position is
            // reported at the width once more.
            if (left >= changedView.getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward velocity the helper reports, or a left edge past 30% of the width,
            // settles out; with width 1080 and no fling, left 400 goes to 1080 and left 200 goes
            // back to 0.
            int left = xvel > 0 || mContentLeft > width * FINISH_THRESHOLD ? width : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }

}
