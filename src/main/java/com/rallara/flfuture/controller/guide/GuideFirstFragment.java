/*
 * First guide page: it inflates a static cover layout and gives BaseGuideFragment its root id and
 * the ids of its title and hint views. It has no view setup or data to load, so setupView and
 * initData stay empty.
 */
package com.rallara.flfuture.controller.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallara.flfuture.R;

/**
 * 引导页第一页: 封面, 不带 GuideInfo
 */
public class GuideFirstFragment extends BaseGuideFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fl_forum_fragment_guide_first,
				container, false);
	}

	@Override
	public int getRootViewId() {
		return R.id.layout_guide_first;
	}

	@Override
	public int[] getChildViewIds() {
		return new int[] { R.id.fl_forum_guide_first_title,
				R.id.fl_forum_guide_first_hint };
	}

	@Override
	protected void setupView() {

	}

	@Override
	protected void initData() {

	}
}
