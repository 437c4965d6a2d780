/*
 * Turns a user's level and group id strings into badge drawables and visibility on TextViews for
 * post, comment and message rows. The setLevelWithGroudId overloads pass the level to setVisible,
 * which parses it and picks a band image through getLevelImageResource. They then map the group id
 * through getUserGroudIdImageResourse and hide the group view on the -1 sentinel. Parse failures
 * are caught inside the helpers, so callers get no exception from bad strings.
 */
package com.rallara.flfuture.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.CommentHeaderInfo;
import com.rallara.flfuture.model.bean.MessageListItemDetail;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;

/**
 * 帖子用户名头显示
 *
 */
public class DisplayUserTitleDetail {
	
	/**
	 * Levels 0 to 99 map to ten bands of ten, and 100 gets its own image; for example "25" lands
	 * in the 20–29 band. Empty text, negatives, values above 100 and text that fails to parse
	 * leave the result at 0.
	 */
	public static final int getLevelImageResource(String userLv) {
		int imageResource = 0;
		if (!TextUtils.isEmpty(userLv)) {
			try {
				int level_int =  Integer.parseInt(userLv);
				if(level_int < 10 && level_int >=0){
					imageResource = R.drawable.fl_forum_level_0_9;
				} else if (level_int < 20 && level_int >= 10) {
					imageResource = R.drawable.fl_forum_level_10_19;
				} else if (level_int < 30 && level_int >= 20) {
					imageResource = R.drawable.fl_forum_level_20_29;
				} else if (level_int < 40 && level_int >= 30) {
					imageResource = R.drawable.fl_forum_level_30_39;
				} else if (level_int < 50 && level_int >= 40) {
					imageResource = R.drawable.fl_forum_level_40_49;
				} else if (level_int < 60 && level_int >= 50) {
					imageResource = R.drawable.fl_forum_level_50_59;
				} else if (level_int < 70 && level_int >= 60) {
					imageResource = R.drawable.fl_forum_level_60_69;
				} else if (level_int < 80 && level_int >= 70) {
					imageResource = R.drawable.fl_forum_level_70_79;
				} else if (level_int < 90 && level_int >= 80) {
					imageResource = R.drawable.fl_forum_level_80_89;
				} else if (level_int < 100 && level_int >= 90) {
					imageResource = R.drawable.fl_forum_level_90_99;
				}else if (level_int == 100) {
					imageResource = R.drawable.fl_forum_level_100;
				} 
			} catch (Exception e) {
			}
		}
		return imageResource;
	}
	
	/**
	 * Group ids 1, 2 and 3 get role badges. Any other number, empty text or a non-number returns
	 * -1, which callers treat as hide.
	 */
	public static final int getUserGroudIdImageResourse(String UserGroudId) {
		int imageResource = -1;
		if (!TextUtils.isEmpty(UserGroudId)) {
			try {
				
				switch (Integer.parseInt(UserGroudId)) {
				case 1:
					imageResource = R.drawable.fl_forum_thread_administrator;
					break;

				case 2:
					imageResource = R.drawable.fl_forum_thread_super_moderator;
					break;

				case 3:
					imageResource = R.drawable.fl_forum_thread_moderator;
					break;

				default:
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return imageResource;
	}
	
	/**
	 * The ThreadListItemDetail, CommentHeaderInfo and MessageListItemDetail overloads share
	 * identical logic, so a change to one has to be copied to the others.
	 */
	public static final void setLevelWithGroudId(TextView userLevle, TextView userGroupId, ThreadListItemDetail aData) {
		setVisible(userLevle, aData.getUserLv());
		int resourceId = getUserGroudIdImageResourse(aData.getUserGroupId());
		
		if (resourceId == -1) {
			userGroupId.setVisibility(View.GONE);
		} else {
			userGroupId.setVisibility(View.VISIBLE);
			userGroupId.setBackgroundResource(resourceId);
		}
	}
	
	public static final void setLevelWithGroudId(TextView userLevle, TextView userGroupId, CommentHeaderInfo aData) {
		setVisible(userLevle, aData.getUserLv());
		int resourceId = getUserGroudIdImageResourse(aData.getUserGroupId());
		
		if (resourceId == -1) {
			userGroupId.setVisibility(View.GONE);
		} else {
			userGroupId.setVisibility(View.VISIBLE);
			userGroupId.setBackgroundResource(resourceId);
		}
	}
	
	public static final void setLevelWithGroudId(TextView userLevle, TextView userGroupId, MessageListItemDetail aData) {
		setVisible(userLevle, aData.getUserLv());
		int resourceId = getUserGroudIdImageResourse(aData.getUserGroupId());
		
		if (resourceId == -1) {
			userGroupId.setVisibility(View.GONE);
		} else {
			userGroupId.setVisibility(View.VISIBLE);
			userGroupId.setBackgroundResource(resourceId);
		}
	}
	
	/**
	 * Updates only the group badge and leaves any level view untouched.
	 */
	public static final void setLevelWithGroudId(TextView userGroupId, ThreadListItemDetail aData) {
		int resourceId = getUserGroudIdImageResourse(aData.getUserGroupId());
		
		if (resourceId == -1) {
			userGroupId.setVisibility(View.GONE);
		} else {
			userGroupId.setVisibility(View.VISIBLE);
			userGroupId.setBackgroundResource(resourceId);
		}
	}
	
	/**
	 * Joins the parts in order; a null part is appended as the text "null".
	 */
	public final static String getString(String... string) {
		StringBuilder mBuilder = new StringBuilder();
		for (String mstring : string) mBuilder.append(mstring);
		return mBuilder.toString();
	}
	
	/**
	 * A null level and levels below 2 collapse the view with GONE. Text that is not a number,
	 * including an empty string, makes it INVISIBLE, so it still takes space. A level of 2 or more
	 * is shown even above 100, where getLevelImageResource returns 0 and setBackgroundResource(0)
	 * clears the background; for "150" the view shows " 150 " with no badge.
	 */
	public final static void setVisible(TextView userLevle, String level) {
		try {
			if (level == null) {
				userLevle.setVisibility(View.GONE);
			} else {
				int level_int =  Integer.parseInt(level);
				if (level_int < 2) {
					userLevle.setVisibility(View.GONE);
				} else {
					userLevle.setVisibility(View.VISIBLE);
					userLevle.setBackgroundResource(getLevelImageResource(level));

					userLevle.setText(getString(" ", level, " "));
				}
			}
		} catch (NumberFormatException e) {
			userLevle.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}
	
}
