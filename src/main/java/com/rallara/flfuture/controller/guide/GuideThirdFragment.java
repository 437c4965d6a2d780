/*
 * A guide page fragment. newInstance stores a GuideInfo in its arguments under GUIDE_INFO_KEY.
 * onCreateView inflates the third guide layout, and onActivityCreated calls the inherited init().
 * The remaining overrides give BaseGuideFragment this page's child view ids, root view id and
 * string resources.
 */
package com.rallara.flfuture.controller.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.GuideInfo;

public class GuideThirdFragment extends BaseGuideFragment
{
	public static GuideThirdFragment newInstance(GuideInfo mGuideInfo)
	{
		GuideThirdFragment mFragment = new GuideThirdFragment();
		Bundle mBundle = new Bundle();
		// The GuideInfo must be Serializable to fit in the Bundle; the arguments survive fragment
		// re-creation.
		mBundle.putSerializable(GUIDE_INFO_KEY, mGuideInfo);
		mFragment.setArguments(mBundle);
		return mFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fl_forum_fragment_guide_third, container,
				false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// init() runs only after super.onActivityCreated, once both the view and the activity
		// exist.
		init();
	}

	@Override
	public int[] getChildViewIds()
	{
		// Ids are returned in a fixed order, which the base class receives as given.
		return new int[] { 
				R.id.fl_forum_guide_sanguo_iv_2, 
				R.id.fl_forum_guide_sanguo_iv_1, 
				R.id.fl_forum_guide_xiyou_iv_1, 
				R.id.fl_forum_guide_xiyou_iv_2, 
				R.id.fl_forum_guide_user_name,
				R.id.guide_item_11, 
				R.id.guide_item_12, 
				R.id.guide_item_21, 
				R.id.guide_item_22,
				R.id.guide_item_23,
				R.id.fl_forum_text_recommend_text,
				R.id.fl_forum_text_game_name
				};
	}
	
	@Override
	public int getRootViewId()
	{
		return R.id.layout_guide_third;
	}
	
	@Override
	protected void setupView()
	{
		// Passes the Xiyou user and recommendation strings, then the Sanguo pair, along with the
		// value 1.
		initView(1, R.string.guide_third_user_xiyou_1,R.string.guide_third_recommend_xiyou,
				R.string.guide_third_user_sanguo_1,R.string.guide_third_recommend_sanguo 
				);
	}

	@Override
	protected void initData()
	{
		
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Detaches the inherited view from its parent, because a View that still has a parent
		// cannot be added to another one. This assumes the view is still attached, since the
		// parent cast is not checked for null.
		ViewGroup mGroup = (ViewGroup) view.getParent();
		mGroup.removeView(view);
	}

}
