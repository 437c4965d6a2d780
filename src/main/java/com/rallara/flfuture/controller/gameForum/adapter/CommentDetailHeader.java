/*
 * Builds and fills the header shown above a comment's reply list. getHeaderView inflates the
 * layout once and caches it in mView, which both updateHeaderView and setViewMore draw from, so
 * either may be called first. updateHeaderView fills the avatar, name, date, floor and honor
 * icons, then rebuilds the body from HTML items as image and text views; tapping an image opens
 * ThreadImagsAct at that image. setViewMore finds and caches the expand-row views and wires their
 * click to OnViewMoreReplyListener. updateViewMore uses those cached views, so it must follow
 * setViewMore.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.ImageView.MultiPicturesChildImageView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.model.bean.CommentHeaderInfo;
import com.rallara.flfuture.model.bean.CommentInfo;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailHeader {
	DisplayImageOptions options;

	Context mContext;

	ThreadListMenuListener mThreadListMenuListener;
	OnViewMoreReplyListener mOnViewMoreReplyListener;

	public CommentDetailHeader(Context aContext,
			ThreadListMenuListener aThreadListMenuListener,
			OnViewMoreReplyListener aOnViewMoreReplyListener) {
		mContext = aContext;
		mThreadListMenuListener = aThreadListMenuListener;
		mOnViewMoreReplyListener = aOnViewMoreReplyListener;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.resetViewBeforeLoading(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(DefaultImage.getImageDefaultHead())
				.showImageOnFail(DefaultImage.getImageDefaultHead())
				.showImageForEmptyUri(DefaultImage.getImageDefaultHead())
				.build();

	}

	public View getHeaderView() {
		// Inflated with a null root, so the layout's root layout params apply only once a parent
		// adds the view.
		if (mView == null) {
			mView = LayoutInflater.from(mContext).inflate(
					R.layout.fl_forum_comment_detail_header_layout, null);
		}
		return mView;
	}

	/**
	 * Relies on the views cached by setViewMore. When isOpen is true, the row gets a new label and
	 * the open arrow. When it is false, a toast is shown, the row is hidden and the divider is
	 * restored.
	 */
	public void updateViewMore(boolean isOpen) {
		if (isOpen) {
			viewMoreTextView.setText("查看隐藏的楼层");
			arrowImageView
					.setBackgroundResource(R.drawable.fl_viewmore_open_arrow);
		} else {
			if(mContext != null){
				SuperToast.show("全部加载完毕", mContext);
			}
			viewMoreLay.setVisibility(View.GONE);
			devideImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looked up lazily in setViewMore and reused on later calls.
	 */
	RelativeLayout viewParentLay;
	RelativeLayout viewMoreLay;
	TextView viewMoreTextView;
	ImageView arrowImageView;
	ImageView devideImageView;

	public void setViewMore(boolean visible,
			final ArrayList<CommentInfo> aCommentInfos) {
		if (mView == null) {
			getHeaderView();
		}
		// Each lookup runs only while its field is still null, so repeated calls reuse the same
		// views.
		if (viewParentLay == null) {
			viewParentLay = (RelativeLayout) mView
					.findViewById(R.id.view_more_out_layout);
		}
		if (viewMoreLay == null) {
			viewMoreLay = (RelativeLayout) mView
					.findViewById(R.id.view_more_layout);
		}
		if (viewMoreTextView == null) {
			viewMoreTextView = (TextView) mView.findViewById(R.id.view_more);
		}
		if (arrowImageView == null) {
			arrowImageView = (ImageView) mView.findViewById(R.id.view_more_arrow);
		}
		if (devideImageView == null) {
			devideImageView = (ImageView) mView.findViewById(R.id.comment_devide_line);
		}
		
		// The divider and the expand row alternate: after this step exactly one of them is
		// visible.
		if (visible) {
			viewMoreLay.setVisibility(View.VISIBLE);
			devideImageView.setVisibility(View.GONE);
		} else {
			devideImageView.setVisibility(View.VISIBLE);
			viewMoreLay.setVisibility(View.GONE);
		}
		viewMoreLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnViewMoreReplyListener != null) {
					// A click does nothing when no listener was given or the list is empty. The
					// list is the object captured on the last call, so later changes to that same
					// list are seen at click time.
					if (!aCommentInfos.isEmpty()) {
						mOnViewMoreReplyListener.onViewMoreReply();
					}
				}
			}

		});
	}

	View mView;

	public void updateHeaderView(final CommentHeaderInfo aData) {

		// getHeaderView inflates on first use, so this works before or after setViewMore.
		View aView = getHeaderView();
		CircleImageView aUserIcon = (CircleImageView) aView
				.findViewById(R.id.user_icon);
		TextView aUserName = (TextView) aView.findViewById(R.id.user_name);
		TextView userLevle = (TextView) aView.findViewById(R.id.user_level);
		TextView userGroupId = (TextView) aView.findViewById(R.id.user_group_id);
		TextView aDate = (TextView) aView.findViewById(R.id.thread_date);
		TextView aThreadLevel = (TextView) aView
				.findViewById(R.id.thread_level);
		LinearLayout aMainLayout = (LinearLayout) aView
				.findViewById(R.id.main_layout);
		LinearLayout aHonorLayout = (LinearLayout) aView.findViewById(R.id.honor_layout);
		ImageView mReviewBtn = (ImageView)aView.findViewById(R.id.add_review_btn);

		// Unlike the options built in the constructor, these leave out cacheInMemory, so the
		// avatar is cached on disk only.
		ImageLoader.getInstance().displayImage(aData.getAuthoravatar(),
				aUserIcon,
				new DisplayImageOptions.Builder()
						.resetViewBeforeLoading(false).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageOnLoading(DefaultImage.getImageDefaultHead())
						.showImageOnFail(DefaultImage.getImageDefaultHead())
						.showImageForEmptyUri(DefaultImage.getImageDefaultHead())
						.build());

		aUserName.setText(aData.getAuthor());
		aDate.setText(aData.getNormalDateline());
		// The floor number is shown followed by a fixed suffix.
		aThreadLevel.setText(aData.getPosition()+"楼");
		mReviewBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mThreadListMenuListener.onClickComment(0, 0, false);
			}
		});
		
		//查看用户信息
		aUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Authors with an empty uuid or a uuid of "0" open no profile. Otherwise
				// UserInfoAct starts with the uuid under fluid and forum set to other.
				if (TextUtil.isEmpty(aData.getFluuid()) || aData.getFluuid().equals("0"))
					return;
				Intent aIntent = new Intent(mContext, UserInfoAct.class);
				aIntent.putExtra("fluid", aData.getFluuid());
				aIntent.putExtra("forum",  "other");
				if (aData.getFluuid() != null) {
					mContext.startActivity(aIntent);
				}
			}
		});

		// Same profile action as the avatar click above.
		aUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtil.isEmpty(aData.getFluuid()) || aData.getFluuid().equals("0"))
					return;
				Intent aIntent = new Intent(mContext, UserInfoAct.class);
				aIntent.putExtra("fluid", aData.getFluuid());
				aIntent.putExtra("forum",  "other");
				if (aData.getFluuid() != null) {
					mContext.startActivity(aIntent);
				}
			}
		});
		
		// Old honor views are removed before one new LinerImageView is added, so repeated updates
		// don't stack rows. With no honor icons the empty view is still added; getHonorIcon must
		// not be null.
		aHonorLayout.removeAllViews();
		LinerImageView honorView = new LinerImageView(mContext);
		if(!aData.getHonorIcon().isEmpty()){
			List<String> uriList = new ArrayList<String>();
			for(HonorIdUrl url:aData.getHonorIcon()){
				uriList.add(url.getUrl());
			}
			honorView.setData(uriList, new LinerImageView.OnIconClickListener(){

				@Override
				public void OnClick(int position) {
					// The position indexes the URL list built above, which follows getHonorIcon's
					// order, so it selects the matching entry and its id.
					HonorIdUrl honorIdUrl = aData.getHonorIcon().get(position);
					new HonorInfoPromt(mContext, aData.getFluuid()).requestHonorInfo(honorIdUrl.getId());
					TalkingDataConstants.setTalkingData(mContext, "荣誉", "楼层详情页id:"+honorIdUrl.getId());
				}});
		}
		aHonorLayout.addView(honorView.getView());
		
		buildMainContent(aMainLayout, aData.getHtmlItems(), aData);
		
		DisplayUserTitleDetail.setLevelWithGroudId(userLevle, userGroupId, aData);
	}

	private void buildMainContent(LinearLayout aMainLayout,
			final ArrayList<HtmlItem> aData,final CommentHeaderInfo aCommentHeaderInfo) {
		// Clears the earlier content so the body is rebuilt from scratch on every update.
		aMainLayout.removeAllViewsInLayout();

		DisplayImageOptions aDisplayImageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).build();

		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Images get 20-pixel top and bottom margins (raw pixels, not dp); text views are added
		// with default params.
		mLayoutParams.setMargins(0, 20, 0, 20);
		LayoutInflater aLayoutInflater = LayoutInflater.from(mContext);
		for (HtmlItem aItem : aData) {
			if (aItem.isImageType()) {
				MultiPicturesChildImageView iv = new MultiPicturesChildImageView(
						mContext);
				// The item is stored as the view's tag and read back on click to find the image's
				// URL.
				iv.setTag(aItem);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						HtmlItem aTagItem = (HtmlItem)arg0.getTag();
					    // The viewer opens at this image's place among the post's images; text
					    // items are not counted. For example, the second image is position 1.
					    forward2Images(aCommentHeaderInfo.getAllImages().indexOf(aTagItem.mText),aCommentHeaderInfo.getAllImages());
					}
				});
				ImageLoader.getInstance().displayImage(aItem.mText, iv,
						aDisplayImageOptions);
				aMainLayout.addView(iv, mLayoutParams);
			} else {
				TextView aTextView = (TextView) aLayoutInflater.inflate(
						R.layout.fl_forum_thread_text_layout, null);
				// The item converts itself before getSpannableString is read, and
				// LinkMovementMethod makes the links in that text respond to taps.
				aItem.conVert2SpannableString();
				aTextView.setText(aItem.getSpannableString());
				aTextView.setMovementMethod(LinkMovementMethod.getInstance());
				aMainLayout.addView(aTextView);
			}

		}
		aMainLayout.requestLayout();
	}
	/**
	 * Passes the full image URL list and the start index to ThreadImagsAct under the extras data
	 * and position.
	 */
	private void forward2Images(int position,ArrayList<String> aDatas){
		Intent aIntent = new Intent(mContext, ThreadImagsAct.class);
		aIntent.putExtra("data", aDatas);
		aIntent.putExtra("position", position);
		mContext.startActivity(aIntent);
	}

	/**
	 * Supplied to the constructor; the expand row's click in setViewMore calls onViewMoreReply.
	 */
	public interface OnViewMoreReplyListener {
		public void onViewMoreReply();

		public void closeViewMore();
	}
}
