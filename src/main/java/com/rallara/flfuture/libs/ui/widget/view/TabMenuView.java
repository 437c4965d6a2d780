/*
 * Builds a menu of text tabs inside an inflated layout and reports tab clicks through an
 * AdapterView item listener, passing the tab's index. The background listener is set on the parent
 * layout and is also fired on every tab click before the item listener, so one listener sees both
 * kinds of click. Callers place the menu by taking getView (the same object as the public mView).
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;

import java.util.ArrayList;

public class TabMenuView {
	private Context				mContext;
	public View					mView;
	private RelativeLayout		mParentLayout;
	private LinearLayout		mTabLayout;
	/**
	 * Kept in a field as well as set on the parent layout, so tab clicks can call it too.
	 */
	private android.view.View.OnClickListener	mBgClickListener;
	private AdapterView.OnItemClickListener mClickListener;
	
	public TabMenuView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.tabmenu_layout, null);
		mParentLayout = (RelativeLayout)mView.findViewById(R.id.tabmenu_parentlayout);
		mTabLayout = (LinearLayout)mView.findViewById(R.id.tabmenu_linearlayout);
	}
	
	public void setOnBgClickListener(android.view.View.OnClickListener listener) {
		mBgClickListener = listener;
		// A null listener leaves the old listener on the parent layout in place, but
		// mBgClickListener becomes null, so tabs stop calling it.
		if(listener != null) {
			mParentLayout.setOnClickListener(listener);
		}
	}
	
	/**
	 * Each call appends to the tabs already present; positions are indexes within this list, so a
	 * second call numbers its tabs from 0 again.
	 */
	public void addTab(ArrayList<String> tabName) {
		if(tabName != null) {
			for(int i = 0; i < tabName.size(); i++) {
				// A final copy lets the anonymous listener capture this iteration's index.
				final int position = i;
				TextView textView = new TextView(mContext);
				textView.setText("" + tabName.get(i));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(13);
				textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Three names give top, center, bottom; a single name gets only the top background
				// because i == 0 is tested first.
				if(i == 0) {
					textView.setBackgroundResource(R.drawable.backpack_top_bg);
				}else if(i == tabName.size() -1) {
					textView.setBackgroundResource(R.drawable.backpack_bottom_bg);
				}else {
					textView.setBackgroundResource(R.drawable.backpack_center_bg);
				}
				textView.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mBgClickListener != null) {
							// Called with a null view, so the listener must not read its argument.
							mBgClickListener.onClick(null);
						}
						if(mClickListener != null) {
							// Parent, view and id are passed as null, null and 0; only position
							// carries information.
							mClickListener.onItemClick(null, null, position, 0);
						}
					}
				});
				mTabLayout.addView(textView);
			}
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mClickListener = listener;
	}
	
	public View getView() {
		return mView;
	}
}
