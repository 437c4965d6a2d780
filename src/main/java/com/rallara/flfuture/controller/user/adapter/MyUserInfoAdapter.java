/*
 * Renders a fixed menu: each string title gets the icon at the same index in the TypedArray, plus
 * styling chosen by position. Rows 0 and 2 show the top spacer with the top background, and rows 1
 * and 3 hide it and use the bottom background. The red tip follows three flags: messages on row 1,
 * packs on row 2 and medals on row 3. The setters only store a flag, so a row shows the new value
 * the next time setViewData runs for it.
 */
package com.rallara.flfuture.controller.user.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;

import java.util.ArrayList;

public class MyUserInfoAdapter extends BaseAdapter<String> {

	/**
	 * Indexed by list position, so it needs an entry for every title in mDatas.
	 */
	private TypedArray mIcon;

	private boolean hasNewMessage;
	private boolean hasNewPack;
    private boolean hasNewMedal;


	public MyUserInfoAdapter(Context context, ArrayList<String> mDatas, TypedArray icons) {
		super(context, mDatas);
        mIcon = icons;
	}

	@Override
	protected int getResourceId() {
		return R.layout.fl_forum_myinfo_list_item_layout;
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		MyInfoListHodler aHodler = (MyInfoListHodler) holder;
		String name = mDatas.get(position);
		aHodler.aInfoText.setText(name);
        // Position selects both the title and the icon, so the two arrays must keep the same
        // order.
        aHodler.aInfoImg.setImageDrawable(mIcon.getDrawable(position));
        // Each case sets the spacer, background and tip itself, so a holder reused from another
        // position does not keep that position's state.
        switch (position){
            case 0:
                // Row 0 has no flag, so its tip is always hidden.
                aHodler.aRedTip.setVisibility(View.GONE);
                aHodler.aEmptyView.setVisibility(View.VISIBLE);
                aHodler.aInfoLay.setBackgroundResource(R.drawable.fl_forum_my_top_bg_drawable);
                break;
            case 1:
                aHodler.aEmptyView.setVisibility(View.GONE);
                aHodler.aInfoLay.setBackgroundResource(R.drawable.fl_forum_my_bottom_inttwo_drawable);
                
                if (hasNewMessage) {
                    aHodler.aRedTip.setVisibility(View.VISIBLE);
                } else {
                    aHodler.aRedTip.setVisibility(View.GONE);
                }
                break;
            case 2:
                aHodler.aEmptyView.setVisibility(View.VISIBLE);
                aHodler.aInfoLay.setBackgroundResource(R.drawable.fl_forum_my_top_bg_drawable);
                if (hasNewPack) {
                    aHodler.aRedTip.setVisibility(View.VISIBLE);
                } else {
                    aHodler.aRedTip.setVisibility(View.GONE);
                }
                
                break;
            case 3:
            	aHodler.aEmptyView.setVisibility(View.GONE);
                aHodler.aInfoLay.setBackgroundResource(R.drawable.fl_forum_my_bottom_inttwo_drawable);
                if (hasNewMedal) {
                    aHodler.aRedTip.setVisibility(View.VISIBLE);
                } else {
                    aHodler.aRedTip.setVisibility(View.GONE);
                }
                break;

            // Positions above 3 change nothing here: the spacer, background and tip keep whatever
            // state the holder's views already had.
            default:
                break;
        }
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		final MyInfoListHodler aMyInfoListHodler= new MyInfoListHodler();
		aMyInfoListHodler.aInfoLay = (RelativeLayout) convertView.findViewById(R.id.my_info_layout);
		aMyInfoListHodler.aEmptyView = convertView.findViewById(R.id.top_empty_view);
		aMyInfoListHodler.aInfoImg = (ImageView) convertView.findViewById(R.id.my_info_img_tip);
		aMyInfoListHodler.aRedTip = (ImageView) convertView.findViewById(R.id.red_tip);
		aMyInfoListHodler.aInfoText = (TextView) convertView.findViewById(R.id.my_info_my_title);
		return aMyInfoListHodler;
	}

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public void setHasNewPack(boolean hasNewPack) {
        this.hasNewPack = hasNewPack;
    }

    public void setHasNewMedal(boolean value) {
        this.hasNewMedal = value;
    }

    /**
     * Public and static, so the holder can be created without an adapter instance.
     */
    public static class MyInfoListHodler implements Holder {
		public RelativeLayout aInfoLay;
		public View aEmptyView;
		public ImageView aInfoImg;
		public ImageView aRedTip;
		public TextView aInfoText;

	}
}
