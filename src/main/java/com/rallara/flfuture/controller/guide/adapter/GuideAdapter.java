package com.rallara.flfuture.controller.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.guide.libs.IconPagerAdapter;

import java.util.List;

/**
 * 引导页的页面适配器; 每页在指示器上是同一个圆点图标
 */
public class GuideAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private List<Fragment> fragments;

    public GuideAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * notifyDataSetChanged (GuideAct calls it after a page is selected) detaches and re-attaches
     * every page, so the page's views are built again and its animations play anew.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.fl_forum_guide_indicator;
    }
}
