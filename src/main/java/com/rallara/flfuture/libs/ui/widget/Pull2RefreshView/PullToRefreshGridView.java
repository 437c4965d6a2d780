/*
 * Supplies a GridView built from this tag's attributes and reports it ready for a pull when it has
 * no items or its first cell sits at the top of its padding.
 */
package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView; the GridView attributes (numColumns, spacing, ...) go on this
 * tag.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        if (mRefreshableView.getCount() == 0) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            View first = mRefreshableView.getChildAt(0);
            // With padding top 0, a first cell at top 0 allows a pull and one scrolled to -1 does
            // not; no child yet counts as ready.
            return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
        }
        return false;
    }

}
