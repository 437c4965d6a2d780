/*
 * Activity form of the same wiring around a PullToRefreshGridView: a released pull calls
 * refresh(), and reaching the last cell calls loadMore() once until onRefreshComplete clears the
 * guard. Both hooks are empty here; the request overrides give no URL, no title id and no body,
 * and execute sends a GET through the given client.
 */
package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Grid screen with pull-down refresh and load-more at the end. The layout (set by @ContentView)
 * holds a PullToRefreshGridView with id pull_refresh_grid. Subclasses make their own requests, so
 * there is no default URL or title.
 */
public abstract class PullToRefreshGridAct extends BaseActionBarAct {

    protected PullToRefreshGridView mPullToRefreshGridView;

    protected GridView mGridView;

    protected boolean isCanLoadMore = true;

    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI needs the layout holding pull_refresh_grid already set, since findViewById would
        // otherwise find nothing.
        initUI();
    }

    protected void initUI() {
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mGridView = mPullToRefreshGridView.getRefreshableView();
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // First visible 12 plus 6 visible meets a total of 18 and starts a load; with no
                // cells nothing is loaded.
                if (isCanLoadMore && !isLoadingMore && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Flagged before loadMore so the onScroll calls that keep arriving at the end
                    // do not start another load.
                    isLoadingMore = true;
                    loadMore();
                }
            }
        });
    }

    protected void refresh() {
    }

    protected void loadMore() {
    }

    /**
     * Call when a refresh or a load ends: hides the header and re-arms load-more.
     */
    protected void onRefreshComplete() {
        mPullToRefreshGridView.onRefreshComplete();
        isLoadingMore = false;
    }

    /**
     * False stops load-more until set back to true; unlike the fragment form there is no footer to
     * update.
     */
    protected void setIsCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public int getActionBarTitle() {
        return 0;
    }

    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers,
            HttpEntity entity, ResponseHandlerInterface responseHandler) {
        // The entity argument is not passed on; null goes in its place.
        return client.get(this, URL, headers, null, responseHandler);
    }

}
