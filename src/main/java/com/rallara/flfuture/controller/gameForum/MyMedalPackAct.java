/*
 * Shows the user's medals in a pull-down grid, with a tab menu that filters them by type. At start
 * it requests the medal list, and separately it sends a call that clears the new-medal tip, whose
 * reply is ignored. The medal reply fills mDatas, the master copy mAllDatas and the header tip
 * text. Later tab choices rebuild mDatas from mAllDatas locally, with no network request. Tapping
 * a cell opens a dialog for that medal.
 */
package com.rallara.flfuture.controller.gameForum;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.MedalAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshBase;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshGridAct;
import com.rallara.flfuture.libs.ui.widget.view.NewUserHonorBuilder;
import com.rallara.flfuture.libs.ui.widget.view.TabMenuView;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.model.bean.UserHonorsResponseBean;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_game_forum_mymedal_layout)
public class MyMedalPackAct extends PullToRefreshGridAct implements AdapterView.OnItemClickListener
{

	private MedalAdapter mAdapter;
	/**
	 * Every medal from the reply; tab filtering reads from here and writes the subset into mDatas.
	 */
	private ArrayList<UserHonorData> mAllDatas = new ArrayList<UserHonorData>();
	/**
	 * The list the adapter shows; it is cleared and refilled in place so the adapter built over it
	 * stays current.
	 */
	private ArrayList<UserHonorData> mDatas = new ArrayList<UserHonorData>();
	
	@InjectView(R.id.mymedal_tab_layout)
	private RelativeLayout mTabRelativeLayout;

	@InjectView(R.id.fl_forum_medal_title)
	private TextView mTitleText;

	private ArrayList<UserHonorData> resultList;
	private String topString;
	private String topValueString;
	/**
	 * Tab names from a resource array; a tab's position is also the type code it filters by.
	 */
	private TypedArray mTabList;

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        initTitle();
        initData();
        setTitleData();
		getSupportActionBar().hide();
		setIsCanLoadMore(false);
        mGridView.setOnItemClickListener(this);
    }

	private void initView() {
		// Only pull-down is enabled, so the grid has no pull-up loading.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		initTablistView();
	}

	private void initTablistView() {
		mTabList = getResources().obtainTypedArray(R.array.my_medal_tab_names);
		TabMenuView tabMenuView = new TabMenuView(this);
		tabMenuView.setOnBgClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTabRelativeLayout.setVisibility(View.GONE);
			}
		});
		ArrayList<String> tabs = new ArrayList<String>();
		for (int i = 0; i < mTabList.length(); i++) {
			tabs.add(mTabList.getString(i));
		}
		tabMenuView.addTab(tabs);
		tabMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadDataByType(position);
			}
		});
		mTabRelativeLayout.addView(tabMenuView.getView());
	}

	private void initData()
    {
    	showProgressHUD(this, "加载中...", true);
        // 加载数据列表
		requestUserHonor();
		removeRedTips();
    }

	private void requestUserHonor() {
		// Requested once from initData; the grid is filled only from this reply.
		asyncHttpClient.get(this, UrlHandler.getMyMedalURL(UserData.getUuid(this), true), NetHelper.getRequestHeaders(),
				null, getRequestMyMedelResponseHandler());
	}
    
    private void loadAdapter()
    {
    	if (mAdapter == null) {
    		mAdapter = new MedalAdapter(this,mDatas);
        	mGridView.setAdapter(mAdapter);
			// The header tip is set only when the adapter is first created, so it reflects the
			// first reply.
			updateTipView();
		} else {
			mAdapter.notifyDataSetChanged();
		}
		dismissProgressHUD();
    }

	private void updateTipView() {
		if (topString != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder(topString);
			if (!topString.equals("")) {//颜色
				// Colours 1 + topValueString.length() characters starting at index 3; for example,
				// a value "12" colours indices 3 to 5.
				builder.setSpan(new ForegroundColorSpan(Color.RED), 3, 3+1+topValueString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			mTitleText.setText(builder);
		}
	}

	protected void setTitleData()
	{
		initTitle();
		actTitleTextView.setText(getResources().getString(R.string.mymedal_actionbar));
		sendPostImg.setBackgroundResource(R.drawable.backpack_tab_bg);
		sendPostImg.setVisibility(View.VISIBLE);
	}

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.send_post_or_share:
				if (mTabRelativeLayout.getVisibility() == View.VISIBLE) {
					mTabRelativeLayout.setVisibility(View.GONE);
				} else {
					mTabRelativeLayout.setVisibility(View.VISIBLE);
				}
                break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes mDatas, the filtered list the grid currently shows.
		UserHonorData userHonor = mDatas.get(position);
		showHonorDialog(userHonor);
	}

	private void showHonorDialog(final UserHonorData aUserHonor) {
		final NewUserHonorBuilder aBuilder = new NewUserHonorBuilder(this);
		aBuilder.initData(aUserHonor);
		aBuilder.setTitle(getString(R.string.get_honor_tip));
		aBuilder.setCloseButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
			}
		});
		aBuilder.show();
	}

    public ResponseHandlerInterface getRequestMyMedelResponseHandler()
    {
		return new AsyncHttpResponseHandler() {

           @Override
           public void onStart() {
               // called before request is started
           }

           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] response) {
               try {
				   UserHonorsResponseBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"), UserHonorsResponseBean.class);
				   // Any parse error or missing field is caught below, before loadAdapter() runs,
				   // so the old grid stays; the progress dialog closes with the error shown.
				   mDatas.clear();
				   mDatas.addAll(aBaseBean.getUserhonors().getHonors());
				   // mAllDatas is appended to rather than cleared, and it becomes the source for
				   // every later tab filter.
				   mAllDatas.addAll(mDatas);
				   topString = aBaseBean.getUserhonors().getToptips();
				   topValueString = aBaseBean.getUserhonors().getToptipsvalue();
				   loadAdapter();
               } catch (Exception ea) {
                   ea.printStackTrace();
                   // Parse or data errors fall through to the same toast as a network failure.
                   onFailure(statusCode, headers, response, ea);
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
               showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, getString(R.string.net_error));
           }
       };
    }

	private void loadDataByType(int type)
	{
		actTitleTextView.setText(mTabList.getString(type));
		if (resultList == null) {
			resultList = new ArrayList<UserHonorData>();
		}
		resultList.clear();
		// Tab 0 keeps everything; tab n keeps medals whose type string equals n, so tab 2 keeps
		// type "2".
		if (type == 0) {
			resultList.addAll(mAllDatas);
		} else {
			for (UserHonorData userHonor : mAllDatas) {
				if (userHonor.getType().equals(""+type)) {
					resultList.add(userHonor);
				}
			}
		}
		mDatas.clear();
		mDatas.addAll(resultList);
		loadAdapter();
		// The header tip applies only to the unfiltered view, so it is hidden on other tabs.
		if (type == 0) {
			mTitleText.setVisibility(View.VISIBLE);
		} else {
			mTitleText.setVisibility(View.GONE);
			
		}
	}
    @Override
	protected void refresh()
	{
		super.refresh();
        // Pull-down ends at once without a new request, so the grid keeps its current data.
        onRefreshComplete();
	}
	private void removeRedTips() {
		// Fire-and-forget: the handler below ignores both success and failure.
		asyncHttpClient.get(this, UrlHandler.getRemoveNewMedalTis(UserData.getUuid(this)), NetHelper.getRequestHeaders(),
				null, getRequestNewMedalResponseHandler());
	}

	public ResponseHandlerInterface getRequestNewMedalResponseHandler()
	{
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			}
		};
	}

}
