/*
 * Builds one image-vote item: a square image, a numbered title and a vote button, sized so two
 * items fit across the screen. The constructor computes the width, inflates and wires the views,
 * then fills the image and title from VoteInfoData. The owner picks the button's look with
 * setButtonState and receives image and button taps through listeners, which are called with a
 * null view.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.VoteInfoData;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.Utility;
import com.standard.kit.apk.AppUtil;

public class VoteImageItemView {
	private Context					mContext;
	private View					mView;
	private ImageView				mImageView; 
	private TextView				mDetailTextView;
	private Button					mVoteButton;
	private RelativeLayout			mBgLayout;
	private VoteInfoData			mData;
	private View.OnClickListener	mListener;
	private android.view.View.OnClickListener			mImageListener;
	private ImageView				mMostImageView;
	/**
	 * Pixel width of the item: (screen width - 3*10dp)/2, two columns with three gaps; e.g. 1080px
	 * at density 3 gives (1080 - 90)/2 = 495.
	 */
	private int mWidth;
	/**
	 * Zero-based; the title shows it plus one.
	 */
	private int						mPosition;
	
	public static enum VoteButtonState {
		normal,normal_with_result,finish_voted,disable_notvote,disable_voted
	}
	
	public VoteImageItemView(Context context,VoteInfoData data,int position) {
		mContext = context;
		mData = data;
		mPosition = position;
		// Must be computed before initView, which sizes views from it.
		mWidth = (AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 10)*3)/2;
		initView();
		initData();
	}
	
	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_doimagevote_list_item_layout, null);
		mBgLayout =  (RelativeLayout)mView.findViewById(R.id.vote_item_bg_layout);
		mImageView = (ImageView)mView.findViewById(R.id.vote_item_imageview);
		mDetailTextView = (TextView)mView.findViewById(R.id.vote_details);
		mVoteButton = (Button)mView.findViewById(R.id.vote_image_item_button);
		mMostImageView = (ImageView)mView.findViewById(R.id.vote_most_imageview);
		// The field is read at click time, so a listener set after construction still works.
		mImageView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mImageListener != null) {
					mImageListener.onClick(null);
				}
			}
		});
		// Also reads its listener at click time; setClickable(false) in setButtonState stops these
		// calls.
		mVoteButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mListener != null) {
					mListener.onClick(null);
				}
			}
		});
		//init layoutparam
		mBgLayout.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The image is a square mWidth on each side.
		mImageView.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mWidth));
		// The button height is width*35/135; e.g. 495 gives 128.
		mVoteButton.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mWidth*35/135));
	}
	
	private void initData() {
		// Loads the image at mWidth by mWidth, with a default icon as the placeholder.
		Utility.setImageData(mImageView, mData.image, mWidth,mWidth, DisplayOptions.getDefaultDisplayOptions(R.drawable.fl_forum_imageitem_vote_default_icon));
		// E.g. position 0 and title "Red" give "1、Red".
		mDetailTextView.setText(new StringBuilder(String.valueOf(mPosition+1)).append("、").append(mData.votetitle).toString());
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setMostVisibility(int value) {
		mMostImageView.setVisibility(value);
	}
	
	/**
	 * Only the three disabled or finished states set a background; the two normal states set none,
	 * so they keep the current one.
	 */
	public void setButtonState(VoteButtonState state) {
		switch(state) {
		case normal:
			mVoteButton.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			mVoteButton.setClickable(true);
			mVoteButton.setText(mContext.getResources().getString(R.string.vote));
			break;
		case normal_with_result:
			mVoteButton.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			mVoteButton.setClickable(true);
			// Appends votedcount in parentheses to the vote label, e.g. "(12)".
			mVoteButton.setText(new StringBuilder(mContext.getResources().getString(R.string.vote)).append("(").append(mData.votedcount).append(")").toString());
			break;
		case finish_voted:
			mVoteButton.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
			mVoteButton.setClickable(false);
			mVoteButton.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			// Uses the voted label where disable_notvote uses the vote label; otherwise the two
			// match.
			mVoteButton.setText(new StringBuilder(mContext.getResources().getString(R.string.voted)).append("(").append(mData.votedcount).append(")").toString());
			break;
		case disable_notvote:
			mVoteButton.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
			mVoteButton.setClickable(false);
			mVoteButton.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			mVoteButton.setText(new StringBuilder(mContext.getResources().getString(R.string.vote)).append("(").append(mData.votedcount).append(")").toString());
			break;
		case disable_voted:
			mVoteButton.setBackgroundResource(R.drawable.fl_forum_imagevote_vote_disable);
			mVoteButton.setClickable(false);
			mVoteButton.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			String voteString = new StringBuilder(mContext.getResources().getString(R.string.voted)).append("(").append(mData.votedcount).append(")").toString();
			SpannableStringBuilder buidler = new SpannableStringBuilder(voteString);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			// Colors red the part from character offset 3 to the end of the label.
			buidler.setSpan(redSpan, 3, voteString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mVoteButton.setText(buidler);
			break;
		}
	}
	
	public View getView() {
		return mView;
	}
	
	/**
	 * The button listener; it receives a null view.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		mListener = listener;
	}
	
	public void setOnImageClickListener(android.view.View.OnClickListener listener) {
		mImageListener = listener;
	}
}
