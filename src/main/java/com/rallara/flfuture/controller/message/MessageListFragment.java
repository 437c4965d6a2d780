/*
 * Shows one paged, pull-to-refresh list of the user's messages, of the kind given by mMessageType,
 * and opens a matching detail screen when a row is tapped. requestData, refresh and loadMore all
 * go through requestMessage, which sends a GET for the page number held in page. The response
 * handler parses the JSON, and loadData appends that page to the accumulated list before
 * loadAdapter switches between the blank view and the list. The HUD listener is shown only by
 * requestData, but it is dismissed after every response, whether it succeeds or fails.
 */
package com.rallara.flfuture.controller.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.CommentDetailAct;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshFragmentListView;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.MessageListItemDetail;
import com.rallara.flfuture.model.bean.MessageListResponse;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.InjectView;

public class MessageListFragment extends PullToRefreshFragmentListView implements AdapterView.OnItemClickListener {
	
	@InjectView(R.id.fl_forum_blank_tv) protected TextView blankTv;
	protected ImageView blankIv;
	protected RelativeLayout blankLayout;
	/**
	 * Page number for the next request, starting at 1. refresh resets it to 1 and loadMore
	 * increments it before requesting.
	 */
	int page=1;
	
	NewMessageListAdapter mAdapter;
	/**
	 * The last page received, replaced by each successful response before loadData merges it.
	 */
	ArrayList<MessageListItemDetail> aMessageListItemDetails=new ArrayList<MessageListItemDetail>();
	/**
	 * Every row loaded so far, in display order. Its emptiness decides whether requestData fetches
	 * and whether loadAdapter shows the blank view.
	 */
	ArrayList<MessageListItemDetail> mMessageListItemDetails=new ArrayList<MessageListItemDetail>();
	/**
	 * Set by the host activity, and may be null. Each call site checks it before use.
	 */
	ShowProgressHUDListener mHudListener;//显示加载框
	MessageType mMessageType;
	/** Set when requestData comes before the fragment has its activity; initData then sends it. */
	boolean isRequestPending = false;
	
	/** For the system, which re-creates the fragment from its arguments after a restore. */
	public MessageListFragment(){
	}

	/**
	 * The type is fixed for this fragment's life and picks both the request URL and the click
	 * handling. It is kept in the arguments, so a re-created fragment has it too.
	 */
	public MessageListFragment(MessageType type){
		mMessageType = type;
		Bundle aBundle = new Bundle();
		aBundle.putSerializable("MessageType", type);
		setArguments(aBundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the type stored by the typed constructor, so a fragment made with the no-arg
		// constructor from restored arguments still knows which list to load.
		mMessageType = (MessageType) getArguments().getSerializable("MessageType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fl_forum_message_list_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mActivity is set only here. requestData treats a null mActivity as "not ready yet", and
		// initData then replays any request that arrived before this point.
		mView = getView();
		mActivity = getActivity();
		// initUI has to run before initData, because the response path touches blankLayout,
		// mListView and mPullRefreshListView.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The loading footer is added as a non-selectable row. loadData later sets its end text or
		// hides it.
		mListView.addFooterView(mLoadingLayout,null, false);
		mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.color_dbdddf));
		mListView.setOnItemClickListener(this);
		blankLayout = (RelativeLayout)mView.findViewById(R.id.fl_forum_blank);
		blankIv = (ImageView)mView.findViewById(R.id.fl_forum_blank_iv);
		// Replaces the injected view with a direct lookup, so blankTv is set even when injection
		// has not run.
		blankTv = (TextView)mView.findViewById(R.id.fl_forum_blank_tv);
		mView.findViewById(R.id.fl_forum_home_title).setVisibility(View.GONE);
	}
	
	private void initData(){
		if(isRequestPending)
			requestData();
	}
	
	/**
	 * Fetches only while nothing is loaded, so returning to a tab that already has data sends no
	 * request and shows no HUD. Before the fragment has its activity (the opening tab, asked from
	 * the activity's onCreate) the request waits for initData.
	 */
	public void requestData(){
		// Recomputed on every call. Once the activity is attached, the flag clears and the request
		// goes out immediately.
		isRequestPending = mActivity == null;
		if(mMessageListItemDetails.isEmpty() && !isRequestPending){
			if(mHudListener!=null)
				mHudListener.showHUD();
			requestMessage();
		}
	}
	
	@Override
	protected void refresh() {
		super.refresh();
		// A refresh always refetches from the first page. loadData clears the old rows once the
		// new page arrives.
		page=1;
		requestMessage();
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		// The page number is advanced before the request. For example, after pages 1 and 2 have
		// loaded, the next loadMore asks for page 3.
		page++;
		requestMessage();
	}

	private void requestMessage(){
		String url = "";
		// Each type has its own URL builder, and every builder gets the user's forum uuid and the
		// current page as a string.
		switch (mMessageType) {
		case HUIFU:
			url = UrlHandler.getUserHFMessageListUrl(UserData.getForumUuid(mActivity), String.valueOf(page));
			break;
		case TONGZHI:
			url = UrlHandler.getUserTZMessageListUrl(UserData.getForumUuid(mActivity), String.valueOf(page));
			break;
		case YONGHU:
			url = UrlHandler.getUserYHMessageListUrl(UserData.getForumUuid(mActivity), String.valueOf(page));
			break;
		default:
			break;
		}
		asyncHttpClient.get(mActivity,url, NetHelper.getRequestHeaders(),null, getRequestMessageResponseHandler());
	}
	
	public ResponseHandlerInterface getRequestMessageResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					// The body is decoded as UTF-8 and mapped onto MessageListResponse. Its result
					// list becomes the newest page.
					MessageListResponse aBaseBean = new Gson().fromJson(new String(
							response, "utf-8"), MessageListResponse.class);
					aMessageListItemDetails = aBaseBean.getResult();
					loadData();
				} catch (Exception ea) {
					ea.printStackTrace();
					// Any exception during parsing or loadData is routed to onFailure. The refresh
					// spinner and the HUD are then still cleared, and the blank view can appear.
					onFailure(statusCode, headers, response, ea);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// No rows are changed on failure. loadAdapter only redraws, so a failed first load
				// with no rows shows the blank view.
				loadAdapter();
				onRefreshComplete();
				if(mHudListener!=null)
					mHudListener.dismissHUD();
			}
		};
	}

	private void loadData() {
		// When isRefresh is set, the old rows are dropped before the new page is added, so a
		// pull-to-refresh replaces the list instead of extending it.
		if(isRefresh){
			mMessageListItemDetails.clear();
			isRefresh = false;
		}
		// A page of fewer than 10 rows is taken as the last one. For example, 7 rows turn off
		// load-more and put the completion text in the footer.
		if(aMessageListItemDetails.size()<10){
			isCanLoadMore = false;
			//已加载所有数据
			mLoadingLayout.setEmpty(getString(R.string.message_load_complete));
		}
		for (MessageListItemDetail aMessageListItemDetail : aMessageListItemDetails) {
			// Each row's note and reply content are processed once here, before the adapter sees
			// them.
			aMessageListItemDetail.dealNote();
			aMessageListItemDetail.dealReplyContent();
		}
		mMessageListItemDetails.addAll(aMessageListItemDetails);
		// If the whole list is under 10 rows, for example one page of 7, the footer is hidden
		// entirely instead of showing the completion text.
		if(mMessageListItemDetails.size()<10){
			mLoadingLayout.setVisibility(View.GONE);
		}
		loadAdapter();
		onRefreshComplete();
		if(mHudListener!=null)
			mHudListener.dismissHUD();
	}
	
	private void loadAdapter() {
		// The blank view is used only when there are no rows and no refresh is in progress.
		// Otherwise the list is shown.
		if(mMessageListItemDetails.isEmpty() && !isRefresh){
			blankLayout.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
			blankIv.setImageResource(R.drawable.fl_forum_other_null);
			blankTv.setText(R.string.blank_message);
		}else{
			blankLayout.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			// The adapter is created on the first load that reaches this branch. After that, only
			// notifyDataSetChanged is called.
			if(mAdapter==null){
				mAdapter = new NewMessageListAdapter(mActivity,mMessageListItemDetails,mMessageType);
				mListView.setAdapter(mAdapter);
			}else
				mAdapter.notifyDataSetChanged();
		}
	}
	
	public void setmHudListener(ShowProgressHUDListener mHudListener) {
		this.mHudListener = mHudListener;
	}

	/**
	 * Implemented by the host so that all three lists share one progress HUD.
	 */
	public interface ShowProgressHUDListener{
		public void showHUD();
		public void dismissHUD();
	}

	
	/**
	 * One value per tab. The activity creates them in the order HUIFU, TONGZHI, YONGHU at pager
	 * positions 0, 1 and 2.
	 */
	public enum MessageType{
		HUIFU,TONGZHI,YONGHU;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mMessageType==MessageType.YONGHU)
			return;//用户消息不做跳转
		
		// Click positions are one higher than indexes in mMessageListItemDetails, so position 1
		// maps to the first row.
		MessageListItemDetail aMessageListItemDetail = mMessageListItemDetails.get(position-1);
		// A row with neither a url nor a tid has nowhere to go, so the tap is ignored.
		if(TextUtil.isEmpty(aMessageListItemDetail.getUrl()) && TextUtil.isEmpty(aMessageListItemDetail.getTid()))
			return;
		
		// Routing by type: "pcomment" opens CommentDetailAct and "post" opens ThreadDetailAct. For
		// "systemQa", a contentType of "1" opens the url as a web page and any other value opens
		// ThreadDetailAct. Any other type does nothing.
		if(!TextUtils.isEmpty(aMessageListItemDetail.getType()) && aMessageListItemDetail.getType().equals("pcomment")){
			Intent aIntent = new Intent(mActivity,CommentDetailAct.class);
			aIntent.putExtra("messageItem", getMessageItem(aMessageListItemDetail));
			startActivity(aIntent);
		}else if(!TextUtils.isEmpty(aMessageListItemDetail.getType()) && aMessageListItemDetail.getType().equals("post")){
			Intent aIntent = new Intent(mActivity,ThreadDetailAct.class);
			aIntent.putExtra("messageItem", getMessageItem(aMessageListItemDetail));
			startActivity(aIntent);
		}else if(!TextUtils.isEmpty(aMessageListItemDetail.getType()) && aMessageListItemDetail.getType().equals("systemQa")){
			//判断外部链接和内部链接
			if(!TextUtils.isEmpty(aMessageListItemDetail.getContentType()) && aMessageListItemDetail.getContentType().equals("1")){
				forwardWebView(aMessageListItemDetail.getUrl());
			}else{
				Intent aIntent = new Intent(mActivity,ThreadDetailAct.class);
				aIntent.putExtra("messageItem", getMessageItem(aMessageListItemDetail));
				startActivity(aIntent);
			}
		}
		
	}
	
	/**
	 * Opens url in OutLinkThreadAct with the share option set to "1". Any exception while starting
	 * the activity is dropped, so the tap simply does nothing.
	 */
	private void forwardWebView(String url) {
		 try {
			Intent aIntent = new  Intent(mActivity,OutLinkThreadAct.class);
			aIntent.putExtra("url",url);
			aIntent.putExtra("showShare", "1");
			startActivity(aIntent);
		} catch (Exception e) {}
	}
	
	
	/**
	 * Copies the thread, post, forum and content ids into the parcel the detail screens read. from
	 * is always "1" for items opened from this list.
	 */
	private MessageItem getMessageItem(MessageListItemDetail aMessageListItemDetail){
		MessageItem aMessageItem = new MessageItem();
		aMessageItem.fid = aMessageListItemDetail.getFid();
		aMessageItem.tid= aMessageListItemDetail.getTid();
		aMessageItem.from = "1";
		aMessageItem.pid = aMessageListItemDetail.getPid();
		aMessageItem.forumPlateName = aMessageListItemDetail.getForumName();
		aMessageItem.contentId  = aMessageListItemDetail.getContentid();
		return aMessageItem;
	}
	
	/**
	 * 回到顶部
	 */
	public void scrollToTop(){
		// Smooth-scrolls to the list's first row.
		mListView.smoothScrollToPosition(0);
	}
}
