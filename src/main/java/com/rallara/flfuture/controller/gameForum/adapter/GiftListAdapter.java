/*
 * Lists the gifts of one forum, where each row is either a blank placeholder or a gift showing its
 * name, description and end time. An unclaimed gift, whose isGetNumber is "0", shows only a claim
 * button; any other value shows the gift code with a copy button, last-use time and an in-game
 * button. A claim tap builds a GetGiftTask with this adapter as its callback and starts it 200 ms
 * later on mHandler. On success the code is shown in a dialog and copied to the clipboard, and the
 * item is marked as claimed and redrawn; on failure the tips are shown. Both in-game paths launch
 * the installed package named by getSdkname and add experience, or else open the forum website in
 * OutLinkThreadAct.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.ShowGiftBuilder;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.GiftInfo;
import com.rallara.flfuture.model.json.GrabActionResponse;
import com.rallara.flfuture.model.task.GetGiftTask;
import com.rallara.flfuture.utils.SoftUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter<GiftInfo> implements GetGiftTask.GetGiftInterface  {
	/**
	 * The forum of this adapter's gifts, read by its click handlers.
	 */
	GameForumItem mGameForumItem ;
	/**
	 * Inside the anonymous click listener, this would mean the listener, so the adapter keeps a
	 * reference to itself as the GetGiftInterface to hand to each task.
	 */
	GetGiftTask.GetGiftInterface mGetGiftInterface  = this ;
	
	
	
	/**
	 * The forum item is needed later for its id in the event calls, its sdk name and its website.
	 */
	public GiftListAdapter(Context context, ArrayList<GiftInfo> mDatas,GameForumItem aGameForumItem) {
		super(context, mDatas);
		mGameForumItem = aGameForumItem ;

	}


	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_gift_fragment_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder oldHolder, final int position) {
		
		// The position is final so the claim listener can pass it to the task, which returns it to
		// onGetGiftSucess to find the same item again.
		final GiftInfo aGiftInfo = mDatas.get(position) ;


		 GiftListHodler holder = (GiftListHodler) oldHolder ;
		/**
		 * 判断是否为空白页面
		 */
		if(aGiftInfo.isBlank)
		{
			
			holder.mRelativeLayout.setVisibility(View.GONE);
			holder.blankRelativeLayout.setVisibility(View.VISIBLE);
			holder.blankIv.setImageResource(R.drawable.fl_forum_gift_null);
			holder.blankTv.setText(R.string.blank_gift);
			
			return ;
		}
		
		
		// Rows are recycled, so a gift row restores both panels after a blank row used this view.
		holder.mRelativeLayout.setVisibility(View.VISIBLE);
		holder.blankRelativeLayout.setVisibility(View.GONE);
		holder.giftName.setText(aGiftInfo.subject) ;
		holder.giftInfo.setText(aGiftInfo.describition) ;
		holder.giftTime.setText(String.format(mContext.getString(R.string.gift_end_time),aGiftInfo.endTime));
	
		// isGetNumber must not be null, as equals is called on it; any value but "0", such as "1",
		// counts as claimed.
		if(aGiftInfo.isGetNumber.equals("0"))
		{
			holder.giftNum.setVisibility(View.GONE) ;
			holder.lastUseTime.setVisibility(View.GONE) ;
			holder.inGameView.setVisibility(View.GONE) ;
			holder.getGift.setVisibility(View.VISIBLE) ;
			holder.copyNums.setVisibility(View.GONE) ;
			holder.giftInfo.setTextColor(mContext.getResources().getColor(R.color.color_555555));
		}else
		{
			holder.getGift.setVisibility(View.GONE);
			holder.giftNum.setVisibility(View.VISIBLE);
			holder.lastUseTime.setVisibility(View.VISIBLE) ;
			holder.inGameView.setVisibility(View.VISIBLE) ;
			holder.copyNums.setVisibility(View.VISIBLE) ;
			holder.copyNums.setText(mContext.getString(R.string.copy_num));
			holder.giftNum.setText(aGiftInfo.numberInfo);
			holder.giftInfo.setTextColor(mContext.getResources().getColor(R.color.color_a0a3a8));

		}
		
		// Each tap logs two events, one with the forum id appended and one without it.
		holder.getGift.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
			TalkingDataConstants.setTalkingData(mContext, "礼包", "领取forumId:");
			TalkingDataConstants.setTalkingData(mContext, "礼包", "领取forumId:"+mGameForumItem.getForumid());
			// The task gets the position, the gift's qid and the adapter as its callback; it is
			// built at once but only started after 200 ms.
			final GetGiftTask getGiftTask = new  GetGiftTask( mContext, position, aGiftInfo.qid, mGetGiftInterface) ;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getGiftTask.start() ;
				}
			}, 200) ;
			}
		});
		
		holder.copyNums.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Copies the code captured for this row, so a reused view never copies an older
				 // row's code.
				 CopyNum(aGiftInfo.numberInfo)	;
			}
		});
		
		/**
		 * 立即使用
		 */
		holder.inGameView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TalkingDataConstants.setTalkingData(mContext, "礼包", "礼包中进入游戏forumId:"+mGameForumItem.getForumid());
				TalkingDataConstants.setTalkingData(mContext, "礼包", "礼包中进入游戏forumId:");
				// The game starts, and experience is added, only when the package is installed;
				// otherwise the website opens in an in-app page.
				if(SoftUtil.isPackageInstalled(mContext, mGameForumItem.getSdkname())){
					AddExpHelper.addExp(mContext,  AddExpHelper.openGameType_exp) ;
					SoftUtil.startUp(mContext,mGameForumItem.getSdkname());
				}
				else{
					forwardWebView(mGameForumItem.getWebsite());
				}

			
			}
		});
		
	}


	/**
	 * Hands the url to OutLinkThreadAct under the "url" extra.
	 */
	private void forwardWebView(String url) {
		Intent aIntent = new Intent(mContext, OutLinkThreadAct.class) ;
		aIntent.putExtra("url", url) ;
		mContext.startActivity(aIntent);
		
	}
	
	
	/**
	 * Puts the code on the clipboard through the android.text ClipboardManager, logs the same
	 * two-event pair as the other actions, then shows a toast.
	 */
	protected void CopyNum(String aNum) {
		ClipboardManager aCM = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE) ;
		aCM.setText(aNum);
		
		TalkingDataConstants.setTalkingData(mContext, "礼包", "复制forumId:");
		TalkingDataConstants.setTalkingData(mContext, "礼包", "复制forumId:"+mGameForumItem.getForumid());
		SuperToast.show("已复制到粘贴板", mContext) ;
	
		
	}


	@Override
	protected GiftListHodler getViewHolder(View convertView) {
		// Returns GiftListHodler directly, which setViewData casts its holder back to.
		GiftListHodler aGiftListHodler = new GiftListHodler() ;
		aGiftListHodler.giftName = (TextView) convertView.findViewById(R.id.gift_name) ;
		aGiftListHodler.giftInfo = (TextView) convertView.findViewById(R.id.gift_info) ;
		aGiftListHodler.giftTime = (TextView) convertView.findViewById(R.id.gift_time) ;
		aGiftListHodler.getGift = (TextView) convertView.findViewById(R.id.get_gift);
		aGiftListHodler.newGiftTip = (ImageView) convertView.findViewById(R.id.new_add_tip);
		aGiftListHodler.giftNum = (TextView) convertView.findViewById(R.id.gift_nums);
		aGiftListHodler.copyNums = (TextView) convertView.findViewById(R.id.copy_num);
		aGiftListHodler.lastUseTime = (TextView) convertView.findViewById(R.id.last_play_time);
		aGiftListHodler.inGameView = (TextView) convertView.findViewById(R.id.in_game);
		aGiftListHodler.mRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.fl_forum_adapter_relativeLayout);
		aGiftListHodler.blankRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_blank);
		aGiftListHodler.blankIv = (ImageView) convertView.findViewById(R.id.fl_forum_blank_iv);
		aGiftListHodler.blankTv = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv);
		aGiftListHodler.blankTv1 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv1);
		aGiftListHodler.blankTv2 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv2);
		aGiftListHodler.blankTv3 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv3); 
		return aGiftListHodler;
	}
	/**
	 * Row views; the blank* fields make up the placeholder panel used for items with isBlank set.
	 */
	public static class GiftListHodler implements Holder
	{
		public TextView giftName ;
		public TextView giftInfo ;
		public TextView giftTime ;
		public TextView getGift ;
		public ImageView newGiftTip ;
		public TextView giftNum ;
		public TextView copyNums ;
		public TextView lastUseTime ;
		public TextView inGameView ;
		public RelativeLayout mRelativeLayout ;
		public RelativeLayout blankRelativeLayout;    	//空白布局
        public ImageView blankIv;      //空白图片
		
		public TextView blankTv;           //空白文字1
		public TextView blankTv1;           //空白文字2
		public TextView blankTv2;           //空白文字3
		public TextView blankTv3;           //空白文字4
	}
	
	

	@Override
	public void onGetGiftSucess( final int position,
			final GrabActionResponse aGrabActionResponse) {
			// The dialog is posted to mHandler ahead of the list refresh, so it is queued first.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					ShowSucessDialog(aGrabActionResponse.status.numberInfo) ;
				}
			}) ;
			
			// The item is taken out and put back at the same index after its fields change, so
			// order holds: a gift at index 2 of 5 ends up at index 2 again, now with isGetNumber
			// "1" and the new code.
			GiftInfo aGiftInfo = getItem(position) ;
			mDatas.remove(aGiftInfo) ;
			aGiftInfo.isGetNumber = "1" ;
			aGiftInfo.numberInfo = aGrabActionResponse.status.numberInfo ;
			mDatas.add(position, aGiftInfo) ;
			
			// The refresh is posted as well, and on the next bind the row switches from the claim
			// button to the code and copy view.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyDataSetChanged();
					
				}
			}) ;
		
		
		
		
	}
	
	

	@Override
	public void onGetGiftFailure(String tips) {
		// Failure leaves the item and the list unchanged and only shows the tips.
		ShowTips(tips) ;
		
	}
	
	/**
	 * Builds the success dialog with the code formatted into in_game_num and wires its close and
	 * in-game buttons.
	 */
	private void ShowSucessDialog(String num)
	{
	
		final ShowGiftBuilder aBuilder = new ShowGiftBuilder(mContext) ;
		aBuilder.setNumText(String.format(mContext.getString(R.string.in_game_num), num));
		// Closing logs the two events and dismisses the dialog; the row has already been updated
		// apart from it.
		aBuilder.setCloseButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TalkingDataConstants.setTalkingData(mContext, "礼包", "关闭弹窗forumId:");
				TalkingDataConstants.setTalkingData(mContext, "礼包", "关闭弹窗forumId:"+mGameForumItem.getForumid());
				aBuilder.dismiss();
				
			}
		});
		
		// Same launch-or-website choice as the row's in-game button, logged under its own event
		// name.
		aBuilder.setInGameButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TalkingDataConstants.setTalkingData(mContext, "礼包", "进入游戏，马上使用forumId:");
				TalkingDataConstants.setTalkingData(mContext, "礼包", "进入游戏，马上使用forumId:"+mGameForumItem.getForumid());
				if(SoftUtil.isPackageInstalled(mContext, mGameForumItem.getSdkname())){
					AddExpHelper.addExp(mContext,  AddExpHelper.openGameType_exp) ;
					SoftUtil.startUp(mContext,mGameForumItem.getSdkname());
				}
				else{
					forwardWebView(mGameForumItem.getWebsite());
				}
				
			}
		});
		
		// The code is copied to the clipboard before the dialog shows, with no toast, unlike
		// CopyNum.
		ClipboardManager aCM = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE) ;
		aCM.setText(num);
		aBuilder.show() ;
		
	
		
	}


	

}
