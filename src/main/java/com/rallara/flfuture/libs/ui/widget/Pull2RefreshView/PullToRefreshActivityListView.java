package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * List screen with pull-down refresh and load-more at the end. The layout (set by @ContentView)
 * holds a PullToRefreshListView with id pull_refresh_list; initUI() finds it right after the
 * content is set. A pull calls refresh(), reaching the last row calls loadMore() while
 * isCanLoadMore. Subclasses add mLoadingLayout as the list footer themselves.
 */
public abstract class PullToRefreshActivityListView extends BaseActionBarAct {

    protected PullToRefreshListView mPullRefreshListView;

    protected ListView mListView;

    protected LoadingFooterView mLoadingLayout;

    /** Set by refresh(); the subclass clears it once the fresh first page has replaced the list. */
    protected boolean isRefresh = false;

    protected boolean isCanLoadMore = true;

    /** One loadMore() at a time; cleared by onRefreshComplete(). */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @ContentView set the layout inside super.onCreate, so the list is there now.
        initUI();
    }

    protected void initUI() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView = mPullRefreshListView.getRefreshableView();
        mLoadingLayout = new LoadingFooterView(this);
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
                if (isCanLoadMore && !isLoadingMore && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoadingMore = true;
                    loadMore();
                }
            }
        });
    }

    /**
     * Starts over from the first page: loading more is allowed again.
     */
    protected void refresh() {
        isRefresh = true;
        setIsCanLoadMore(true);
    }

    protected void loadMore() {
    }

    protected void onRefreshComplete() {
        mPullRefreshListView.onRefreshComplete();
        isLoadingMore = false;
    }

    /**
     * true also puts the footer back to its loading look; with false the caller sets the footer
     * text (setEmpty).
     */
    protected void setIsCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
        if (canLoadMore) {
            mLoadingLayout.setLoading();
        }
    }

    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    /**
     * The default request is a GET of the URL; the entity is not used.
     */
    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers,
            HttpEntity entity, ResponseHandlerInterface responseHandler) {
        return client.get(this, URL, headers, null, responseHandler);
    }

}
