/*
 * Builds one text-vote row: a numbered title, a percentage text and a horizontal progress bar
 * drawn with a drawable picked by position. Tapping the row reaches the listener only while
 * hasvoted is "0". The owner toggles the results with setResultVisible, marks the user's choice
 * with userVoted, and can lock clicks with setBgClickable.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.VoteInfoData;

public class VoteItemView {
	private Context					mContext;
	private View					mView;
	private TextView				mVoteContent; 
	private TextView				mVoteresultTextView;
	private ProgressBar 			mVoteResultProgressBar;
	private RelativeLayout			mBgLayout;
	private VoteInfoData			mData;
	private RelativeLayout			mProgressLayout;
	private View.OnClickListener	mListener;
	/**
	 * Both arrays are obtained in initData and indexed by position, wrapped as in showProgressBar.
	 */
	private TypedArray				mProgressBgArray;
	private TypedArray				mProgressColorArray;
	private ImageView				mMostImageView;
	
	private int						mPosition;
	private int						mProgress;
	
	/**
	 * percent is both the percentage text and the bar progress, out of the bar's default maximum of
	 * 100.
	 */
	public VoteItemView(Context context,VoteInfoData data,int position,int percent) {
		mContext = context;
		mData = data;
		mPosition = position;
		mProgress = percent;
		initView();
		initData();
	}
	
	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_dovote_list_item_layout, null);
		mBgLayout =  (RelativeLayout)mView.findViewById(R.id.vote_item_bg_layout);
		mVoteContent = (TextView)mView.findViewById(R.id.vote_details);
		mVoteresultTextView = (TextView)mView.findViewById(R.id.vote_results);
		mProgressLayout = (RelativeLayout)mView.findViewById(R.id.vote_progresslayout);
		mMostImageView = (ImageView)mView.findViewById(R.id.vote_most_imageview);
		// Clicks are forwarded only when hasvoted equals "0"; null or any other value swallows the
		// click.
		mBgLayout.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//已经投过票 不执行事件。
				if(mData.hasvoted != null && mData.hasvoted.equals("0")) {
					if(mListener != null) {
						mListener.onClick(null);
					}
				}
			}
		});
	}
	
	private void initData() {
		// Obtained before showProgressBar, which reads the background array.
		mProgressBgArray = mContext.getResources().obtainTypedArray(R.array.vote_profress_bgs);
		mProgressColorArray = mContext.getResources().obtainTypedArray(R.array.vote_profress_text_colors);
		mVoteContent.setText(new StringBuilder(String.valueOf(mPosition + 1)).append("、").append(mData.votetitle).toString());
		// E.g. percent 42 gives "42%".
		mVoteresultTextView.setText(new StringBuilder(String.valueOf(mProgress)).append("%").toString());
		// The bar must exist before showProgressBar, which sets its drawable and progress.
		mProgressLayout.addView(getProgressBar());
		showProgressBar(mProgress);
	}
	
	private ProgressBar getProgressBar() {
		// Built in code with the horizontal style and filled into mProgressLayout.
		mVoteResultProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mVoteResultProgressBar.setLayoutParams(lp);
		mVoteResultProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
		// A starting drawable; showProgressBar replaces it with the one for this position.
		mVoteResultProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.vote_level_progress0));
	    return mVoteResultProgressBar;
	}
	
	private void showProgressBar(int progress) {
		int cocorIndex = mPosition;
		// Positions of 10 and above subtract 10 once; e.g. position 12 uses index 2.
		if(mPosition > 9) {
			cocorIndex = cocorIndex - 10;
		}
		mVoteResultProgressBar.setProgressDrawable(mProgressBgArray.getDrawable(cocorIndex));
		mVoteResultProgressBar.setProgress(progress);
	}
	
	/**
	 * The percentage text and the bar are always shown or hidden together.
	 */
	public void setResultVisible(boolean isVisible) {
		if(isVisible) {
			mVoteresultTextView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.VISIBLE);
		}else {
			mVoteresultTextView.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.GONE);
		}
	}
	
	public void setMostVisibility(int value) {
		mMostImageView.setVisibility(value);
	}
	
	public void userVoted() {
		int cocorIndex = mPosition;
		if(mPosition > 9) {
			cocorIndex = cocorIndex - 10;
		}
		// Uses the same wrapped index as the bar, then bolds the text and locks the row with the
		// pressed background.
		mVoteresultTextView.setTextColor(mProgressColorArray.getColor(cocorIndex, R.color.color_ff7d3d));
		mVoteresultTextView.getPaint().setFakeBoldText(true);
		mBgLayout.setClickable(false);
		mBgLayout.setBackgroundResource(R.drawable.vote_text_bg_pressed);
	}
	
	public View getView() {
		return mView;
	}
	
	public void setOnClickListener(View.OnClickListener listener) {
		mListener = listener;
	}
	
	public void setBgClickable(boolean value) {
		mBgLayout.setClickable(value);
		// Disabling also shows the pressed background; enabling leaves the background unchanged.
		if(!value) {
			mBgLayout.setBackgroundResource(R.drawable.vote_text_bg_pressed);
		}
	}
}
