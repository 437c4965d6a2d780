package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the ListView attributes go on this tag.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list's first row is the (empty) pull header frame, as in the library the screens were
        // written for: their item positions count it (GameForumActivity position - 2 with its own
        // header, MessageListAct position - 1, ThreadDetailAct setSelection(2) for the replies).
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        if (mRefreshableView.getCount() == 0) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            View first = mRefreshableView.getChildAt(0);
            return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
        }
        return false;
    }

}
