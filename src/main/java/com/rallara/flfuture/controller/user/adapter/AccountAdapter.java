/*
 * Shows account records as list rows, each with an avatar image loaded by Universal Image Loader
 * and the record's display name. The constructor fixes the inherited image options, getViewHolder
 * looks up the avatar and name views in a row view, and setViewData fills those views from the
 * record at the given position.
 */
package com.rallara.flfuture.controller.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.fl.gamehelper.protocol.ucenter.AccountRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter<AccountRecord> {

	public AccountAdapter(Context context, ArrayList<AccountRecord> mDatas) {
		super(context, mDatas);
		// Built once here, so every row's avatar load in setViewData reuses the same options
		// object.
		options = DisplayOptions.getDefaultDisplayOptions(DefaultImage
				.getImageDefaultHead());
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_account_list_item;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		// Reads the list directly, so a position outside the list's range throws instead of
		// returning null.
		AccountRecord mAccountRecord = mDatas.get(position);
		// Only a holder made by getViewHolder in this class can be cast here; any other Holder
		// type fails with a ClassCastException.
		final ViewHolder viewHolder = (ViewHolder) holder;
		ImageLoader.getInstance().displayImage(mAccountRecord.userFace,
				viewHolder.head, options);
		viewHolder.userName.setText(mAccountRecord.mShowName);
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.head = (CircleImageView) convertView
				.findViewById(R.id.fl_forum_user_icon);
		viewHolder.userName = (TextView) convertView
				.findViewById(R.id.fl_forum_account_list_item_tv);
		return viewHolder;
	}

	class ViewHolder implements Holder {
		CircleImageView head;
		TextView userName;
	}
}
