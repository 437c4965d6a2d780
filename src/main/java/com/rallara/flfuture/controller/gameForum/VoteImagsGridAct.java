/*
 * Shows every image of a vote in a grid and lets the user pick one. The picked index goes back to
 * the caller as "position" with Config.VOTE_GRID_RESPONSE_CODE, and VoteImagsAct uses it to move
 * its pager. The detail arrives serialized under "ItemDetailData", and its voteInfo entries supply
 * the image URLs in order, so a grid index equals an option index.
 */
package com.rallara.flfuture.controller.gameForum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.ImageVoteAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.VoteInfoData;
import com.rallara.flfuture.utils.MyActionProvider;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_imgsgrid_view_vote_layout)
public class VoteImagsGridAct extends BaseActionBarAct implements
		MyActionProvider.ActionProviderOnClickListener {

	@InjectView(R.id.vote_image_girdview)
	private GridView mGridView;
	/**
	 * Image URLs in voteInfo order, handed to ImageVoteAdapter.
	 */
	private ArrayList<String> mDatas;
	private ImageVoteAdapter mAdapter;
	// 投票粗类
	private ThreadListItemDetail mThreadListItemDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The intent data must be read before initView, because the adapter is built from mDatas.
	 */
	private void init() {
		getIntentData();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initView();
	}

	/**
	 * Throws a NullPointerException if the extra or its voteInfo list is missing.
	 */
	private void getIntentData() {
		mThreadListItemDetail = (ThreadListItemDetail) getIntent()
				.getSerializableExtra("ItemDetailData");

		mDatas = new ArrayList<String>();
		for (int i = 0; i < mThreadListItemDetail.voteInfo.size(); i++) {
			VoteInfoData voteInfoData = mThreadListItemDetail.voteInfo.get(i);
			mDatas.add(voteInfoData.image);
		}
	}

	private void initView() {
		mAdapter = new ImageVoteAdapter(this, mDatas);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter position is returned unchanged, and setResult must come before
				// finish for the caller to receive it.
				Intent aIntent = new Intent();
				aIntent.putExtra("position", position);
				setResult(Config.VOTE_GRID_RESPONSE_CODE, aIntent);
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_right, menu);
		MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
		MyActionProvider actionProvider = (MyActionProvider) cartMenuItem
				.getActionProvider();
		actionProvider.setActionProviderOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public View initLayoutView() {
		// Hides the right-hand grid icon, because this screen is already the grid, and sets the
		// title from a string resource.
		View view = View.inflate(this,
				R.layout.fl_forum_actionbar_right_layout, null);
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.fl_forum_actionbar_right);
		mImageView.setVisibility(View.GONE);
		getSupportActionBar().setTitle(
				getResources().getString(R.string.imagevote_titlestr));

		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the runtime for a garbage collection, which the runtime may ignore.
		System.gc();
	}

	@Override
	public RequestHandle execute(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return null;
	}

	@Override
	public HttpEntity getRequestEntity() {
		return null;
	}

	@Override
	public String getDefaultURL() {
		return null;
	}

	@Override
	public int getActionBarTitle() {
		return 0;
	}

}
