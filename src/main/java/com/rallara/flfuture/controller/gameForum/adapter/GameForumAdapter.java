/*
 * Binds a list of GameForumItem rows into a forum list, where each row shows either a blank
 * placeholder panel or the forum's icon, name, play count, last time, new-post badge and one of
 * three right-side indicators. getViewHolder looks up the row's views once into a
 * ThreadDetailHodler, and setViewData casts that holder back and sets every view for the given
 * position. Because views are reused between rows, each branch sets visibility both ways rather
 * than only the changed case. Tapping the gift area opens GameGiftAct or GameForumActivity with
 * the whole item under the "game_forum" extra. refreshAdapter swaps in a new list and redraws.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.controller.home.gameForum.GameGiftAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class GameForumAdapter extends BaseAdapter<GameForumItem> {

	/**
	 * Display options for the activity image in mActTip, kept apart from the inherited options,
	 * which the forum icon uses.
	 */
	DisplayImageOptions actOptions ;
	

	
	public GameForumAdapter(Context context, ArrayList<GameForumItem> mDatas,
			ListView aListView) {
		super(context, mDatas);
		 // options is inherited from BaseAdapter; here it gets rounded options built with
		 // ic_launcher, and actOptions gets the default options.
		 options = DisplayOptions.getRoundedDisplayOptions(R.drawable.ic_launcher, 10);
		 actOptions = DisplayOptions.getDefaultDisplayOptions(0);


	}
	

	

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_game_forum_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {

		// The position must be a valid index into mDatas; get throws otherwise.
		final GameForumItem aGameForumItem = mDatas.get(position);
		
		ThreadDetailHodler aHodler = (ThreadDetailHodler)holder;
		/**
		 * 空白
		 */
		if(aGameForumItem.isBlank)
		{
			// A blank item hides the normal row, fills the placeholder and returns early, so no
			// text, badge or click listener is set for it.
			aHodler.mRelativeLayout.setVisibility(View.GONE);
			aHodler.blankRelativeLayout.setVisibility(View.VISIBLE);
			aHodler.blankIv.setImageResource(R.drawable.fl_forum_other_null);
			aHodler.blankTv.setText(R.string.blank_other);
			return ;
		}else
		{
			// A reused view may last have shown a blank item, so both panels are reset here.
			aHodler.mRelativeLayout.setVisibility(View.VISIBLE);
			aHodler.blankRelativeLayout.setVisibility(View.GONE);
		}
		/**播放或者浏览的数据**/
		ImageLoader.getInstance().displayImage(aGameForumItem.getForumpicurl(), aHodler.mGameIcon, options);
		aHodler.mGameName.setText(aGameForumItem.getForumname());
		String playCnt = aGameForumItem.getGameUserCount() ;
		// The raw play-count string is substituted into the play_count format resource as it is,
		// with no parsing.
		String playCntText = mContext.getString(R.string.play_count, playCnt) ;
		aHodler.mPalyCount.setText(playCntText);
		//判断新帖数不能为0
		try {
			// Only a positive count shows the "+N" badge. Zero or less hides it with INVISIBLE, so
			// it still keeps its space. An empty, missing or non-numeric value hides it too.
			if(Integer.parseInt(aGameForumItem.getTodayposts())>0){
				aHodler.mNewForumCount.setVisibility(View.VISIBLE);
				aHodler.mNewForumCount.setText("+"+aGameForumItem.getTodayposts());
			}else{
				aHodler.mNewForumCount.setVisibility(View.INVISIBLE);
			}
		} catch (NumberFormatException e) {
			aHodler.mNewForumCount.setVisibility(View.INVISIBLE);
		}catch(Exception e){}
		String mLastPlayTimeString = aGameForumItem.getStatLastTime();
		// The last time string is formatted through last_login_time in the same way as the play
		// count.
		String lastPlayTime = mContext.getString(R.string.last_login_time, mLastPlayTimeString) ;
		aHodler.mLoginTime.setText(lastPlayTime);
		// Exactly one of the activity image, gift tip or arrow stays visible, and the activity
		// type wins first: an item with acType "1" and itemidStatusShow "1" shows only the
		// activity image. Comparing with "1".equals also handles a null field without throwing.
		if("1".equals(aGameForumItem.getAcType()))	{
			aHodler.mGiftTip.setVisibility(View.GONE);
			aHodler.mActTip.setVisibility(View.VISIBLE);
			aHodler.mArrowImg.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(aGameForumItem.getAcImage(), aHodler.mActTip, actOptions);
		}else if(	"1".equals(aGameForumItem.getItemidStatusShow()))
		{
			aHodler.mGiftTip.setVisibility(View.VISIBLE);
			aHodler.mArrowImg.setVisibility(View.GONE);
			aHodler.mActTip.setVisibility(View.GONE);
		}else
		{
			aHodler.mActTip.setVisibility(View.GONE);
			aHodler.mGiftTip.setVisibility(View.GONE);
			aHodler.mArrowImg.setVisibility(View.VISIBLE);
		}
		
		// The listener is set again on every bind, so it always captures this position's item and
		// never a stale one from a reused view. It branches on getItemidStatus, not on
		// getItemidStatusShow, so an item whose gift tip is shown but whose status is not "1"
		// opens GameForumActivity.
		aHodler.mGiftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("1".equals(aGameForumItem.getItemidStatus()))
				{
					Intent aIntent = new Intent(mContext, GameGiftAct.class) ;
					aIntent.putExtra("game_forum", aGameForumItem) ;
					mContext.startActivity(aIntent);
				}else 
				{
					Intent aIntent = new Intent(mContext, GameForumActivity.class) ;
					aIntent.putExtra("game_forum", aGameForumItem) ;

					mContext.startActivity(aIntent);

				}
			}
		});
	
		
		
		//帮助论坛的情况
		if(!TextUtil.isEmpty(aGameForumItem.getForumStatus()) && aGameForumItem.getForumStatus().equals("1")){
			// Only a forum status of exactly "1" gets here: play count and time are hidden and the
			// forum's content text is shown in their place.
			aHodler.mPalyCount.setVisibility(View.GONE);
			aHodler.mLoginTime.setVisibility(View.GONE);
			aHodler.mHelpForumTips.setVisibility(View.VISIBLE);
			aHodler.mHelpForumTips.setText(aGameForumItem.getForumContent());
			// A new RelativeLayout.LayoutParams carries no layout rules from the XML, so the name
			// keeps just WRAP_CONTENT size and this top margin, 10dp here against 5dp in the other
			// branch.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			lp.setMargins(0, AppUtil.dip2px(mContext, 10), 0, 0);
			aHodler.mGameName.setLayoutParams(lp);
		}else{
			// Both branches replace the name's layout params, so a reused view always ends up with
			// the margin for its current item.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			lp.setMargins(0, AppUtil.dip2px(mContext, 5), 0, 0);
			aHodler.mGameName.setLayoutParams(lp);
			aHodler.mPalyCount.setVisibility(View.VISIBLE);
			aHodler.mLoginTime.setVisibility(View.VISIBLE);
			aHodler.mHelpForumTips.setVisibility(View.GONE);
		}

		
		
	
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		// Every view the binding code touches is looked up here once, and setViewData relies on
		// getting back this same holder type.
		ThreadDetailHodler aThreadListHodler = new ThreadDetailHodler() ;
		aThreadListHodler.mGameIcon = (ImageView) convertView.findViewById(R.id.fl_forum_game_icon) ;
		aThreadListHodler.mGameName = (TextView) convertView.findViewById(R.id.fl_forum_game_name) ;
		aThreadListHodler.mPalyCount = (TextView) convertView.findViewById(R.id.fl_forum_game_playing_count) ;
		aThreadListHodler.mHelpForumTips = (TextView) convertView.findViewById(R.id.fl_forum_help_forum_tips) ;
		aThreadListHodler.mLoginTime = (TextView) convertView.findViewById(R.id.fl_forum_game_last_view_time) ;
		aThreadListHodler.mGiftTip = (ImageView) convertView.findViewById(R.id.fl_forum_game_gift_tip) ;
		aThreadListHodler.mActTip = (ImageView) convertView.findViewById(R.id.fl_forum_game_act_tip) ;
		aThreadListHodler.mArrowImg = (ImageView) convertView.findViewById(R.id.fl_forum_arrow) ;
		aThreadListHodler.mNewForumCount = (TextView) convertView.findViewById(R.id.fl_forum_game_newforum_count) ;
		aThreadListHodler.mGiftLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_game_gift_tip_lay) ;
		aThreadListHodler.mRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.fl_forum_adapter_relativeLayout);
		aThreadListHodler.blankRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_blank);
		aThreadListHodler.blankIv = (ImageView) convertView.findViewById(R.id.fl_forum_blank_iv);
		aThreadListHodler.blankTv = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv);
		aThreadListHodler.blankTv1 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv1);
		aThreadListHodler.blankTv2 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv2);
		aThreadListHodler.blankTv3 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv3);
		return aThreadListHodler ;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show after
	 * the next notifyDataSetChanged.
	 */
	public void refreshAdapter(ArrayList<GameForumItem> mDatas)
	{

		this.mDatas = mDatas ;
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's views; the blank* fields belong to the placeholder panel shown for items
	 * with isBlank set.
	 */
	public static class ThreadDetailHodler implements Holder
	{

		public ImageView mGameIcon ;
		public TextView mGameName ;
		public TextView mPalyCount ;
		public TextView mLoginTime ;
		public ImageView mGiftTip ;
		public ImageView mActTip ;
		public ImageView mArrowImg ;
		public TextView mNewForumCount ;
		public RelativeLayout mGiftLayout ;
		public TextView mHelpForumTips ;
		public RelativeLayout mRelativeLayout ;
		public RelativeLayout blankRelativeLayout;    	//空白布局
        public ImageView blankIv;      //空白图片
		
		public TextView blankTv;           //空白文字1
		public TextView blankTv1;           //空白文字2
		public TextView blankTv2;           //空白文字3
		public TextView blankTv3;           //空白文字4
	}




}
