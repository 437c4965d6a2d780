/*
 * Shows and edits five on/off push settings for one game, which is named by the "gameId" intent
 * extra. initData reads each stored value, where "1" means on and anything else means off, into a
 * boolean field and sets the matching image to the selected or unselected drawable. onClick
 * changes only those fields and images. finish() writes all five back as "1" or "-1", so nothing
 * is saved until the screen closes.
 */
package com.rallara.flfuture.model.push;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.model.Config;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_game_push_setting_layout)
public class SettingAct extends BaseActionBarAct implements View.OnClickListener {
	@InjectView(R.id.fl_forum_switch_img)
	ImageView switchImg;
	@InjectView(R.id.fl_forum_huodong_img)
	ImageView huodongImg;
	@InjectView(R.id.fl_forum_kaifu_img)
	ImageView kaifuImg;
	@InjectView(R.id.fl_forum_libao_img)
	ImageView libaoImg;
	@InjectView(R.id.fl_forum_fuli_img)
	ImageView fuliImg;
	@InjectView(R.id.back_img)
	ImageView backImg;
	/**
	 * Game id taken from the intent; every settings key is this id followed by a string resource,
	 * so each game keeps its own settings.
	 */
	String mGameId;
	/**
	 * These five flags hold the current state and always match their images' backgrounds; Config
	 * is written from them only in finish().
	 */
	boolean switchboolean = false;
	boolean huodong = false;
	boolean kaifu = false;
	boolean libao = false;
	boolean fuli = false;

	/**
	 * Returns null; this screen gives no URL.
	 */
	@Override
	public String getDefaultURL() {
		return null;
	}

	@Override
	public HttpEntity getRequestEntity() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is hidden; the layout's back_img is the in-screen way out, handled in
		// onClick.
		getSupportActionBar().hide();
		// Runs after super.onCreate, which sets the @ContentView layout and fills the @InjectView
		// image fields that initData reads.
		initData();
	}

	/**
	 * For each setting, reads Config's value under gameId + key and sets both the flag and the
	 * image. For example, a stored "1" for the huodong key gives huodong = true with the selected
	 * drawable, while "-1" or any other value gives false with no_select. Click listeners are
	 * attached only after all images are set.
	 */
	private void initData() {
		mGameId = getIntent().getStringExtra("gameId");
		String huodongStr = Config.getGameSetting(SettingAct.this, mGameId
				+ getString(R.string.push_setting_huodong));
		if (huodongStr.equals("1")) {
			huodong = true;
			huodongImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
		} else {
			huodong = false;
			huodongImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
		}

		String kaifuStr = Config.getGameSetting(SettingAct.this, mGameId
				+ getString(R.string.push_setting_kaifu));
		if (kaifuStr.equals("1")) {
			kaifu = true;
			kaifuImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
		} else {
			kaifu = false;
			kaifuImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
		}
		String libaoStr = Config.getGameSetting(SettingAct.this, mGameId
				+ getString(R.string.push_setting_libao));
		if (libaoStr.equals("1")) {
			libao = true;
			libaoImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
		} else {
			libao = false;
			libaoImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
		}
		String fuliStr = Config.getGameSetting(SettingAct.this, mGameId
				+ getString(R.string.push_setting_fuli));
		if (fuliStr.equals("1")) {
			fuli = true;
			fuliImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
		} else {
			fuli = false;
			fuliImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
		}

		String switchStr = Config.getGameSetting(SettingAct.this, mGameId
				+ getString(R.string.push_switch));
		if (switchStr.equals("1")) {
			switchboolean = true;
			switchImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
		} else {
			switchboolean = false;
			switchImg
					.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
		}
		// One listener, this activity, handles all six images, and onClick tells them apart by
		// view id.
		switchImg.setOnClickListener(this);
		huodongImg.setOnClickListener(this);
		kaifuImg.setOnClickListener(this);
		libaoImg.setOnClickListener(this);
		fuliImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each settings case flips one flag and swaps the drawable to match. Example: kaifu true,
		// one tap gives false and no_select, and a second tap gives true and selected again.
		// Nothing is saved here.
		switch (v.getId()) {
		case R.id.back_img:
			// Goes through the overridden finish(), so leaving with the back image also saves the
			// settings.
			finish();
			break;
		case R.id.fl_forum_switch_img:
			if (switchboolean) {
				switchboolean = false;
				switchImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
			} else {
				switchboolean = true;
				switchImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
			}
			break;
		case R.id.fl_forum_huodong_img:
			if (huodong) {
				huodong = false;
				huodongImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
			} else {
				huodong = true;
				huodongImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
			}
			break;
		case R.id.fl_forum_kaifu_img:
			if (kaifu) {
				kaifu = false;
				kaifuImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
			} else {
				kaifu = true;
				kaifuImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
			}
			break;
		case R.id.fl_forum_libao_img:
			if (libao) {
				libao = false;
				libaoImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
			} else {
				libao = true;
				libaoImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
			}
			break;
		case R.id.fl_forum_fuli_img:
			if (fuli) {
				fuli = false;
				fuliImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_no_select);
			} else {
				fuli = true;
				fuliImg
						.setBackgroundResource(R.drawable.fl_forum_push_setting_selected);
			}
			break;
		}
	}

	/**
	 * Saves the five flags after asking the activity to close; the writes still run on this call.
	 * Off is stored as "-1", not removed, and initData reads any value other than "1" as off, so
	 * both give the same result.
	 */
	@Override
	public void finish() {
		super.finish();
		if (switchboolean) {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_switch), "1");
		} else {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_switch), "-1");
		}
		if (huodong) {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_huodong), "1");
		} else {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_huodong), "-1");
		}
		if (kaifu) {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_kaifu), "1");
		} else {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_kaifu), "-1");
		}
		if (libao) {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_libao), "1");
		} else {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_libao), "-1");
		}
		if (fuli) {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_fuli), "1");
		} else {
			Config.saveGameSetting(SettingAct.this, mGameId
					+ getString(R.string.push_setting_fuli), "-1");
		}
	}

	/**
	 * Returns 0 for the title; the action bar is hidden anyway.
	 */
	@Override
	public int getActionBarTitle() {
		return 0;
	}

	@Override
	public RequestHandle execute(AsyncHttpClient client, String url,
			Header[] headers, HttpEntity entity, ResponseHandlerInterface responseHandler) {
		return null;
	}
}
