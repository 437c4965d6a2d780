/*
 * Shows one game forum's thread list as a paged, pull-to-refresh list, with a header showing the
 * forum's sign-in state. Each list request is built from offset in getDefaultURL. Its result
 * passes through loadNetData, which hands it to loadData on the UI thread through mHandler.
 * loadData then merges it into mDatas and rebuilds or notifies the adapter. Taps on threads,
 * likes, replies and sign-in results come back through the listener callbacks and
 * onActivityResult. These update mDatas or mGameForumItem in place and redraw the list or header.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadListAdapter;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadListMenuListener;
import com.rallara.flfuture.controller.write.WriteComment;
import com.rallara.flfuture.controller.write.WriteThreadAct;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.ReplaySuccessBuilder;
import com.rallara.flfuture.libs.ui.widget.view.SignInAlterBuilder;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.SignInInfoBean;
import com.rallara.flfuture.model.bean.SingInInfoResponse;
import com.rallara.flfuture.model.bean.SurpriseBean;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.ThreadListResponse;
import com.rallara.flfuture.model.push.SettingAct;
import com.rallara.flfuture.model.task.SetGoodTask;
import com.rallara.flfuture.utils.BlankOnClickListener;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_game_forum_list_layout)
public class GameForumActivity extends PullToRefreshActivityListView implements AdapterView.OnItemClickListener,
		RefreshActionItem.RefreshActionListener, ThreadListMenuListener, SetGoodTask.SetGoodResultListener,
		WriteComment.OnWriteCommentListener, View.OnClickListener,
		BlankOnClickListener, SignInOnClickListener, SignInAlterBuilder.SignSuccessListener {

	WriteComment mWriteComment;
	ThreadListAdapter mThreadListAdapter;
	/**
	 * Backing list shared with ThreadListAdapter; it is mutated in place and the adapter notified,
	 * never replaced, so the adapter keeps seeing the same instance.
	 */
	ArrayList<ThreadListItemDetail> mDatas = new ArrayList<ThreadListItemDetail>();
	/**
	 * The forum this screen shows, from its own "game_forum" extra.
	 */
	GameForumItem mGameForumItem;
	/**
	 * Row offset of the page to request: 0 on refresh, plus 20 for each loadMore, so the third
	 * page asks for offset 40.
	 */
	int offset = 0;
	long currentTime;
	/**
	 * True when the forum's itemidStatus is "1"; handed to the adapter once, when it is first
	 * built.
	 */
	boolean showLine;
	/**
	 * Set only by scrollToRefresh, so loadData knows to stop the spinning refresh icon and the
	 * auto-refresh state when that refresh's data arrives.
	 */
	boolean autoRefreshFlag = false;
	GameInfoHeader mGameInfoHeader;
	SignInAlterBuilder mBuilder;
	/**
	 * Latest page parsed in loadNetData, held here until loadData runs on the UI thread.
	 */
	ArrayList<ThreadListItemDetail> resultList;
	ImageView pushSettingImg;
	/**
	 * This screen's own "position" extra, returned unchanged to the caller when request 102 ends
	 * with result 1001.
	 */
	int position;
	@InjectView(R.id.refresh_bt)
	ImageView refreshImageView;

	RefreshActionItem mRefreshActionItem;
	@InjectView(R.id.fl_forum_refresh_layout)
	RelativeLayout mRefreshLayout;

	/**
	 * getIntentData runs before super.onCreate so the header and mGameForumItem exist before the
	 * base class sets up. initData runs after it, because it uses mListView and mLoadingLayout,
	 * which the base class provides.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		super.onCreate(savedInstanceState);
		initData();
		setTitleData();
		getSupportActionBar().hide();
		mListView.setOnItemClickListener(this);
	}

	private void getIntentData() {
		mGameInfoHeader = new GameInfoHeader(this);
		mGameInfoHeader.setmSignInOnClickListener(this);
		mGameInfoHeader.setmSignSuccessListener(this);

		// The forum item is read without a default; setTitleData and getDefaultURL call methods on
		// it directly.
		mGameForumItem = (GameForumItem) getIntent().getSerializableExtra("game_forum");
		position = getIntent().getIntExtra("position", 0);
		if (mGameForumItem != null) {
			mGameInfoHeader.setGameForumItem(mGameForumItem);
			if ("1".equals(mGameForumItem.getItemidStatus())) {
				showLine = true;
			} else {
				showLine = false;
			}
			mGameInfoHeader.updateHeaderView();
		}
	}

	private void initData() {
		showProgressHUD(this, "加载中...", true);
		// Adding this header makes list positions run ahead of mDatas indexes. The click and
		// result handlers below subtract 2, for example list position 2 is mDatas.get(0).
		mListView.addHeaderView(mGameInfoHeader.getHeaderView(), null, false);
		// The footer is added as non-selectable so tapping the loading row raises no item click.
		mListView.addFooterView(mLoadingLayout, null, false);
		onNetRequest(ThreadListResponse.class);
		mRefreshLayout.setOnClickListener(this);
	}

	@Override
	public String getDefaultURL() {
		// The URL is rebuilt on each request, so it always uses the current offset and the stored
		// forum uuid.
		UrlHandler.getForumListUrl(mGameForumItem.getForumid(), String.valueOf(offset), UserData.getForumUuid(this));
		return UrlHandler.getForumListUrl(mGameForumItem.getForumid(), String.valueOf(offset), UserData.getForumUuid(this));
	}

	protected void setTitleData() {
		initTitle();
		actTitleTextView.setText(mGameForumItem.getForumname());
		sendPostImg.setBackgroundResource(R.drawable.fl_forum_send_post_bt);
		sendPostImg.setVisibility(View.VISIBLE);
		// The push settings icon is shown only when the stored push switch for this game is "1".
		if (Config.getGamePushSwitch(this, mGameForumItem.getGameid()).equals("1")) {// 游戏推送开关。。
			settingImg.setBackgroundResource(R.drawable.fl_forum_actionbar_pushsetting_bg);
			settingImg.setVisibility(View.VISIBLE);
		} else {
			settingImg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		// The offset advances before the request so getDefaultURL builds the next page's URL.
		offset = offset + 20;
		onNetRequest(ThreadListResponse.class);
	}

	public void pullrefresh() {
		mPullRefreshListView.setAutoRefresh();
		refresh();
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Resetting to 0 makes the next response replace the list instead of appending to it,
		// together with isRefresh being cleared in loadData.
		offset = 0;
		onNetRequest(ThreadListResponse.class);
	}

	@Override
	protected void loadNetData(Object response) {
		super.loadNetData(response);
		if (response instanceof ThreadListResponse) {
			currentTime = System.currentTimeMillis();
			ThreadListResponse aThreadListResponse = (ThreadListResponse) response;
			// The first conversion pass runs here, before the UI thread gets the page; loadData
			// runs two more per item.
			for (ThreadListItemDetail aDetail : aThreadListResponse.getResult()) {
				aDetail.dealCommand();
			}
			resultList = aThreadListResponse.getResult();
			// The list and adapter are touched only on the UI thread, so the work is posted
			// through mHandler rather than done here.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			});
			return;
		}

	}

	private void loadData() {
		// Sign-in info is requested from here, after list data arrives, while mHasRequestSignInfo
		// is false.
		if (!mHasRequestSignInfo) {
			requestSignInInfo();
		}
		// On a refresh the old rows are dropped before the new page is added, so rows are never
		// duplicated.
		if (isRefresh) {
			mDatas.clear();
			isRefresh = false;
		}
		if (!resultList.isEmpty()) {
			for (ThreadListItemDetail aDe : resultList) {
				aDe.dealCommandAndConvert();
				aDe.dealTitleConvert();
			}
			mDatas.addAll(resultList);
		} else {
			// An empty page ends paging and turns the footer into the "load complete" message.
			setIsCanLoadMore(false);
			mLoadingLayout.setEmpty(getString(R.string.load_complete));
		}
		// This checks the total number of rows, not the page size. With fewer than 20 rows there
		// cannot be a second page, so paging stops and the footer is hidden; for example, 12 rows
		// on first load hides it.
		if (mDatas.size() < 20) {
			isCanLoadMore = false;
			mLoadingLayout.setVisibility(View.GONE);

		}
		loadAdapter();
		dismissProgressHUD();
		onRefreshComplete();

		mRefreshLayout.setVisibility(View.VISIBLE);

		// Only the refresh bar path in scrollToRefresh sets this flag, so plain pull refreshes
		// leave the icon and auto-refresh state alone.
		if (autoRefreshFlag) {
			refreshImageView.clearAnimation();
			setAutoRefreshFlag(false);
			mPullRefreshListView.stopAutoRefersh();
		}

	}

	private void loadAdapter() {
		// With no threads, one blank placeholder item is added. Tapping it reaches onClick()
		// through BlankOnClickListener, and onItemClick ignores it.
		if (mDatas.isEmpty() && !isRefresh) {
			ThreadListItemDetail mDetail = new ThreadListItemDetail();
			mDetail.isBlank = true;
			mDatas.add(mDetail);
		}
		// The adapter is built once with its listeners and showLine; later loads only notify it of
		// changes to mDatas.
		if (mThreadListAdapter == null) {
			mThreadListAdapter = new ThreadListAdapter(this, mDatas, mListView);
			mThreadListAdapter.setThreadListMenuListener(this);
			mThreadListAdapter.setShowLine(showLine);
			mThreadListAdapter.setBlankOnClickListener(this);
			mListView.setAdapter(mThreadListAdapter);
		} else {
			mThreadListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick() {
		// 空白贴点击事件
		TalkingDataConstants.setTalkingData(this, "帖子内容页", "发表第一贴");
		// Opens the compose screen for this forum. A result of SENDPOST_RESPONSE_CODE refreshes
		// the list in onActivityResult.
		Intent aIntent = new Intent(this, WriteThreadAct.class);
		aIntent.putExtra("fid", mGameForumItem.getForumid());
		startActivityForResult(aIntent, Config.SENDPOST_REQUEST_CODE);
	}

	@Override
	public int getActionBarTitle() {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The 2-row shift from the list headers applies here; a blank placeholder row opens
		// nothing.
		if (mDatas.get(position - 2).isBlank) {
			return;
		}
		// Threads with an acUrl open in the web view screen; threads without one open the detail
		// screen for a result.
		String url = mDatas.get(position - 2).getAcUrl();
		if (TextUtils.isEmpty(url)) {
			setItemClickTalkingData(position);
			Intent aIntent = new Intent(this, ThreadDetailAct.class);
			aIntent.putExtra("messageItem", getMessageItem(mDatas.get(position - 2)));
			// The raw list position is passed on, and the detail screen hands it back;
			// onActivityResult subtracts 2 from it again.
			aIntent.putExtra("position", position);
			startActivityForResult(aIntent, Config.FORUMDETAIL_REQUEST_CODE);
		} else {
			TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid" + mDatas.get(position - 2).getFid() + ":tid"
					+ mDatas.get(position - 2).getTid() + "-web页");
			TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid:tid-web页");
			Intent aIntent = new Intent(this, OutLinkThreadAct.class);
			aIntent.putExtra("url", url);
			startActivity(aIntent);
		}
	}

	private void setItemClickTalkingData(int position) {
		// Analytics labels differ by kind: pinned threads with acDisplay "1" are logged as
		// activity pages, other pinned ones as pinned pages, and the rest as plain detail pages.
		if (mDatas.get(position - 2).isTop) {
			if ("1".equals(mDatas.get(position - 2).getAcDisplay())) {
				TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid" + mDatas.get(position - 2).getFid() + ":tid"
						+ mDatas.get(position - 2).getTid() + "-活动帖子详情页");
				TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid:tid-活动帖子详情页");
			} else {
				TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid" + mDatas.get(position - 2).getFid() + ":tid"
						+ mDatas.get(position - 2).getTid() + "-置顶帖帖子详情页");
				TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid:tid-置顶帖帖子详情页");
			}
		} else {
			TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid" + mDatas.get(position - 2).getFid() + ":tid"
					+ mDatas.get(position - 2).getTid() + "-帖子详情页");
			TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表页:fid:tid-帖子详情页");
		}

	}

	private MessageItem getMessageItem(ThreadListItemDetail aThreadListItemDetail) {
		MessageItem aMessageItem = new MessageItem();
		aMessageItem.fid = aThreadListItemDetail.getFid();
		aMessageItem.tid = aThreadListItemDetail.getTid();
		aMessageItem.pid = aThreadListItemDetail.getPid();
		aMessageItem.replyCnt = aThreadListItemDetail.getReplies();
		// The detail screen gets the thread ids, the reply count and this forum's name, with from
		// fixed to "0".
		aMessageItem.from = "0";
		aMessageItem.forumPlateName = mGameForumItem.getForumname();
		return aMessageItem;
	}

	@Override
	public void onRefreshButtonClick(RefreshActionItem sender) {
		Intent aIntent = new Intent(this, WriteThreadAct.class);
		aIntent.putExtra("fid", mGameForumItem.getForumid());
		startActivityForResult(aIntent, Config.SENDPOST_REQUEST_CODE);
	}

	@Override
	public void onWriteSuccess(int position) {
		// Positions out of range, such as -2 from a missing "position" extra, are ignored without
		// effect.
		if (position >= 0 && position < mDatas.size()) {
			TalkingDataConstants.setTalkingData(this, "回复","帖子列表回复成功:fid" + mDatas.get(position).getFid() + ":tid"
					+ mDatas.get(position).getTid());
			TalkingDataConstants.setTalkingData(this, "回复","帖子列表回复成功:fid:tid");
			mDatas.get(position).addOnComment();
			mThreadListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSetGoodSuccess(int position) {
		// Marking iRecommend "1" makes a later onClickSetGood show the already-liked toast instead
		// of starting another task.
		mDatas.get(position).setiRecommend("1");
		mThreadListAdapter.refreshData(mDatas);
		if (position >= 0) {
			TalkingDataConstants.setTalkingData(this, "点赞","帖子列表页点赞成功:fid" + mDatas.get(position).getFid() + ":tid"
					+ mDatas.get(position).getTid());
			TalkingDataConstants.setTalkingData(this, "点赞","帖子列表页点赞成功:fid:tid");
			mDatas.get(position).addOneHeadt();
			mThreadListAdapter.notifyDataSetChanged();
			// doZanAnimation is given the list position, so the 2-row header shift is added back:
			// mDatas index 3 animates list row 5.
			mThreadListAdapter.doZanAnimation(this, mListView, position + 2);
		}
	}

	@Override
	public void onClickComment(int position, int index, boolean isComment) {
		TalkingDataConstants.setTalkingData(this, "回复","帖子列表回复:fid" + mDatas.get(position).getFid() + ":tid"
				+ mDatas.get(position).getTid());
		TalkingDataConstants.setTalkingData(this, "回复","帖子列表回复:fid:tid");
		mWriteComment = new WriteComment(this, position, this);
		ThreadListItemDetail aThreadListItemDetail = mDatas.get(position);
		mWriteComment.fid = aThreadListItemDetail.getFid();
		mWriteComment.tid = aThreadListItemDetail.getTid();
		mWriteComment.showPopMenu(mListView);
	}

	@Override
	public void onClickSetGood(int position) {
		// An empty iRecommend counts as not yet liked and falls through to the request; only "1"
		// is refused with a toast.
		if (TextUtil.isEmpty(mDatas.get(position).getiRecommend())) {

		} else {
			if (mDatas.get(position).getiRecommend().equals("1")) {
				SuperToast.show(getString(R.string.has_setgood_tips), this);
				return;
			}
		}
		// The position passed in comes back in onSetGoodSuccess, which marks that row liked.
		new SetGoodTask(this, mDatas.get(position).getFid(), mDatas.get(position).getTid(), this, position).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Config.SENDPOST_REQUEST_CODE && resultCode == Config.SENDPOST_RESPONSE_CODE) {
			refresh();
		}
		// This result carries a SurpriseBean in the "data" extra, which is shown in a dialog after
		// the refresh starts.
		if (requestCode == Config.SENDPOST_REQUEST_CODE && resultCode == Config.SENDPOST_RESPONSE_CODE_WITHOBJECT) {
			refresh();
			SurpriseBean bean = (SurpriseBean) data.getSerializableExtra("data");
			ReplaySuccessBuilder builder = new ReplaySuccessBuilder(this);
			builder.loadData(bean);
			builder.show();
		}
		if (requestCode == Config.FORUMDETAIL_REQUEST_CODE && resultCode == Config.FORUMDETAIL_RESPONSE_CODE) {
			int position = data.getIntExtra("position", 0);
			// The detail screen returns the list position it was given, so subtracting 2 turns it
			// back into an mDatas index.
			onSetGoodSuccess(position - 2);
		}
		if (requestCode == Config.FORUMDETAIL_REQUEST_CODE && resultCode == Config.FORUMDETAIL_COMMENT_RESPONSE_CODE) {
			int position = data.getIntExtra("position", 0);
			onWriteSuccess(position - 2);
		}
		// Each result is also passed to the open reply box, if there is one, so it can handle its
		// own requests.
		if (mWriteComment != null) {
			mWriteComment.onActivityResult(requestCode, resultCode, data);
		}
		// The result is only recorded with setResult; the activity is not finished here.
		if (requestCode == 102 && resultCode == 1001) {
			Intent aIntent = new Intent();
			aIntent.putExtra("position", position);
			setResult(1001, aIntent);
		}
		// Returning from the gift screen with this code marks the forum checked in and redraws the
		// header.
		if (requestCode == IntentUtil.GIFTACT_REQUEST_CODE && resultCode == IntentUtil.GIFTACT_RESPONSE_CODE) {
			mGameForumItem.setCheckIn("1");
			mGameInfoHeader.updateHeaderView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent aIntent;
		switch (v.getId()) {
		// 游戏推送设置
		case R.id.setting_or_see_louzhu:
			aIntent = new Intent(this, SettingAct.class);
			aIntent.putExtra("gameId", mGameForumItem.getGameid());
			startActivity(aIntent);
			break;
		// 发帖
		case R.id.send_post_or_share:
			aIntent = new Intent(this, WriteThreadAct.class);
			aIntent.putExtra("fid", mGameForumItem.getForumid());
			startActivityForResult(aIntent, Config.SENDPOST_REQUEST_CODE);
			break;
		case R.id.fl_forum_refresh_layout:
			TalkingDataConstants.setTalkingData(this, "浏览", "帖子列表刷新");
			scrollToRefresh();
			break;
		}

	}

	@Override
	protected void scrollToRefresh() {
		super.scrollToRefresh();
		// The refresh bar path also sets autoRefreshFlag and spins the icon, and loadData undoes
		// both when data arrives.
		mPullRefreshListView.setAutoRefresh();
		setAutoRefreshFlag(true);
		doRefreshAnimation(refreshImageView);
		// The list jumps to the top before the refresh request is sent.
		mListView.setSelection(0);
		refresh();
	}

	@Override
	protected void scrollToTop() {
		super.scrollToTop();
		mListView.smoothScrollToPosition(0);
	}

	private void setAutoRefreshFlag(boolean autoRefreshFlag) {
		this.autoRefreshFlag = autoRefreshFlag;
	}

	private void showSignDialog() {
		// With no sign-in info loaded, for example after a failed request, no dialog is shown.
		if(!mSignInfos.isEmpty()){
			mBuilder = new SignInAlterBuilder(this);
			mBuilder.loadData(mSignInfos);
			mBuilder.show();
			mBuilder.setmSignSuccessListener(this);
		}
		
	}
	
	private void firstComeShowSignBuilder(){
		if(!mSignInfos.isEmpty()){
			// Today's value is saved under a key built from the user uuid and the forum id before
			// the dialog shows. Later responses on the same day find the key equal and skip the
			// dialog, so it appears at most once a day per user and forum.
			if(DateTimeUtil.getCurrentDay() != Config.getSignValueWithKey(this, Config.getSignKey(UserData.getUuid(this),mGameForumItem.getForumid()))){
				Config.setSignInKV(this, Config.getSignKey(UserData.getUuid(this),mGameForumItem.getForumid()), DateTimeUtil.getCurrentDay());
				showSignDialog();
			}
		}
		
	}

	@Override
	public void signInOnclick(TextView tv, ImageView iv) {
		tv.setText(R.string.sign_in_loading);
		iv.setImageResource(R.drawable.fl_forum_sign_in_loading);
		// 启动旋转动画
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		// One full turn every 600 ms, repeated without end; only signInFailed or signInSuccess
		// stop it by clearing the animation.
		rotateAnimation.setDuration(600);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		iv.startAnimation(rotateAnimation);
	}

	@Override
	public void signInFailed(TextView tv, ImageView iv, LinearLayout mLayout) {
		tv.setText(R.string.sign_in_normal);
		iv.setImageResource(R.drawable.fl_forum_sign_in_normal);
		iv.clearAnimation();
	}

	@Override
	public void signInSuccess(TextView tv, ImageView iv, LinearLayout mLayout) {
		iv.clearAnimation();
		tv.setText(R.string.sign_in_pressed);
		iv.setImageResource(R.drawable.fl_forum_sign_in_complete);
		mLayout.setBackgroundColor(Color.TRANSPARENT);
		// The header gets the updated item so its stored copy and the redraw both show the
		// check-in.
		mGameForumItem.setCheckIn("1");
		// 更新本地gameforumItem
		mGameInfoHeader.updateGameForumItem(mGameForumItem);

		mGameInfoHeader.updateHeaderView();
	}

	@Override
	public void onSignSuccessInDialog() {
		mGameForumItem.setCheckIn("1");
		// 更新本地gameforumItem
		mGameInfoHeader.updateGameForumItem(mGameForumItem);
		mGameInfoHeader.updateHeaderView();
	}

	/**
	 * Read by loadData to decide whether to request sign-in info.
	 */
	boolean mHasRequestSignInfo = false;
	/**
	 * Starts empty, so the dialog paths do nothing until a successful response replaces it.
	 */
	ArrayList<SignInInfoBean> mSignInfos = new ArrayList<SignInInfoBean>();

	private void requestSignInInfo() {
		asyncHttpClient.get(this,
				UrlHandler.getSignInInfo(UserData.getUuid(this), UserData.getUid(this), mGameForumItem.getForumid()),
				NetHelper.getRequestHeaders(), null, getRequestSignInfoResponseHandler());
	}

	public ResponseHandlerInterface getRequestSignInfoResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					// The body is decoded as UTF-8 before Gson parses it; any parse or decoding
					// error is caught and only printed.
					SingInInfoResponse aBaseBean = new Gson().fromJson(new String(response, "utf-8"),
							SingInInfoResponse.class);
					// Only a non-null body with a success flag replaces mSignInfos; otherwise the
					// earlier list, empty at first, stays in place.
					if (aBaseBean != null && aBaseBean.isSuccess()) {
						mSignInfos = aBaseBean.getResult();
						firstComeShowSignBuilder();
						mGameInfoHeader.setmSignInfos(mSignInfos);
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

}
