/*
 * Supplies a wheel widget with ten items, showing the digits 0 through 9. Each item is a bold
 * white TextView at the pixel size given to the constructor. A recycled view is reused when one is
 * passed in.
 */
package com.rallara.flfuture.controller.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallara.flfuture.libs.ui.widget.wheel.AbstractWheelAdapter;

import java.util.ArrayList;

public class WheelAdapter extends AbstractWheelAdapter 
{
	

	// 滚轮显示的数字
	private int[] wheelDigits = { 
		0, 
		1, 
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9 };

	// Context
	private Context context;
	
	private int textSize;
	
	private ArrayList<Integer> digitList;

	public WheelAdapter(Context context,int textSize) 
	{
		this.context = context;
		this.textSize = textSize;
		// The list mirrors wheelDigits, so valid indexes are 0 to 9.
		digitList = new ArrayList<Integer>(wheelDigits.length);
		for (int digit : wheelDigits) {
			digitList.add(digit);
		}
	}

	@Override
	public int getItemsCount() 
	{
		// Always 10, matching the size of digitList.
		return wheelDigits.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) 
	{
		TextView textView;
		if(convertView != null)
		{
			// Reuse assumes every recycled view is a TextView, which holds as long as getItem is
			// the only thing creating them.
			textView = (TextView) convertView;
		}
		else
		{
			textView = new TextView(context);
		}
		textView.setTextColor(Color.WHITE);
		// textSize is in raw pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		textView.getPaint().setFakeBoldText(true);
		// The index selects the digit directly; for example, index 3 shows "3", and an index
		// outside 0 to 9 throws from ArrayList.get.
		textView.setText(""+digitList.get(index));
		return textView;
	}
	
}
