/*
 * Connects a PullToRefreshListView inside a fragment to two hooks: a released pull calls
 * refresh(), and scrolling to the last row calls loadMore() once, then not again until
 * onRefreshComplete clears the guard. initUI reads mView and mActivity, so both must be set before
 * it runs.
 */
package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;

import roboguice.fragment.RoboFragment;

/**
 * Fragment form of PullToRefreshActivityListView. The subclass sets mView (its inflated view,
 * holding a PullToRefreshListView with id pull_refresh_list) and mActivity, then calls initUI().
 */
public abstract class PullToRefreshFragmentListView extends RoboFragment {

    /** Fragment's own mView and mActivity are package-private, so they are declared again here. */
    protected View mView;

    protected Activity mActivity;

    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    protected PullToRefreshListView mPullRefreshListView;

    protected ListView mListView;

    protected LoadingFooterView mLoadingLayout;

    protected boolean isRefresh = false;

    protected boolean isCanLoadMore = true;

    private boolean isLoadingMore = false;

    protected void initUI() {
        mPullRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_list);
        mListView = mPullRefreshListView.getRefreshableView();
        // Built here, so initUI must run before refresh() or setIsCanLoadMore(true), which call
        // setLoading on it.
        mLoadingLayout = new LoadingFooterView(mActivity);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The last visible position reaching the total starts a load: first 10 plus 5
                // visible is 15, which meets a total of 15. An empty list, with total 0, never
                // starts one.
                if (isCanLoadMore && !isLoadingMore && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before loadMore, so further onScroll calls at the end do not start a
                    // second load.
                    isLoadingMore = true;
                    loadMore();
                }
            }
        });
    }

    protected void refresh() {
        isRefresh = true;
        setIsCanLoadMore(true);
    }

    protected void loadMore() {
    }

    /**
     * Call when a refresh or a load-more ends: it hides the header and lets the next scroll to the
     * end load again.
     */
    protected void onRefreshComplete() {
        mPullRefreshListView.onRefreshComplete();
        isLoadingMore = false;
    }

    protected void setIsCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
        if (canLoadMore) {
            mLoadingLayout.setLoading();
        }
    }

}
