/*
 * Renders a chat-style discussion history in which each row holds both a received-message layout
 * and a sent-message layout. getViewHolder looks up the avatar, text and container of both sides.
 * setViewData shows one side per item, choosing it by the item's isown flag. It loads the author's
 * avatar, with the default head image as the placeholder.
 */
package com.rallara.flfuture.controller.message;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.model.bean.MessageDiscussItem;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DiscussListAdapter extends BaseAdapter<MessageDiscussItem> {

	public DiscussListAdapter(Context context,
			ArrayList<MessageDiscussItem> mDatas) {
		super(context, mDatas);
		
		// The default head image is the placeholder shown while avatars load.
		options = DisplayOptions.getDefaultDisplayOptions(
				DefaultImage.getImageDefaultHead());
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_discuss_list_item_layout;
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		MessageListHodler aMessageListHodler = new MessageListHodler();
		aMessageListHodler.receivedLay = (RelativeLayout)convertView.findViewById(R.id.received_message_lay);
		aMessageListHodler.receivedImg = (CircleImageView)convertView.findViewById(R.id.other_user_head);
		aMessageListHodler.receivedContent = (TextView)convertView.findViewById(R.id.received_message_content);
		aMessageListHodler.sendedLay = (RelativeLayout)convertView.findViewById(R.id.sended_message_lay);
		aMessageListHodler.sendedImg = (CircleImageView)convertView.findViewById(R.id.my_user_head);
		aMessageListHodler.sendedContent = (TextView)convertView.findViewById(R.id.sended_message_content);
		return aMessageListHodler;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		MessageDiscussItem aMessageDiscussItem = mDatas.get(position);
		MessageListHodler aHodler = (MessageListHodler)holder;
		// Only the string "1" counts as the user's own message, and any other value shows the row
		// as received; getIsown() must not return null, because equals is called on it.
		if(aMessageDiscussItem.getIsown().equals("1")){
			// Both containers are set on every bind, since a recycled row may still show the other
			// side.
			aHodler.receivedLay.setVisibility(View.GONE);
			aHodler.sendedLay.setVisibility(View.VISIBLE);
			aHodler.sendedContent.setText(aMessageDiscussItem.getMessage());
			ImageLoader.getInstance().displayImage(aMessageDiscussItem.getAuthoravatar(), aHodler.sendedImg, options);
		}else{
			aHodler.receivedLay.setVisibility(View.VISIBLE);
			aHodler.sendedLay.setVisibility(View.GONE);
			aHodler.receivedContent.setText(aMessageDiscussItem.getMessage());
			ImageLoader.getInstance().displayImage(aMessageDiscussItem.getAuthoravatar(), aHodler.receivedImg, options);
		}

	}	
	
	/**
	 * Keeps both sides' views, so a row can switch between sent and received without looking them
	 * up again.
	 */
	public static class MessageListHodler implements Holder {	
		public RelativeLayout receivedLay;
		public CircleImageView receivedImg;
		public TextView receivedContent;
		public RelativeLayout sendedLay;
		public CircleImageView sendedImg;
		public TextView sendedContent;
	}

}
