/*
 * Shows the user's backpack as a pull-to-refresh list that can be filtered to all entries, gifts
 * or items. A list request is built from the user id and the current type string, and it goes out
 * at start and on every refresh. loadNetData stores the reply and posts loadData through mHandler.
 * loadData turns deadlines into countdown seconds, appends the entries to mDatas, and binds or
 * refreshes the adapter. Row buttons send a per-entry GET whose handler either marks the entry as
 * received or removes it, and a title-bar image toggles the filter overlay.
 */
package com.rallara.flfuture.controller.gameForum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.BackPackAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.MyPackBoxInfoBuilder;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.BackPackListItemDetail;
import com.rallara.flfuture.model.bean.BackPackListResponse;
import com.rallara.flfuture.model.bean.BaseBean;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.standard.kit.apk.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_game_forum_mybackpack_layout)
public class MyBackPackAct extends PullToRefreshActivityListView
{

	private BackPackAdapter mAdapter;
	/**
	 * Backing list shared with BackPackAdapter; the adapter is built once over this same instance,
	 * so later clears and adds need only notifyDataSetChanged.
	 */
	private ArrayList<BackPackListItemDetail> mDatas = new ArrayList<BackPackListItemDetail>();
	
	@InjectView(R.id.backpack_classify_bglayout)
    private RelativeLayout mTabBgLayout;
	@InjectView(R.id.backpack_tab_all)
    private Button mAllButton;
	@InjectView(R.id.backpack_tab_item)
    private Button mItemButton;
	@InjectView(R.id.backpack_tab_gift)
    private Button mGiftButton;
	@InjectView(R.id.backpack_blank_layout)
    private RelativeLayout mBlankLayout;

	/**
	 * Raw entries from the latest list reply, set in loadNetData and read in loadData.
	 */
	private ArrayList<BackPackListItemDetail> resultList;
	//是否是自动刷新
	private boolean autoRefreshFlag = false;

	/**
	 * Filter code sent in the list URL: "0" all, "1" gifts, "2" items, matching the titles
	 * loadDataByType sets.
	 */
	private String mTypeString = "0";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initData();
        setTitleData();
		getSupportActionBar().hide();
		setIsCanLoadMore(false);
    }

    private void initData()
    {
    	AppUtil.dip2px(this, 0.0f);
    	// loadData dismisses this progress dialog after a list reply has been handled.
    	showProgressHUD(this, "加载中...", true);
        // 加载数据列表
		onNetRequest(BackPackListResponse.class);

    	// Tapping the overlay background closes it without changing the type.
    	mTabBgLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	mTabBgLayout.setVisibility(View.GONE);
            }
        });
    	mAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	loadDataByType(0);
            }
        });
    	// The item tab sends 2 and the gift tab sends 1, which is the reverse of the button order
    	// here.
    	mItemButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	loadDataByType(2);
            }
        });
    	mGiftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	loadDataByType(1);
            }
        });
    }

	protected void setTitleData()
	{
		initTitle();
		actTitleTextView.setText(getResources().getString(R.string.backpack_actionbar));
		sendPostImg.setBackgroundResource(R.drawable.backpack_tab_bg);
		sendPostImg.setVisibility(View.VISIBLE);
	}
    /**
     * Reads mTypeString on each call, so a type change takes effect on the next request.
     */
    public String getDefaultURL()
    {
    	return  UrlHandler.getBackPackURL(UserData.getUuid(this), mTypeString);
    }

    @Override
	public int getActionBarTitle()
	{
		return 0;
	}
    @Override
    protected void loadMore()
    {
    	super.loadMore();
    }

    public void pullrefresh()
    {
        // Starts the pull-to-refresh animation before reloading; loadData stops it only when
        // autoRefreshFlag is set.
        mPullRefreshListView.setAutoRefresh();
        refresh();
    }

    @Override
	protected void refresh()
	{
		super.refresh();
        // Reissues the list request with the current URL; loadData then drops old rows if
        // isRefresh is set.
        onNetRequest(BackPackListResponse.class);
	}

    @Override
    protected void loadNetData(Object response)
    {
    	super.loadNetData(response);
    	if (response instanceof BackPackListResponse) {
    		BackPackListResponse mResponse = (BackPackListResponse) response;
    		resultList = mResponse.getResult();
    		// loadData touches views and the adapter, so it is handed to mHandler rather than run
    		// inline in this callback.
    		mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					loadData();
				}
			});
    	}
    }

    private void loadDataByType(int type)
    {
    	mTabBgLayout.setVisibility(View.GONE);
    	// Stores the type as a string, for example 2 becomes "2", before refresh() rebuilds the
    	// URL.
    	mTypeString = ""+type;
    	if (type == 0) {
    		actTitleTextView.setText(getResources().getString(R.string.backpack_all));
		} else if (type == 1) {
			actTitleTextView.setText(getResources().getString(R.string.backpack_gift));
		} else {
			actTitleTextView.setText(getResources().getString(R.string.backpack_item));
		}
    	refresh();
    }

    private void loadData()
    {
        // On a refresh, old rows are dropped before appending so the list is replaced rather than
        // extended; the flag is then reset so later loads append.
        if(isRefresh)
		{
			mDatas.clear();
			isRefresh = false ;
		}
		
		if (!resultList.isEmpty())
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(BackPackListItemDetail backPackListItemDetail : resultList)
			{
				// Only countdown entries with a non-empty deadline get a remaining time; both the
				// deadline and the current time come from the entry in yyyy-MM-dd HH:mm:ss form.
				if (backPackListItemDetail.getIscountdown().equals("1") && !backPackListItemDetail.getDeadline().equals("") ) {
					try {
						Date date1 = sdf.parse(backPackListItemDetail.getDeadline());
						Date date2 = sdf.parse(backPackListItemDetail.getCurrentTime());
						// Example: a deadline 90 seconds after the current time gives diff 90000
						// ms and a diffSecond of 90. A past or equal deadline leaves diffSecond
						// unset, and a parse failure is logged while the entry is still added.
						long diff = date1.getTime() - date2.getTime();
						if (diff > 0) {
							backPackListItemDetail.setDiffSecond(diff/1000);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			mDatas.addAll(resultList);
		}
		else
		{
			setIsCanLoadMore(false);
			mLoadingLayout.setEmpty(getString(R.string.load_complete));
		}

		// Fewer than 20 rows in total turns off load-more and hides the footer, for example 12
		// rows after a refresh.
		if(mDatas.size()< 20)
		{
			isCanLoadMore = false;
			mLoadingLayout.setVisibility(View.GONE);
		}
		loadAdapter();

		dismissProgressHUD();
		onRefreshComplete();
		if (autoRefreshFlag) {
			setAutoRefreshFlag(false);
			mPullRefreshListView.stopAutoRefersh();
		}
    }

	private void adapterButtonClick(BackPackListItemDetail backPackListItemDetail) {
		// The entry's bpid and sort pick the URL, and the entry itself goes to the handler so it
		// can be updated in place.
		asyncHttpClient.get(this, UrlHandler.getBackPackUseOrGetUrl(backPackListItemDetail.getBpid(), backPackListItemDetail.getSort()), NetHelper.getRequestHeaders(),
				null, getRequestResponseHandler(backPackListItemDetail));
	}
    public ResponseHandlerInterface getRequestResponseHandler(final BackPackListItemDetail backPackListItemDetail)
    {
		return new AsyncHttpResponseHandler() {

           @Override
           public void onStart() {
               // called before request is started
           }

           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] response) {
               try {
                   BaseBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"), BaseBean.class);
				   // A null or unsuccessful reply changes nothing and shows no tip.
				   if (aBaseBean == null || !aBaseBean.isSuccess()) {
					   return;
				   }
				   // Sort "1" marks the entry as received, keeps it and opens its detail dialog;
				   // any other sort removes the entry from the list.
				   if (backPackListItemDetail.getSort().equals("1")) {
					   backPackListItemDetail.setIsget("1");
					   mAdapter.notifyDataSetChanged();
					   showBoxInfoBuilder(backPackListItemDetail);
				   } else {
					   if (mDatas.contains(backPackListItemDetail)) {
						   mDatas.remove(backPackListItemDetail);
						   mAdapter.notifyDataSetChanged();
					   }
				   }
				   // The success tip comes from the entry, not from the reply, and is shown only
				   // when non-empty.
				   if (backPackListItemDetail.getGetoktip() != null && backPackListItemDetail.getGetoktip().length() > 0) {
					   SuperToast.show(backPackListItemDetail.getGetoktip(), MyBackPackAct.this);
				   }

               } catch (Exception ea) {
                   ea.printStackTrace();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
           }
       };
    }
    
    private void loadAdapter()
    {
    	if (mAdapter == null) {
    		mAdapter = new BackPackAdapter(this,mDatas);
        	
    		// The get and use buttons both route to the same request; which action the server
    		// takes depends on the entry's sort.
    		mAdapter.setGetClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
                    adapterButtonClick(mDatas.get(position));
				}
    		});

    		mAdapter.setUseLinstener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
                    adapterButtonClick(mDatas.get(position));
				}
    		});

    		// Tapping the row body only opens the detail dialog and sends no request.
    		mAdapter.setViewClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					showBoxInfoBuilder(mDatas.get(position));
				}
    		});

    		mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
    	// The blank placeholder shows only when mDatas is empty at the time the adapter is bound
    	// or refreshed here.
    	if (mDatas.size() == 0) {
			mBlankLayout.setVisibility(View.VISIBLE);
		} else {
			mBlankLayout.setVisibility(View.GONE);
		}
    }

    private void showBoxInfoBuilder(BackPackListItemDetail data)
	{
		MyPackBoxInfoBuilder mb = new MyPackBoxInfoBuilder(this);
		mb.loadData(data);
		mb.show();
	}

	@Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.send_post_or_share:
            	// The title-bar button toggles the filter overlay; choosing a tab or tapping its
            	// background hides it again.
            	if (mTabBgLayout.getVisibility() == View.VISIBLE) {
					mTabBgLayout.setVisibility(View.GONE);
				} else {
					mTabBgLayout.setVisibility(View.VISIBLE);
				}
                break;
        }
    }

    private void setAutoRefreshFlag(boolean autoRefreshFlag)
	{
		this.autoRefreshFlag = autoRefreshFlag;
	}

}
