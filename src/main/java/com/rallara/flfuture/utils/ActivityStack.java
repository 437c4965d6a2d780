package com.rallara.flfuture.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 记录打开的界面，登录、注册、注销后一次关闭
 */
public class ActivityStack {

	private static ActivityStack instance;
	private Stack<Activity> mActivityStack = new Stack<Activity>();

	private ActivityStack() {
	}

	public static synchronized ActivityStack getActivityStack() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * An activity already on the stack is not added twice.
	 */
	public void pushActivity(Activity activity) {
		if (!mActivityStack.contains(activity)) {
			mActivityStack.push(activity);
		}
	}

	/**
	 * Finishes and removes every pushed activity except those of class cls, which stay.
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				mActivityStack.remove(activity);
			}
		}
	}
}
