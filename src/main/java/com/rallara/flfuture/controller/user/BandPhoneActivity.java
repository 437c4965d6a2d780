/*
 * Declares a user screen whose click, view setup and data hooks all do nothing.
 */
package com.rallara.flfuture.controller.user;

import android.view.View;

public class BandPhoneActivity extends UserBaseActivity{


	@Override
	public void onClick(View v) {
	
	}

	@Override
	protected void setupView() {
		
		
	}

	@Override
	protected void initData() {
		
	}


}
