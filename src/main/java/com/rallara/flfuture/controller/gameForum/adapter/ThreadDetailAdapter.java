/*
 * Binds each reply floor of a forum thread into a list row, or a placeholder row when an item is
 * flagged blank. getViewHolder looks up the row's views into a ThreadDetailHodler, and setViewData
 * casts the holder back and fills it from the ThreadListItemDetail at that position. Taps on the
 * reply button and on nested comments go to the ThreadListMenuListener with the row position. Taps
 * on images, avatar or nickname, "see more replies" and honor icons open other screens or prompts
 * directly. setReplyData rebuilds the nested comment views on every bind, and isOnlyLz and
 * mBlankOnClickListener only affect the blank row.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.CommentDetailAct;
import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.ImageView.MultiPicturesChildImageView;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.ThreadDetailCommentItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.TitleIcon;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.BlankOnClickListener;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.TimeUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreadDetailAdapter extends BaseAdapter<ThreadListItemDetail> {

	/**
	 * Receives comment taps as (row position, comment index, nested flag); the reply button calls
	 * it without a null check, so the constructor argument must not be null.
	 */
	private ThreadListMenuListener mThreadListMenuListener;
	/**
	 * Avatar display options, kept apart from the inherited options field that is used for the
	 * post image.
	 */
	private DisplayImageOptions optionsHead;
	/**
	 * Optional; while it is null, tapping the blank row's prompt does nothing.
	 */
	private BlankOnClickListener mBlankOnClickListener;

	public ThreadDetailAdapter(Context context,
			ArrayList<ThreadListItemDetail> mDatas,
			ThreadListMenuListener aThreadListMenuListener, ListView aListView) {
		super(context, mDatas);
		// options is inherited from BaseAdapter and assigned here, so the post image uses the
		// first default image as its placeholder.
		options = DisplayOptions.getDefaultDisplayOptions(DefaultImage
				.getImageDefault1());
		optionsHead = DisplayOptions.getDefaultDisplayOptions(DefaultImage
				.getImageDefaultHead());
		mThreadListMenuListener = aThreadListMenuListener;
	}
	
	public void setBlankOnClickListener(BlankOnClickListener aBlankOnClickListener){
		mBlankOnClickListener = aBlankOnClickListener;
	}
	
	/**
	 * Read at bind time for blank rows only: true shows blank_lz and hides the second line, false
	 * shows the reply prompt with a tappable second line.
	 */
	private boolean isOnlyLz = false;
	public void setOnlyLz(boolean aIsOnlyLz){
		isOnlyLz = aIsOnlyLz;
	}

	protected int getResourceId() {
		return R.layout.fl_forum_thread_detail_list_item_layout;
	}

	protected void setViewData(final View convertView, BaseAdapter.Holder holder,
			final int position) {

		// ThreadDetailHodler is the only holder type getViewHolder returns, so this cast holds for
		// every row.
		final ThreadListItemDetail aThreadListItemDetail = mDatas.get(position);
		ThreadDetailHodler aHodler = (ThreadDetailHodler) holder;
		// A blank item hides the normal content and returns early, so none of the author, image,
		// quote or reply bindings below run for it.
		if(aThreadListItemDetail.isBlank){
			aHodler.mRelativeLayout.setVisibility(View.GONE);
			aHodler.blankRelativeLayout.setVisibility(View.VISIBLE);
			aHodler.blankIv.setImageResource(R.drawable.fl_forum_other_null);
			if(isOnlyLz){
				aHodler.blankTv.setText(R.string.blank_lz);
				aHodler.blankTv1.setVisibility(View.GONE);
			}else{
				aHodler.blankTv.setText(R.string.blank_reply);
				aHodler.blankTv1.setText(R.string.blank_reply_onclick);
				aHodler.blankTv1.setVisibility(View.VISIBLE);
				aHodler.blankTv1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mBlankOnClickListener != null){
							mBlankOnClickListener.onClick();
						}
					}
				});
			}
			
			return;
		}else{
			// Restores normal visibility because a recycled row may last have shown the blank
			// placeholder.
			aHodler.mRelativeLayout.setVisibility(View.VISIBLE);
			aHodler.blankRelativeLayout.setVisibility(View.GONE);
		}
		
		aHodler.mNickName.setText(aThreadListItemDetail.getAuthor());
		String currentDataTime = TimeUtility.getListTime(aThreadListItemDetail.getDataLineLong());
		// The floor label is position plus two, so position 0 reads "2楼" followed by the formatted
		// time.
		aHodler.mDate.setText((position+2)+"楼  "+currentDataTime);
		aHodler.mMessage.setText(aThreadListItemDetail.getSpannableString());
		// LinkMovementMethod is what makes spans in the message text respond to taps.
		aHodler.mMessage.setMovementMethod(LinkMovementMethod.getInstance());
		ImageLoader.getInstance().displayImage(aThreadListItemDetail.getAuthoravatar(),
				aHodler.mCircleImageView, optionsHead);
		if (aThreadListItemDetail.isLouzhu()) {
			aHodler.mWriter.setVisibility(View.VISIBLE);
		} else {
			aHodler.mWriter.setVisibility(View.GONE);
		}
		DisplayUserTitleDetail.setLevelWithGroudId(aHodler.userLevel,
				aHodler.userGroudId, aThreadListItemDetail);

		// Only the first URL in mImages is displayed. The tip icon appears when it ends in ".gif",
		// case-sensitively, so ".GIF" shows no tip.
		if (aThreadListItemDetail.isHaveImg()) {
			String url = aThreadListItemDetail.mImages.get(0);
			if (url.endsWith(".gif")) {
				aHodler.mTipImageView.setVisibility(View.VISIBLE);
			} else {
				aHodler.mTipImageView.setVisibility(View.GONE);
			}
			aHodler.mImageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, aHodler.mImageView,
					options);
		} else {
			aHodler.mTipImageView.setVisibility(View.GONE);
			aHodler.mImageView.setVisibility(View.GONE);
		}

		// Set even when the image is hidden; passing 1 opens the gallery at index 0 after
		// forward2Images subtracts one.
		aHodler.mImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				forward2Images(1, aThreadListItemDetail.mImages);

			}
		});

		if (aThreadListItemDetail.isQuote()) {
			aHodler.mQuoteLayout.setVisibility(View.VISIBLE);
			aHodler.mQuoteUser.setText(aThreadListItemDetail.getQuoteUser());
			aHodler.mQuoteText.setText(aThreadListItemDetail.getQuoteContent());
			aHodler.mQuoteText.setMovementMethod(LinkMovementMethod
					.getInstance());

		} else {

			aHodler.mQuoteLayout.setVisibility(View.GONE);

		}

		// The row position is stored as the tag and read back by parsing its string, e.g. tag 3
		// becomes "3" and then 3; false marks a tap on the floor itself rather than a nested
		// comment.
		aHodler.mReviewBtn.setTag(position);
		aHodler.mReviewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mThreadListMenuListener.onClickComment(
						Integer.parseInt(arg0.getTag().toString()), 0, false);
			}
		});

		// Only the empty case hides the "see more" text here; setReplyData runs next and may show
		// it again from the last-count value.
		if (aThreadListItemDetail.getCommentList().size() > 0) {

			aHodler.replyList.setVisibility(View.VISIBLE);

		} else {

			aHodler.replyList.setVisibility(View.GONE);
			aHodler.mSeeMoreRepText.setVisibility(View.GONE);
		}

		// The parsed tag equals position, since it was set just above.
		setReplyData(aHodler, aThreadListItemDetail,
				Integer.parseInt(aHodler.mReviewBtn.getTag().toString()));
		
		// Opens CommentDetailAct with a MessageItem carrying this floor's pid and from "0". Two
		// analytics events are logged first: one with the fid and tid filled in, one with a fixed
		// label.
		aHodler.mSeeMoreRepText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageItem aMessageItem = new MessageItem();
				aMessageItem.pid = aThreadListItemDetail.getPid();
				aMessageItem.from = "0";
				TalkingDataConstants.setTalkingData(mContext, "浏览", "帖子详情页:fid"+
						aThreadListItemDetail.getFid()+":tid"+ aThreadListItemDetail.getTid()+ "-楼层详情页");
				
				TalkingDataConstants.setTalkingData(mContext, "浏览", "帖子详情页:fid:tid-楼层详情页");
				Intent aIntent = new Intent(mContext, CommentDetailAct.class);
				aIntent.putExtra("messageItem", aMessageItem);
				mContext.startActivity(aIntent);
			}
		});
		
		
		// The avatar and the nickname share one rule: the profile opens only when fluuid is
		// non-empty and not "0".
		aHodler.mCircleImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!TextUtil.isEmpty(aThreadListItemDetail.getFluuid()) &&
						!aThreadListItemDetail.getFluuid().equals("0")) {
					Intent aIntent = new Intent(mContext, UserInfoAct.class);
					aIntent.putExtra("fluid", aThreadListItemDetail.getFluuid());
					aIntent.putExtra("forum", "other");
					if(aThreadListItemDetail.getFluuid() != null){
						mContext.startActivity(aIntent);
					}
				}
			}
		});
		
		aHodler.mNickName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!TextUtil.isEmpty(aThreadListItemDetail.getFluuid()) &&
						!aThreadListItemDetail.getFluuid().equals("0")) {
					Intent aIntent = new Intent(mContext, UserInfoAct.class);
					aIntent.putExtra("fluid", aThreadListItemDetail.getFluuid());
					aIntent.putExtra("forum", "other");
					if(aThreadListItemDetail.getFluuid() != null){
						mContext.startActivity(aIntent);
					}
				}
			}
		});

		// add honor icon for aHodler.mHonorLayout
		aHodler.mHonorLayout.removeAllViews();
		// The layout was emptied just before, so each bind ends with exactly one LinerImageView in
		// it, added even when there are no honors.
		LinerImageView honorView = new LinerImageView(mContext);
		if(!aThreadListItemDetail.getHonorIcon().isEmpty()){
			List<String> uriList = new ArrayList<String>();
			for (HonorIdUrl honorIdUrl : aThreadListItemDetail.getHonorIcon()) {
				uriList.add(honorIdUrl.getUrl());
			}
			
			honorView.setData(uriList, new LinerImageView.OnIconClickListener() {

				@Override
				public void OnClick(int position) {
					// uriList was built in getHonorIcon order, so the clicked index maps straight
					// back to the matching HonorIdUrl and its id.
					HonorIdUrl honorIdUrl = aThreadListItemDetail
							.getHonorIcon().get(position);
					new HonorInfoPromt(mContext, 	aThreadListItemDetail
							.getFluuid()).requestHonorInfo(honorIdUrl.getId());
					TalkingDataConstants.setTalkingData(mContext, "荣誉",
							"帖子详情页id:");
				}
			});
		}
		aHodler.mHonorLayout.addView(honorView.getView());

		// title icon
		{
			// Hidden first, then shown only when at least one title icon has a non-null URL. Old
			// children are cleared only when the icon list is non-empty, but the container stays
			// hidden otherwise.
			aHodler.mTitleIconLayout.setVisibility(View.GONE);
			if(!aThreadListItemDetail.getTitleIcons().isEmpty()){
				aHodler.mTitleIconLayout.removeAllViews();
				List<String> uriList = new ArrayList<String>();
				for (TitleIcon titleIcon : aThreadListItemDetail.getTitleIcons()) {
					if(titleIcon.getIcon() != null){
						uriList.add(titleIcon.getIcon());
					}
				}
				if(uriList.size()>0){
					LinerImageView titileIconView = new LinerImageView(mContext,
							LinerImageView.TitleIconWidth,
							LinerImageView.TitleIconHeight);
					
					// No click listener is passed, so title icons get no tap handling from this
					// adapter.
					titileIconView.setData(uriList, null);
					aHodler.mTitleIconLayout.addView(titileIconView.getView());
					aHodler.mTitleIconLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Converts the 1-based position to the 0-based "position" extra, e.g. 1 becomes 0, and hands
	 * the full URL list to ThreadImagsAct.
	 */
	private void forward2Images(int position, ArrayList<String> aDatas) {
		// 原图显示
		Intent aIntent = new Intent(mContext, ThreadImagsAct.class);
		aIntent.putExtra("data", aDatas);
		aIntent.putExtra("position", position - 1);
		mContext.startActivity(aIntent);
	}

	/**
	 * position is the floor's row index and is echoed to the menu listener for nested comment
	 * taps.
	 */
	private void setReplyData(ThreadDetailHodler aHolder,
			final ThreadListItemDetail aThreadListItemDetail, final int position) {
		int size = aThreadListItemDetail.getCommentList().size();
		// Cleared before inflating so a recycled row does not keep the previous floor's comments.
		aHolder.replyList.removeAllViews();
		
		// A count of "0" hides the "see more" text, and any other non-empty count shows it
		// formatted into see_more_reply_cnt. An empty count leaves whatever visibility the row
		// already had.
		if (!TextUtils.isEmpty(aThreadListItemDetail.getCommentLastCount()) 
				&& aThreadListItemDetail.getCommentLastCount().equals("0")) {
			aHolder.mSeeMoreRepText.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(aThreadListItemDetail.getCommentLastCount())
				&& !aThreadListItemDetail.getCommentLastCount().equals("0")) {
			aHolder.mSeeMoreRepText.setVisibility(View.VISIBLE);
			aHolder.mSeeMoreRepText.setText(String.format(mContext.getString(R.string.see_more_reply_cnt),
					aThreadListItemDetail.getCommentLastCount()));
		}
		
		for (int i = 0; i < size; i++) {

			final ThreadDetailCommentItem aThreadDetailCommentItem = aThreadListItemDetail.getCommentList().get(i);
			// A fresh child layout is inflated for every comment on every bind; no child views are
			// reused.
			View childLay = View.inflate(mContext, R.layout.fl_forum_thread_detail_reply_item_lay, null);
			ReplyViewHolder aViewHolder = getReplyViewHolder(childLay);
			StringBuilder buider = new StringBuilder(); 
			buider.append(aThreadDetailCommentItem.getAuthor());
			// The lz marker is added only when getIslouzhu is exactly "1".
			if (aThreadDetailCommentItem.getIslouzhu().equals("1")) {
				buider.append(" 楼主");
			}
			buider.append(":");
			buider.append(aThreadDetailCommentItem.getComment());
			buider.append("  ");
			buider.append(
					aThreadDetailCommentItem.getNormalDateline());
			// The composed "author[ 楼主]:text date" line becomes the item's display text; the
			// stored comment stays as sent. getSpannableString is read after it, so the order
			// matters.
			aThreadDetailCommentItem.delHtmlMsg = HTMLSpirit.delHTMLTag(buider.toString());
			aViewHolder.titleTextView.setText(aThreadDetailCommentItem
					.getSpannableString());
			StringUtils.setLinkTViClickableInLV(aViewHolder.titleTextView);

			aHolder.replyList.addView(childLay);
			// Reports the row position, the comment's index found with indexOf, and true for a
			// nested tap. indexOf uses equals, so among equal items the first index is reported.
			aViewHolder.titleTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mThreadListMenuListener.onClickComment(position,
							aThreadListItemDetail.getCommentList().indexOf(aThreadDetailCommentItem)
							, true);
				}
			});
		}

	}

	/**
	 * Each view id is resolved once per inflated row, and setViewData then reads everything
	 * through the returned holder.
	 */
	protected BaseAdapter.Holder getViewHolder(View convertView) {
		ThreadDetailHodler aThreadListHodler = new ThreadDetailHodler();
		aThreadListHodler.mDate = (TextView) convertView
				.findViewById(R.id.thread_date);

		aThreadListHodler.mMessage = (TextView) convertView
				.findViewById(R.id.thread_short_msg);

		aThreadListHodler.mNickName = (TextView) convertView
				.findViewById(R.id.user_name);

		aThreadListHodler.mCircleImageView = (CircleImageView) convertView
				.findViewById(R.id.user_icon);

		aThreadListHodler.mWriter = (ImageView) convertView
				.findViewById(R.id.write_user);

		aThreadListHodler.userLevel = (TextView) convertView
				.findViewById(R.id.user_level);

		aThreadListHodler.userGroudId = (TextView) convertView
				.findViewById(R.id.user_group_id);

		aThreadListHodler.mQuoteText = (TextView) convertView
				.findViewById(R.id.thread_quote_text);

		aThreadListHodler.mQuoteLayout = convertView
				.findViewById(R.id.thread_quote_layout);

		aThreadListHodler.mQuoteUser = (TextView) convertView
				.findViewById(R.id.thread_quote_user);

		aThreadListHodler.mSeeMoreRepText = (TextView) convertView
				.findViewById(R.id.fl_forum_see_more_replies);

		aThreadListHodler.mReviewBtn = (ImageButton) convertView
				.findViewById(R.id.Review_btn);

		aThreadListHodler.replyList = (LinearLayout) convertView
				.findViewById(R.id.fl_forum_reply_item_lay);

		aThreadListHodler.mImageView = (MultiPicturesChildImageView) convertView
				.findViewById(R.id.img);

		aThreadListHodler.mTipImageView = (ImageView) convertView
				.findViewById(R.id.img_tip);

		aThreadListHodler.mHonorLayout = (LinearLayout) convertView
				.findViewById(R.id.honor_layout);
		
		aThreadListHodler.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_adapter_relativeLayout);
		aThreadListHodler.blankRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_blank);
		aThreadListHodler.blankIv = (ImageView) convertView.findViewById(R.id.fl_forum_blank_iv);
		aThreadListHodler.blankTv = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv);
		aThreadListHodler.blankTv1 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv1);
		aThreadListHodler.blankTv2 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv2);
		aThreadListHodler.blankTv3 = (TextView) convertView.findViewById(R.id.fl_forum_blank_tv3);
		
		aThreadListHodler.mTitleIconLayout = (RelativeLayout) convertView.findViewById(R.id.thread_titleicon_layout);
		return aThreadListHodler;
	}

	/**
	 * Nested comment rows need only their content TextView.
	 */
	private ReplyViewHolder getReplyViewHolder(View convertView) {
		ReplyViewHolder aHolder = new ReplyViewHolder();
		aHolder.titleTextView = (TextView) convertView
				.findViewById(R.id.comment_content);
		return aHolder;
	}

	/**
	 * Holds the single text view of one inflated nested comment row.
	 */
	public static class ReplyViewHolder implements BaseAdapter.Holder {
		public TextView titleTextView;

	}

	/**
	 * Caches the views of one thread-detail row; the fields from mRelativeLayout to blankTv3
	 * belong to the normal content and blank placeholder areas that setViewData toggles.
	 */
	public static class ThreadDetailHodler implements BaseAdapter.Holder {
		public TextView mDate;
		public TextView mMessage;
		public TextView mNickName;
		public CircleImageView mCircleImageView;
		public ImageView mWriter;
		public TextView userLevel;
		public TextView userGroudId;
		public TextView mQuoteText;
		public View mQuoteLayout;
		public TextView mQuoteUser;
		public TextView mSeeMoreRepText;
		public ImageButton mReviewBtn;
		public LinearLayout replyList;
		public MultiPicturesChildImageView mImageView;
		public ImageView mTipImageView;
		public LinearLayout mHonorLayout;
		public RelativeLayout mRelativeLayout;
		public RelativeLayout blankRelativeLayout;
		public ImageView blankIv;
		public TextView blankTv;
		public TextView blankTv1;
		public TextView blankTv2;
		public TextView blankTv3;
		public RelativeLayout mTitleIconLayout;
	}

}
