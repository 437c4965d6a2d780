/*
 * Wraps a subclass-built scrolling view under a fixed-height header and turns a downward drag into
 * a pull. onInterceptTouchEvent decides whether a move becomes a drag, onTouchEvent feeds each
 * move to pullEvent, and a release either starts refreshing or scrolls back. Drag moves set a
 * negative scrollY directly with scrollTo, while animated moves go through smoothScrollTo,
 * mScroller and computeScroll. mState is shared by all of them and picks the header label; in the
 * refreshing state both touch methods return false until onRefreshComplete resets it.
 */
package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.rallara.flfuture.R;

/**
 * A header (spinner and label) above a refreshable view. The header sits above the top edge (the
 * negative top padding) and is scrolled into sight when the view, already at its top, is pulled
 * down. Let go once the header is fully out and the view refreshes: the header stays showing the
 * refreshing label and the listener is told; onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static enum Mode {
        PULL_DOWN_TO_REFRESH
    }

    /**
     * Called from onTouchEvent when a pull is let go in the release state, after the header has
     * already switched to the refreshing label.
     */
    public static interface OnRefreshListener {

        public void onRefresh();

    }

    /** The header moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;

    private static final int STATE_PULL_TO_REFRESH = 1;

    private static final int STATE_RELEASE_TO_REFRESH = 2;

    /**
     * Header held open; every touch is refused until onRefreshComplete.
     */
    private static final int STATE_REFRESHING = 3;

    protected T mRefreshableView;

    private ProgressBar mHeaderProgress;

    private TextView mHeaderText;

    /**
     * Header height in pixels, 60 dp, so 120 px at density 2.0; pullEvent also uses it as the
     * scroll distance beyond which a release refreshes.
     */
    private int mHeaderHeight;

    private int mTouchSlop;

    /**
     * Y of the touch-down; pullEvent measures the pull from here, so the slop travelled before the
     * drag began counts too.
     */
    private float mInitialMotionY;

    private float mLastMotionX;

    private float mLastMotionY;

    /**
     * True from the move that starts a pull until the finger lifts; while true
     * onInterceptTouchEvent keeps taking the gesture.
     */
    private boolean mIsBeingDragged = false;

    private int mState = STATE_RESET;

    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;

    private String mPullLabel;

    private String mReleaseLabel;

    private String mRefreshingLabel;

    private OnRefreshListener mOnRefreshListener;

    private Scroller mScroller;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        header.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding((int) (8 * density), 0, 0, 0);
        header.addView(mHeaderText);
        addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

        // The inner view gets the tag's attributes (divider, numColumns, padding, ...), but not its
        // id, and its visibility stays with this wrapper.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        mRefreshableView.setVisibility(View.VISIBLE);
        // Height 0 with weight 1 gives the inner view all the height left below the header.
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // Shifts everything up by the header height, so at scrollY 0 the header is above the
        // visible area and a negative scrollY brings it down.
        setPadding(0, -mHeaderHeight, 0, 0);
        updateHeader();
    }

    /**
     * Called from this class's constructor, before any field initialisers of the subclass have
     * run, so an implementation must not rely on its own fields.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its very top, so a downward drag pulls the header.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
        updateHeader();
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
        updateHeader();
    }

    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        updateHeader();
    }

    /**
     * Shows the refreshing header without a pull. The listener is not called: the caller starts
     * the refresh itself.
     */
    public void setAutoRefresh() {
        setRefreshingInternal();
    }

    public void stopAutoRefersh() {
        onRefreshComplete();
    }

    /**
     * Hides the header and goes back to waiting for a pull.
     */
    public void onRefreshComplete() {
        // Must be called after every refresh, whether started by a pull or by setAutoRefresh;
        // until then the state stays refreshing and all touches are refused.
        mState = STATE_RESET;
        updateHeader();
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing no pull may start and the gesture stays with the child.
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = mInitialMotionY = event.getY();
            mLastMotionX = event.getX();
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - mLastMotionY;
            float dx = Math.abs(event.getX() - mLastMotionX);
            // A drag starts only when the finger has moved down more than the slop, more down than
            // sideways, and the inner view is at its top; mLastMotionY is not moved before that,
            // so dy is the total since touch-down. With slop 16, dy 20 and dx 5 start a pull, dy
            // 20 and dx 30 do not.
            if (mMode == Mode.PULL_DOWN_TO_REFRESH && dy > mTouchSlop && dy > dx
                    && isReadyForPull()) {
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            break;
        }
        // Returning true takes the rest of the gesture from the child; later events arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only when no child took the touch, e.g. an empty list.
            mLastMotionY = mInitialMotionY = event.getY();
            return isReadyForPull();
        case MotionEvent.ACTION_MOVE:
            if (!mIsBeingDragged && event.getY() - mInitialMotionY > mTouchSlop) {
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                mLastMotionY = event.getY();
                pullEvent();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsBeingDragged) {
                mIsBeingDragged = false;
                // Only a release in the release state refreshes; any other release slides the
                // header back.
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    setRefreshingInternal();
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            break;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Applies each animation step to this layout's scroll and keeps asking for frames
            // until the scroller is done.
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    private void pullEvent() {
        // Only downward movement counts, since upward is clamped to 0, and it is halved: down at y
        // 100, now at 340, min(-240, 0) / 2 gives scrollY -120.
        int newScrollY = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        scrollTo(0, newScrollY);
        // With a 120 px header, scrollY -120 is still pull to refresh and -121 is release to
        // refresh.
        int state = Math.abs(newScrollY) > mHeaderHeight ? STATE_RELEASE_TO_REFRESH
                : STATE_PULL_TO_REFRESH;
        if (state != mState) {
            mState = state;
            updateHeader();
        }
    }

    private void setRefreshingInternal() {
        mState = STATE_REFRESHING;
        updateHeader();
        smoothScrollTo(-mHeaderHeight);
    }

    private void updateHeader() {
        switch (mState) {
        case STATE_RELEASE_TO_REFRESH:
            mHeaderText.setText(mReleaseLabel);
            mHeaderProgress.setVisibility(View.GONE);
            break;
        case STATE_REFRESHING:
            mHeaderText.setText(mRefreshingLabel);
            mHeaderProgress.setVisibility(View.VISIBLE);
            break;
        default:
            mHeaderText.setText(mPullLabel);
            mHeaderProgress.setVisibility(View.GONE);
            break;
        }
    }

    private void smoothScrollTo(int y) {
        mScroller.forceFinished(true);
        // Animates over 300 ms from the current scrollY by the difference to the target, after any
        // running animation was stopped.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        invalidate();
    }

}
