/*
 * Shows the user's discussion message history in a pull-to-refresh list, with its labels swapped
 * for "get more" wording. onCreate starts one request, and a successful reply is parsed into a
 * MessageDiscussResponse. Its items are appended to mMessageDiscussItems; the list adapter is
 * created for the first batch and only notified afterwards. An empty batch shows a "load complete"
 * toast instead. Network failures show a toast, and the refresh indicator is closed on the
 * success, parse-error and failure paths.
 */
package com.rallara.flfuture.controller.message;

import android.os.Bundle;
import android.view.View;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.MessageDiscussItem;
import com.rallara.flfuture.model.bean.MessageDiscussResponse;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.ContentView;

@ContentView(R.layout.fl_forum_discuss_list_layout)
public class DiscussListAct extends PullToRefreshActivityListView{

	/**
	 * Sent as the page number of the history request, as a string.
	 */
	String page = "1";//第一page获取1，第二page获取2；
	DiscussListAdapter mAdapter;
	/**
	 * Holds only the latest batch from the server; mMessageDiscussItems keeps everything shown so
	 * far.
	 */
	ArrayList<MessageDiscussItem> aMessageDiscussItems = new ArrayList<MessageDiscussItem>();

	ArrayList<MessageDiscussItem> mMessageDiscussItems = new ArrayList<MessageDiscussItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}


	@Override
	protected void initUI() {
		super.initUI();
		mPullRefreshListView.setRefreshingLabel(getString(R.string.pull_to_refresh_getmore));
		mPullRefreshListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_getmore));
		mPullRefreshListView.setPullLabel(getString(R.string.pull_to_getmore));	
	}

	private void initData(){
		requestData();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getActionBarTitle());
		getSupportActionBar().setDisplayShowHomeEnabled(true);	
	}

	@Override
	public int getActionBarTitle() {
		return R.string.str_user_message_title;
	}

	@Override
	public String getDefaultURL() {
		// Returns null; this screen builds its own URL in requestData.
		return null;
	}

	private void requestData() {
		// The second id argument is sent as an empty string, so only the user's uuid and the page
		// select the history.
		asyncHttpClient.get(this, UrlHandler.getDiscussHistoryURL(UserData.getUuid(this),"",page), NetHelper.getRequestHeaders(), null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						MessageDiscussResponse response;
						try {
							response = new Gson().fromJson(new String(responseBody, "utf-8"), MessageDiscussResponse.class);
							aMessageDiscussItems = response.getResult();
							loadData();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							onRefreshComplete();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						SuperToast.show(getString(R.string.net_error), DiscussListAct.this);
						onRefreshComplete();
					}
				});
	}


	private void loadData() {
		// Only the latest batch decides whether anything new arrived; the items already shown are
		// kept either way.
		if(aMessageDiscussItems.isEmpty()){
			SuperToast.show(getString(R.string.load_complete), this);
			onRefreshComplete();
		}else{
			mMessageDiscussItems.addAll(aMessageDiscussItems);
			loadAdapter();
			onRefreshComplete();
		}
	}

	private void loadAdapter() {
		mPullRefreshListView.setVisibility(View.VISIBLE);
		if (null == mAdapter) {
			// The adapter is handed the accumulating list object itself, and later batches are
			// appended to that same object before notifyDataSetChanged.
			mAdapter = new DiscussListAdapter(this, mMessageDiscussItems);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
}
