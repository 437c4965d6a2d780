/*
 * Shows a list of image URL strings, each as a square cell one third of the width reported by
 * AppUtil.getWidth, loaded through ImageLoader with display options built from the default vote
 * icon.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

/**图片投票的
 */
public class ImageVoteAdapter extends BaseAdapter<String>{

	/**
	 * One LayoutParams instance built in the constructor is set on every cell's layout.
	 */
	private RelativeLayout.LayoutParams mLayoutParams;
	private RelativeLayout.LayoutParams mIconParams;

	public ImageVoteAdapter(Context context, ArrayList<String> mDatas) {
		super(context, mDatas);
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.fl_forum_imageitem_vote_default_icon);
		
		// The cell side is a third of the width; for example 1080 gives 360, so each cell is 360
		// by 360.
		int size = AppUtil.getWidth(mContext) / 3;

		mLayoutParams = new RelativeLayout.LayoutParams(size, size);

		mIconParams = new RelativeLayout.LayoutParams((int) (size * 0.54f), (int) (size * 0.54f));

	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_imgevote_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		MedalHodler mHodler = (MedalHodler) holder;

		// Each list entry is passed to ImageLoader as the image URI for the cell.
		String data = mDatas.get(position);

	
		mHodler.mLayout.setLayoutParams(mLayoutParams);
		ImageLoader.getInstance().displayImage(data,	mHodler.mIconImage, options);

	}

	@Override
	protected Holder getViewHolder(View convertView) {
		MedalHodler mHodler = new MedalHodler();
	
		mHodler.mLayout = (RelativeLayout) convertView.findViewById(R.id.fl_forum_imagevote_adapter_relativeLayout);
		mHodler.mIconImage = (ImageView) convertView.findViewById(R.id.fl_forum_voteimage_icon);

		return mHodler;
	}

	/**
	 * Holds the cell's layout, which gets the square size, and the image view that the URL loads
	 * into.
	 */
	public static class MedalHodler implements Holder {
		public RelativeLayout mLayout ;
		public ImageView mIconImage;

	}

}
