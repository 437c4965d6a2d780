/*
 * Second guide page, created through newInstance with a GuideInfo in its arguments; setupView and
 * initData are empty, and the content is filled by initView with 0 and this page's xiyou and
 * sanguo strings in onStart, before the base onStart runs. Several lifecycle overrides only call
 * super.
 */
package com.rallara.flfuture.controller.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.GuideInfo;

public class GuideSecondFragment extends BaseGuideFragment {
	public static GuideSecondFragment newInstance(GuideInfo mGuideInfo) {
		GuideSecondFragment mFragment = new GuideSecondFragment();
		Bundle mBundle = new Bundle();
		// Stored as Serializable under GUIDE_INFO_KEY so the GuideInfo returns with the arguments
		// after recreation.
		mBundle.putSerializable(GUIDE_INFO_KEY, mGuideInfo);
		mFragment.setArguments(mBundle);
		return mFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fl_forum_fragment_guide_second,
				container, false);
	}

	@Override
	public int[] getChildViewIds() {
		return new int[] { R.id.fl_forum_guide_sanguo_iv_2,
				R.id.fl_forum_guide_sanguo_iv_1, R.id.fl_forum_guide_xiyou_iv_1,
				R.id.fl_forum_guide_xiyou_iv_2, R.id.fl_forum_text_recommend_text,
				R.id.fl_forum_text_game_name, R.id.fl_forum_guide_user_name,
				R.id.guide_item_11, R.id.guide_item_12, R.id.guide_item_21,
				R.id.guide_item_22, R.id.guide_item_23 };
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	protected void setupView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onStart() {
		// Running in onStart means initView repeats each time the fragment is started again, not
		// only on first creation.
		initView(0, R.string.guide_second_user_xiyou_1,
				R.string.guide_second_recommend_xiyou,
				R.string.guide_second_user_sanguo_1,
				R.string.guide_second_recommend_sanguo);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getRootViewId() {
		return R.id.layout_guide_second;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Detaches view from its parent before the base teardown; skipped while view is null.
		if (view != null) {
			ViewGroup mGroup = (ViewGroup) view.getParent();
			mGroup.removeView(view);
		}
		super.onDestroyView();
	}
}
