// Stand-in for RefreshActionItem (com.manuelpeinado.refreshactionitem, an ActionBarSherlock add-on,
// not served): an action-bar button that shows the menu item's icon, or a spinning progress bar
// while showProgress(true); a click on the button goes to the RefreshActionListener.
package com.manuelpeinado.refreshactionitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.MenuItem;

public class RefreshActionItem extends ActionProvider {

    public interface RefreshActionListener {
        void onRefreshButtonClick(RefreshActionItem sender);
    }

    private Context mContext;

    private MenuItem mMenuItem;

    private RefreshActionListener mListener;

    private boolean mShowingProgress;

    private ImageButton mButton;

    private ProgressBar mProgress;

    public RefreshActionItem(Context context) {
        super(context);
        mContext = context;
    }

    public void setMenuItem(MenuItem menuItem) {
        mMenuItem = menuItem;
    }

    public void setRefreshActionListener(RefreshActionListener listener) {
        mListener = listener;
    }

    public void showProgress(boolean show) {
        mShowingProgress = show;
        updateViews();
    }

    public boolean isShowingProgress() {
        return mShowingProgress;
    }

    @Override
    public View onCreateActionView() {
        FrameLayout layout = new FrameLayout(mContext);
        mButton = new ImageButton(mContext);
        if (mMenuItem != null) {
            mButton.setImageDrawable(mMenuItem.getIcon());
            mButton.setContentDescription(mMenuItem.getTitle());
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefreshButtonClick(RefreshActionItem.this);
                }
            }
        });
        layout.addView(mButton);
        mProgress = new ProgressBar(mContext);
        mProgress.setIndeterminate(true);
        layout.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateViews();
        return layout;
    }

    private void updateViews() {
        if (mButton != null) {
            mButton.setVisibility(mShowingProgress ? View.GONE : View.VISIBLE);
            mProgress.setVisibility(mShowingProgress ? View.VISIBLE : View.GONE);
        }
    }
}
