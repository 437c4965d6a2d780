/*
 * Fourth guide page, created through newInstance with a GuideInfo in its arguments;
 * onActivityCreated calls init(), and setupView assigns the third xiyou image view, then calls
 * initView with 2 and this page's xiyou and sanguo user and recommend strings.
 */
package com.rallara.flfuture.controller.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.GuideInfo;

public class GuideFourthFragment extends BaseGuideFragment {

	public static GuideFourthFragment newInstance(GuideInfo mGuideInfo) {
		GuideFourthFragment mFragment = new GuideFourthFragment();
		Bundle mBundle = new Bundle();
		// The GuideInfo is stored as Serializable under GUIDE_INFO_KEY, so it comes back with the
		// arguments when the fragment is recreated.
		mBundle.putSerializable(GUIDE_INFO_KEY, mGuideInfo);
		mFragment.setArguments(mBundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fl_forum_fragment_guide_fourth,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public int[] getChildViewIds() {
		return new int[] { R.id.fl_forum_guide_sanguo_iv_2,
				R.id.fl_forum_guide_sanguo_iv_1, R.id.fl_forum_guide_xiyou_iv_1, 
				R.id.fl_forum_guide_xiyou_iv_2, R.id.fl_forum_guide_user_name,
				R.id.guide_item_11, R.id.guide_item_12, 
				R.id.guide_item_21, R.id.guide_item_22, R.id.guide_item_23,
				R.id.fl_forum_text_recommend_text, R.id.fl_forum_text_game_name };
	}

	@Override
	public int getRootViewId() {
		return R.id.layout_guide_fourth;
	}

	@Override
	protected void setupView() {

		xiyouPlants = (ImageView) view.findViewById(R.id.fl_forum_guide_xiyou_iv_3);
		initView(2, R.string.guide_fouth_user_xiyou_1,
				R.string.guide_fouth_recommend_xiyou,
				R.string.guide_fouth_user_sanguo_1,
				R.string.guide_fouth_recommend_sanguo);

	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Detaches view from its parent once the base teardown has run, relying on both being
		// non-null.
		ViewGroup mGroup = (ViewGroup) view.getParent();
		mGroup.removeView(view);
	}

}
