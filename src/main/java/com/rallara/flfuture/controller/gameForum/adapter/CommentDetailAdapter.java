/*
 * Binds comment replies to list rows: setViewData prefixes each comment with its author, shows it
 * as styled text with clickable links, sets the date and tints highlighted rows. A tap anywhere on
 * the row calls the ThreadListMenuListener passed to the constructor with the row position, 0 and
 * true.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.CommentInfo;
import com.rallara.flfuture.utils.StringUtils;

import java.util.ArrayList;

public class CommentDetailAdapter extends BaseAdapter<CommentInfo> {

	ThreadListMenuListener mThreadListMenuListener;
	
	public CommentDetailAdapter(Context aContext,
			ArrayList<CommentInfo> mDatas, ThreadListMenuListener aThreadListMenuListener) {
		super(aContext, mDatas);
		mThreadListMenuListener = aThreadListMenuListener;
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_comment_detail_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder viewHolder,
			final int position) {
		CommentInfo aCommentInfo = mDatas.get(position);
		CommentDetailHodler aHodler = (CommentDetailHodler) viewHolder;
		// Overwrites the comment on the item itself with the author and a colon each time the row
		// binds, before getSpannableString is read.
		aCommentInfo.setComment(aCommentInfo.getAuthor()+":");
		StringBuilder buider = new StringBuilder();
		buider.append(aCommentInfo.getSpannableString());
		mContext.getResources().getColor(R.color.color_3466b1);
		// Above API level 10 the spannable is set directly. On older versions its plain text,
		// taken through the StringBuilder, is converted back into a spannable by StringUtils.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			aHodler.mTitle.setText(aCommentInfo.getSpannableString());
		}else{
			aHodler.mTitle.setText(StringUtils.convertNormalStringToSpannableString(buider.toString()));
		}
		StringUtils.setLinkTViClickableInLV(aHodler.mTitle);
		
	    aHodler.mtime.setText(aCommentInfo.getNormalDateline());
	    aHodler.mlayout.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The header's review button calls the same method with (0, 0, false); this row
				// passes its own position and true.
				mThreadListMenuListener.onClickComment(position, 0, true);
			}
		});
	    
	    // Only a bright value of exactly "1" highlights the row, hiding the divider and using the
	    // color_fffdec background. Null, empty or any other value restores the divider and the
	    // white background, which also resets a recycled row.
	    if(!TextUtils.isEmpty(aCommentInfo.getBright()) && aCommentInfo.getBright().equals("1")){
	    	aHodler.mDevideLine.setVisibility(View.GONE);
	    	aHodler.mlayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_fffdec));
	    } else {
	    	aHodler.mDevideLine.setVisibility(View.VISIBLE);
	    	aHodler.mlayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
	    }
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		CommentDetailHodler aCommentDetailHodler = new CommentDetailHodler();
		aCommentDetailHodler.mlayout = (RelativeLayout)convertView.findViewById(R.id.comment_detail_layout);
		aCommentDetailHodler.mTitle = (TextView)convertView.findViewById(R.id.comment_content);
		aCommentDetailHodler.mtime = (TextView)convertView.findViewById(R.id.comment_time);
		aCommentDetailHodler.mDevideLine = (ImageView)convertView.findViewById(R.id.comment_devide_line);
		return aCommentDetailHodler;
	}
	
	public static class CommentDetailHodler implements Holder
	{
		public RelativeLayout mlayout;
		public TextView mTitle;
		public TextView mtime;
		public ImageView mDevideLine;
	}

}
