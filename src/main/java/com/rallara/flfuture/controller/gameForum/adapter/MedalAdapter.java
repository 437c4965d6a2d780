/*
 * Binds a list of UserHonorData to medal cells, each a square one third of the screen wide with an
 * icon sized in proportion to it. getViewHolder looks up a cell's views into a MedalHodler, and
 * setViewData fills them for a position from the inherited mDatas list. The item's status chooses
 * the will-get marker and whether the colour or grey icon is loaded.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class MedalAdapter extends BaseAdapter<UserHonorData> {

	public static class MedalHodler implements Holder {

		public RelativeLayout mLayout;
		public ImageView mIconImage;
		public TextView mNameTextView;
		public ImageView mWillGetImageView;
	}
	
	/**
	 * Every cell shares these two params, so all rows get identical sizes; they are computed once
	 * in the constructor.
	 */
	private RelativeLayout.LayoutParams mLayoutParams;
	private RelativeLayout.LayoutParams mIconParams;

	public MedalAdapter(final Context context, final ArrayList<UserHonorData> list) {
		super(context, list);
		
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.medal_default_icon);
		
		// Example: on a 1080-pixel-wide screen the cell is 360 square, and the icon side is
		// (int)(360 * 0.54) = 194.
		final int width = AppUtil.getWidth(mContext) / 3;
		mLayoutParams = new RelativeLayout.LayoutParams(width, width);
		mIconParams = new RelativeLayout.LayoutParams((int) (width * 0.54f), (int) (width * 0.54f));
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_medal_list_item_layout;
	}

	@Override
	protected void setViewData(final View convertView, final Holder holder,
			final int position) {
		// The cast relies on holder having been made by getViewHolder below.
		final MedalHodler mHodler = (MedalHodler) holder;
		final UserHonorData data = mDatas.get(position);
		
		mHodler.mLayout.setLayoutParams(mLayoutParams);
		mHodler.mIconImage.setLayoutParams(mIconParams);
		mHodler.mNameTextView.setText(data.getHonorname());
		
		// Status "1" shows the will-get marker; any other status hides it, which also clears a
		// marker left on a recycled view.
		if (data.getStatus().equals("1")) {
			mHodler.mWillGetImageView.setVisibility(View.VISIBLE);
		} else {
			mHodler.mWillGetImageView.setVisibility(View.GONE);
		}
		
		// Only status "2" loads the honoricon URL; every other status, "1" included, loads the
		// grey image.
		if (data.getStatus().equals("2")) {
			ImageLoader.getInstance().displayImage(data.getHonoricon(), mHodler.mIconImage, options);
		} else {
			ImageLoader.getInstance().displayImage(data.getHonorgray(), mHodler.mIconImage, options);
		}
	}

	@Override
	protected Holder getViewHolder(final View convertView) {
		final MedalHodler mHodler = new MedalHodler();
		
		mHodler.mLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_medal_adapter_relativeLayout);
		mHodler.mIconImage = (ImageView) convertView.findViewById(R.id.fl_forum_medal_icon);
		mHodler.mNameTextView = (TextView) convertView.findViewById(R.id.fl_forum_medal_text);
		mHodler.mWillGetImageView = (ImageView) convertView.findViewById(R.id.fl_forum_medal_willget);
		
		return mHodler;
	}

}
