/*
 * Shows UserGameInfo entries as items with an image loaded from the entry's picture URL and a text
 * label from its name. The constructor sets rounded image options once, getViewHolder finds the
 * image and text views in an item view, and setViewData fills them from the entry at the given
 * position.
 */
package com.rallara.flfuture.controller.user.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.UserGameInfo;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserInfoGameAdapter extends BaseAdapter<UserGameInfo> {

	/**
	 * Takes an Activity rather than a Context and passes it to the base class unchanged.
	 */
	public UserInfoGameAdapter(Activity context,
			ArrayList<UserGameInfo> mUserGameInfos) {
		super(context, mUserGameInfos);
		// Every item's image load uses these options, which are built from the launcher icon
		// drawable.
		options = DisplayOptions.getRoundedDisplayOptions(R.drawable.ic_launcher, 10);
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_userinfo_mygame_grid_item_lay;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		ViewHolder aHolder = (ViewHolder) holder;
		// Uses the inherited getItem rather than reading mDatas directly, as the other adapters
		// do.
		UserGameInfo aUserGameInfo = getItem(position);

        ImageLoader.getInstance().displayImage(aUserGameInfo.getForumpicurl(), aHolder.mIconView, options);
		
		aHolder.mNameView.setText(aUserGameInfo.getForumname());
	}

	@Override
	protected Holder getViewHolder(View v) {
		final ViewHolder vh = new ViewHolder();
		vh.mIconView = (ImageView) v
				.findViewById(R.id.fl_media_forum_item_first_photo);
		vh.mNameView = (TextView) v.findViewById(R.id.game_card_resurce_name);
		return vh;
	}

	static class ViewHolder implements Holder {
		ImageView mIconView;
		TextView mNameView;
	}

}
