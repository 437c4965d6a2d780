/*
 * Binds each backpack entry to a list row: setViewData loads the icon, fills three text fields,
 * then uses the countdown, sort and isget flags to choose what the right-hand area shows, either
 * an action button or a remaining-time label. The base class inflates the layout from
 * getResourceId and gets a holder from getViewHolder, and setViewData reads its views from that
 * holder. Each button forwards taps to one of three AdapterView.OnItemClickListener fields (view,
 * get, use), which callers supply through the setters. Every callback receives a null parent, the
 * button as the view, the row position and id 0.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.BackPackListItemDetail;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BackPackAdapter extends BaseAdapter<BackPackListItemDetail> {

	/**
	 * Tapped through the yellow button shown for sort "1" items whose isget is "1". It is public,
	 * so it can also be assigned directly instead of through setViewClickListener.
	 */
	public AdapterView.OnItemClickListener mViewClickListener;
	/**
	 * Tapped through the red button shown for sort "1" items whose isget is "0".
	 */
	public AdapterView.OnItemClickListener mGetClickListener;
	/**
	 * Tapped through the green button shown for countdown items whose time has run out and for
	 * sort "2" items.
	 */
	public AdapterView.OnItemClickListener mUseClickListener;
	
	public BackPackAdapter(Context aContext,
			ArrayList<BackPackListItemDetail> mDatas) {
		super(aContext, mDatas);
		// Sets the inherited display options, built around the backpack default icon, which
		// setViewData passes to ImageLoader for every row.
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.backpack_default_icon);
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_backpack_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder viewHolder, final int position){
		// The holder is the one getViewHolder built for this row, so the cast holds as long as
		// both methods stay in this adapter.
		final BackPackHodler mHodler = (BackPackHodler)viewHolder;
		BackPackListItemDetail data = mDatas.get(position);
		
		String urlString = data.getImg();
		// An item with an empty image URL and sort "1" falls back to a fixed gift image; other
		// empty URLs go to ImageLoader unchanged. equals is called on the image string itself, so
		// getImg must not return null.
		if(urlString.equals("") && data.getSort().equals("1")){
			urlString = "http://static.example/images/attend/gift.png";
		}
		ImageLoader.getInstance().displayImage(urlString, mHodler.mIconImage, options);
		mHodler.mNameText.setText(data.getPrizename());
		mHodler.mContentText.setText(data.getPrizecontent());
		mHodler.mDataText.setText(data.getLimitcontent());
		
		// Countdown items ignore sort and isget. With an empty deadline, or a remaining time of
		// zero or less, the row shows a green use button; otherwise it shows the time left in
		// place of a button.
		if(data.getIscountdown().equals("1")){
			if(data.getDeadline().equals("") || data.getDiffSecond()<=0){
				mHodler.mRightLayout.setVisibility(View.VISIBLE);
				mHodler.mButtonText.setVisibility(View.VISIBLE);
				mHodler.mTimeLayout.setVisibility(View.GONE);
				mHodler.mButtonText.setBackgroundResource(R.drawable.backpack_green_bg);
				mHodler.mButtonText.setText(mContext.getResources().getString(R.string.backpack_lable_use));
				// A new listener is attached on every bind and captures the final position, so a
				// recycled row reports the position it was last bound to.
				mHodler.mButtonText.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mUseClickListener.onItemClick(null, mHodler.mButtonText, position, 0);
					}
				});
			}
			else {
				mHodler.mRightLayout.setVisibility(View.VISIBLE);
				mHodler.mButtonText.setVisibility(View.GONE);
				mHodler.mTimeLayout.setVisibility(View.VISIBLE);
				long second = data.getDiffSecond();
				// The remaining seconds are formatted once at bind time, and the text changes only
				// when the row is bound again.
				mHodler.mTimeText.setText(StringUtils.getTimeLeftString(second));
			}
		}
		else {
			// Non-countdown items branch on sort. For "1" the row shows a yellow view button when
			// isget is "1" or a red get button when it is "0". For "3" the right-hand area is
			// hidden. For "2" the row shows the same green use button as an expired countdown.
			if(data.getSort().equals("1")){
				if(data.getIsget().equals("1")){
					mHodler.mRightLayout.setVisibility(View.VISIBLE);
					mHodler.mButtonText.setVisibility(View.VISIBLE);
					mHodler.mTimeLayout.setVisibility(View.GONE);
					mHodler.mButtonText.setBackgroundResource(R.drawable.backpack_yellow_bg);
					mHodler.mButtonText.setText(mContext.getResources().getString(R.string.backpack_lable_view));
					mHodler.mButtonText.setOnClickListener(new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mViewClickListener.onItemClick(null, mHodler.mButtonText, position, 0);
						}
					});
					
				}else if(data.getIsget().equals("0")){
					mHodler.mRightLayout.setVisibility(View.VISIBLE);
					mHodler.mButtonText.setVisibility(View.VISIBLE);
					mHodler.mTimeLayout.setVisibility(View.GONE);
					mHodler.mButtonText.setBackgroundResource(R.drawable.backpack_red_bg);
					mHodler.mButtonText.setText(mContext.getResources().getString(R.string.backpack_lable_get));
					mHodler.mButtonText.setOnClickListener(new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mGetClickListener.onItemClick(null, mHodler.mButtonText, position, 0);
						}
					});
				}
			}
			else if(data.getSort().equals("3")){
				// Hiding the whole right-hand area covers both the button and the timer, so their
				// own visibility is left as it was.
				mHodler.mRightLayout.setVisibility(View.GONE);
			}
			else if(data.getSort().equals("2")) {
				mHodler.mRightLayout.setVisibility(View.VISIBLE);
				mHodler.mButtonText.setVisibility(View.VISIBLE);
				mHodler.mTimeLayout.setVisibility(View.GONE);
				mHodler.mButtonText.setBackgroundResource(R.drawable.backpack_green_bg);
				mHodler.mButtonText.setText(mContext.getResources().getString(R.string.backpack_lable_use));
				mHodler.mButtonText.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mUseClickListener.onItemClick(null, mHodler.mButtonText, position, 0);
					}
				});
			}
		}
		
	}
	
	/**
	 * Each setter only stores the listener. Button clicks read the field when tapped, so a
	 * listener set after rows are bound still takes effect.
	 */
	public void setGetClickListener(AdapterView.OnItemClickListener aGetClickListener) {
		mGetClickListener = aGetClickListener;
	}

	public void setUseLinstener(AdapterView.OnItemClickListener aUseLinstener) {
		mUseClickListener = aUseLinstener;
	}

	public void setViewClickListener(AdapterView.OnItemClickListener aViewClickListener) {
		mViewClickListener = aViewClickListener;
	}

	@Override
	protected Holder getViewHolder(View rootView) {
		// Looks up all eight views that setViewData touches and keeps them in one holder for the
		// row.
		BackPackHodler mHodler = new BackPackHodler();
		mHodler.mIconImage = (ImageView)rootView.findViewById(R.id.fl_forum_game_icon);
		mHodler.mNameText = (TextView)rootView.findViewById(R.id.fl_forum_backpack_item_name);
		mHodler.mContentText = (TextView)rootView.findViewById(R.id.fl_forum_backpack_item_content);
		mHodler.mDataText = (TextView)rootView.findViewById(R.id.fl_forum_backpack_item_time);
		mHodler.mButtonText = (TextView)rootView.findViewById(R.id.fl_forum_backpack_right_button);
		mHodler.mTimeLayout = (RelativeLayout)rootView.findViewById(R.id.fl_forum_backpack_time_layout);
		mHodler.mTimeText = (TextView)rootView.findViewById(R.id.fl_forum_backpack_time);
		mHodler.mRightLayout = (RelativeLayout)rootView.findViewById(R.id.fl_forum_backpack_rightlayout);
		return mHodler;
	}
	
	/**
	 * Plain field holder; Holder is the base adapter's type for what getViewHolder returns and
	 * what setViewData receives.
	 */
	public static class BackPackHodler implements Holder
	{
		public ImageView mIconImage;
		public TextView mNameText;
		public TextView mContentText;
		public TextView mDataText;
		public TextView mButtonText;
		public RelativeLayout mTimeLayout;
		public RelativeLayout mRightLayout;
		public TextView mTimeText;
	}
}
