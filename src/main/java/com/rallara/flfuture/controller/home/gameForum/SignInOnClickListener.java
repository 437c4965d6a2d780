/*
 * Callbacks from SignIn: one when the sign-in request starts, then either success or failure, each
 * with the views to update.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface SignInOnClickListener {

	public void signInOnclick(TextView tv,ImageView iv);
	
	public void signInSuccess(TextView tv,ImageView iv,LinearLayout layout);
	
	public void signInFailed(TextView tv,ImageView iv,LinearLayout layout);
}
