/*
 * Binds message list rows for a message type fixed at construction. It fills one shared row
 * layout, then hides or shows parts of it according to that type. getViewHolder looks up the row's
 * views once into a MessageListHodler, and setViewData casts the holder back to that class, so the
 * two must stay in step. For each row, setViewData takes the avatar and name from the last author
 * for YONGHU and from the author otherwise. It then fills the reply, thread and time texts,
 * rebuilds the honor and title icon strips, and attaches click handlers that open the user
 * profile. Last, it sets visibility so only the texts meant for the current type appear.
 */
package com.rallara.flfuture.controller.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.message.MessageListFragment.MessageType;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.bean.MessageListItemDetail;
import com.rallara.flfuture.model.bean.TitleIcon;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMessageListAdapter extends BaseAdapter<MessageListItemDetail> {

	/**
	 * The type never changes for this adapter, so every row goes through the same branch. The
	 * display options use the default head image as the placeholder for avatar loads.
	 */
	public NewMessageListAdapter(Context context, ArrayList<MessageListItemDetail> mDatas, MessageType type) {
		super(context, mDatas);
		mMessageType = type;
		options = DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead());
	}
	
	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_new_message_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		// Every listener below captures this item, which is why the listeners are set again on
		// each bind rather than once per recycled view.
		final MessageListItemDetail aMessageListItemDetail = mDatas.get(position);
		MessageListHodler aHodler = (MessageListHodler) holder;
		DisplayUserTitleDetail.setLevelWithGroudId(aHodler.userLevel, aHodler.userGroupId, aMessageListItemDetail);
		// YONGHU rows show the last author's avatar and name with the raw message text. Other
		// types show the author with the formatted text instead.
		if (mMessageType == MessageType.YONGHU) {
			ImageLoader.getInstance().displayImage(aMessageListItemDetail.getLastauthoravatar(), aHodler.mUserIocnView,
					options);
			aHodler.mNickName.setText(aMessageListItemDetail.getMsgfrom());
			aHodler.systemContentText.setText(aMessageListItemDetail.getMessage());
		} else {
			ImageLoader.getInstance().displayImage(aMessageListItemDetail.getAuthoravatar(), aHodler.mUserIocnView,
					options);
			aHodler.mNickName.setText(aMessageListItemDetail.getAuthor());
			aHodler.systemContentText.setText(aMessageListItemDetail.getSpannableString());
		}
		// Reply and thread texts are filled for every type; the visibility block at the end
		// decides whether they show.
		aHodler.mReplyContent.setText(aMessageListItemDetail.getSpannableString());
		// 实现文本微博中的超链接，响应用户点击事件
		StringUtils.setLinkTViClickableInLV(aHodler.mReplyContent);
		aHodler.mThreadContent.setText(aMessageListItemDetail.getContentSpannableString());
		StringUtils.setLinkTViClickableInLV(aHodler.mThreadContent);

		// 处理 如果回复内容带有{::}图标，则进行样式的重置
		if (aMessageListItemDetail.getContentSpannableString().toString().contains("{:") && aMessageListItemDetail.getContentSpannableString().toString().contains(":}")) {
			aHodler.mThreadContent.setPadding(8, 8, 4, 0);
		} else {
			aHodler.mThreadContent.setPadding(8, 16, 4, 0);
		}

		// The same date goes into three time views, and only one of them is left visible for a
		// given type.
		aHodler.mTime.setText(aMessageListItemDetail.getNormalDateline());
		aHodler.gamePlatForm.setText("来自" + aMessageListItemDetail.getForumName());
		aHodler.systemTimeText.setText(aMessageListItemDetail.getNormalDateline());
		aHodler.systemUserTimeText.setText(aMessageListItemDetail.getNormalDateline());

		// Rows are recycled, so old honor icons are cleared before a fresh strip is added;
		// otherwise each rebind would append another strip.
		aHodler.mHonorLayout.removeAllViews();
		LinerImageView honorView = new LinerImageView(mContext);

		// The honor strip is added to the layout even when the item has no honor icons; it is then
		// simply left without data.
		if (!aMessageListItemDetail.getHonorIcon().isEmpty()) {
			List<String> uriList = new ArrayList<String>();
			for (HonorIdUrl honorIdUrl : aMessageListItemDetail.getHonorIcon()) {
				uriList.add(honorIdUrl.getUrl());
			}
			// The click position indexes getHonorIcon directly. This works because uriList was
			// built from that list in the same order, with no entries skipped.
			honorView.setData(uriList, new LinerImageView.OnIconClickListener() {
				@Override
				public void OnClick(int position) {
					HonorIdUrl honorIdUrl = aMessageListItemDetail.getHonorIcon().get(position);
					HonorInfoPromt promtHelper = new HonorInfoPromt(mContext, aMessageListItemDetail.getFluuid());
					promtHelper.requestHonorInfo(honorIdUrl.getId());
					TalkingDataConstants.setTalkingData(mContext, "荣誉", "消息页id:");
				}
			});
		}
		aHodler.mHonorLayout.addView(honorView.getView());

		// Hidden first so that a recycled row shows no title icons when this item has none. It is
		// shown again only when at least one non-null icon URL is found.
		aHodler.mTitleIconLayout.setVisibility(View.GONE);
		if (!aMessageListItemDetail.getTitleIcons().isEmpty()) {
			aHodler.mTitleIconLayout.removeAllViews();
			List<String> uriList = new ArrayList<String>();
			for (TitleIcon titleIcon : aMessageListItemDetail.getTitleIcons()) {
				// Null icons are skipped, so if every icon is null the list stays empty and the
				// layout stays hidden.
				if (titleIcon.getIcon() != null) {
					uriList.add(titleIcon.getIcon());
				}
			}
			if (uriList.size() > 0) {
				LinerImageView titleIconView = new LinerImageView(mContext, LinerImageView.TitleIconWidth, LinerImageView.TitleIconHeight);
				// A null listener leaves the title icons without a click action, unlike the honor
				// icons.
				titleIconView.setData(uriList, null);
				aHodler.mTitleIconLayout.addView(titleIconView.getView());
				aHodler.mTitleIconLayout.setVisibility(View.VISIBLE);
			}
		}

		// 头像点击事件
		aHodler.mUserIocnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 游客不能点击头像
				if (TextUtil.isEmpty(aMessageListItemDetail.getFluuid()) || (aMessageListItemDetail.getFluuid().equals("0"))) {
				} else {
					// Only reached for a non-empty fluuid other than "0". The profile screen
					// receives the id under "fluid" and "other" as its forum.
					Intent aIntent = new Intent(mContext, UserInfoAct.class);
					aIntent.putExtra("fluid", aMessageListItemDetail.getFluuid());
					aIntent.putExtra("forum", "other");
					if (aMessageListItemDetail.getFluuid() == null) {
					} else {
						mContext.startActivity(aIntent);
					}
				}

			}
		});

		// Opens the discussion list with no extras, so the action is the same whatever row is
		// tapped.
		aHodler.systemViewMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tempIntent = new Intent(mContext, DiscussListAct.class);
				mContext.startActivity(tempIntent);
			}
		});

		// 名称点击事件
		aHodler.mNickName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 游客不能点击昵称
				if (TextUtil.isEmpty(aMessageListItemDetail.getFluuid()) || (aMessageListItemDetail.getFluuid().equals("0"))) {
				} else {
					Intent aIntent = new Intent(mContext, UserInfoAct.class);
					aIntent.putExtra("fluid", aMessageListItemDetail.getFluuid());
					aIntent.putExtra("forum", "other");
					if (aMessageListItemDetail.getFluuid() == null) {
					} else {
						mContext.startActivity(aIntent);
					}
				}

			}
		});
		// YONGHU shows the system content, the view-more link and the user time. TONGZHI shows the
		// system content and the system time. Any other type shows the reply time, forum name,
		// thread content and reply block.
		if (mMessageType == MessageType.YONGHU) {
			aHodler.mTime.setVisibility(View.GONE);
			aHodler.gamePlatForm.setVisibility(View.GONE);
			aHodler.systemTimeText.setVisibility(View.GONE);
			aHodler.systemContentText.setVisibility(View.VISIBLE);
			aHodler.systemViewMoreText.setVisibility(View.VISIBLE);
			aHodler.systemUserTimeText.setVisibility(View.VISIBLE);
			aHodler.mThreadContent.setVisibility(View.GONE);
			aHodler.mReplyContentLay.setVisibility(View.GONE);
			aHodler.mReplyContent.setVisibility(View.GONE);
		} else if (mMessageType == MessageType.TONGZHI) {
			aHodler.mTime.setVisibility(View.GONE);
			aHodler.gamePlatForm.setVisibility(View.GONE);
			aHodler.systemTimeText.setVisibility(View.VISIBLE);
			aHodler.systemContentText.setVisibility(View.VISIBLE);
			aHodler.systemViewMoreText.setVisibility(View.GONE);
			aHodler.systemUserTimeText.setVisibility(View.GONE);
			aHodler.mThreadContent.setVisibility(View.GONE);
			aHodler.mReplyContentLay.setVisibility(View.GONE);
			aHodler.mReplyContent.setVisibility(View.GONE);
		} else {
			aHodler.mTime.setVisibility(View.VISIBLE);
			aHodler.gamePlatForm.setVisibility(View.VISIBLE);
			aHodler.systemTimeText.setVisibility(View.GONE);
			aHodler.systemContentText.setVisibility(View.GONE);
			aHodler.systemViewMoreText.setVisibility(View.GONE);
			aHodler.systemUserTimeText.setVisibility(View.GONE);
			aHodler.mThreadContent.setVisibility(View.VISIBLE);
			aHodler.mReplyContentLay.setVisibility(View.VISIBLE);
			aHodler.mReplyContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches one row's views, filled by getViewHolder, so setViewData can bind without searching
	 * the view tree again.
	 */
	public static class MessageListHodler implements Holder {

		public CircleImageView mUserIocnView;
		
		public TextView userLevel;
		
		public TextView userGroupId;
		
		public TextView mNickName;
		
		public TextView mReplyContent;
		
		public TextView mThreadContent;
		
		public LinearLayout mHonorLayout;
		
		public TextView mTime;
		
		public TextView gamePlatForm;
		
		public TextView systemTimeText;
		
		public TextView systemUserTimeText;
		
		public TextView systemViewMoreText;
		
		public TextView systemContentText;
		
		public RelativeLayout mReplyContentLay;
		
		public RelativeLayout mTitleIconLayout;
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		MessageListHodler aMessageListHodler = new MessageListHodler();
		
		aMessageListHodler.mUserIocnView = (CircleImageView) convertView.findViewById(R.id.user_icon);
		aMessageListHodler.mNickName = (TextView) convertView.findViewById(R.id.user_name);
		aMessageListHodler.mReplyContent = (TextView) convertView.findViewById(R.id.thread_short_msg);
		aMessageListHodler.mThreadContent = (TextView) convertView.findViewById(R.id.thread_thread_content);
		aMessageListHodler.mHonorLayout = (LinearLayout) convertView.findViewById(R.id.honor_layout);
		aMessageListHodler.userLevel = (TextView) convertView.findViewById(R.id.user_level);
		aMessageListHodler.mTime = (TextView) convertView.findViewById(R.id.thread_reply_time);
		aMessageListHodler.userGroupId = (TextView) convertView.findViewById(R.id.user_group_id);
		aMessageListHodler.gamePlatForm = (TextView) convertView.findViewById(R.id.thread_game_platform);
		aMessageListHodler.systemTimeText = (TextView) convertView.findViewById(R.id.system_msg_time);
		aMessageListHodler.systemUserTimeText = (TextView) convertView.findViewById(R.id.system_msg_user_time);
		aMessageListHodler.systemViewMoreText = (TextView) convertView.findViewById(R.id.system_view_more_text);
		aMessageListHodler.systemContentText = (TextView) convertView.findViewById(R.id.system_thread_short_msg);
		aMessageListHodler.mReplyContentLay = (RelativeLayout) convertView.findViewById(R.id.thread_thread_content_lay);
		aMessageListHodler.mTitleIconLayout = (RelativeLayout) convertView.findViewById(R.id.thread_titleicon_layout);
		return aMessageListHodler;
	}
	
	/**
	 * Set once in the constructor and read by setViewData to choose the data source and the
	 * visible views.
	 */
	MessageType mMessageType;
}
