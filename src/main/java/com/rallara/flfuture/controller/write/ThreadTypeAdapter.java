/*
 * Lists ForumTypeId entries as text rows. Each row's text is a string resource with the type's
 * name formatted into it.
 */
package com.rallara.flfuture.controller.write;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.json.ForumTypeId;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;

import java.util.ArrayList;

public class ThreadTypeAdapter extends BaseAdapter<ForumTypeId> {

	public ThreadTypeAdapter(Context context, ArrayList<ForumTypeId> mDatas) {
		super(context, mDatas);
		options = DisplayOptions.getDefaultDisplayOptions(DefaultImage
				.getImageDefaultHead());
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_thread_type_list_item;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		// The format pattern is looked up from resources on every bind, and the entry's name fills
		// its placeholder.
		viewHolder.typeName.setText(String.format(
				mContext.getString(R.string.thread_type_send_post), mDatas
						.get(position).getName()));
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.typeName = (TextView) convertView
				.findViewById(R.id.fl_forum_account_list_item_tv);
		return viewHolder;
	}

	class ViewHolder implements Holder {
		TextView typeName;
	}
}
