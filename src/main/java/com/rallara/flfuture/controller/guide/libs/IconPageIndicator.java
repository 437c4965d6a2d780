/*
 * Row of page icons under a ViewPager that marks the current page as selected and scrolls that
 * icon toward the middle. setViewPager makes the indicator the pager's page-change listener and
 * builds one ImageView per adapter page. Page events are then forwarded to the listener given
 * through setOnPageChangeListener. setCurrentItem needs a bound pager and drives both the pager
 * and the icons' selected state.
 */
package com.rallara.flfuture.controller.guide.libs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ViewPager下面的一排页图标; 图标来自适配器 (必须实现IconPagerAdapter), 当前页的图标是选中状态.
 * 它自己是ViewPager的页面监听, 别的监听要通过setOnPageChangeListener挂上, 事件会转给它.
 */
public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedIndex;
    /** 图标左右的间距 */
    private final int mIconPadding;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 4 dp converted to pixels, for example 12 px at density 3.
        mIconPadding = (int) (4 * context.getResources().getDisplayMetrics().density);
        mIconsLayout = new LinearLayout(context);
        addView(mIconsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 让选中的图标滚到中间 (图标多于一屏时)
     */
    private void animateToIcon(int position) {
        View iconView = mIconsLayout.getChildAt(position);
        // The icon's left edge minus half the free width around it. Example: an icon at 300 px
        // that is 20 px wide, in a 200 px strip, gives 300 - 90 = 210.
        int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
        smoothScrollTo(scrollPos, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the icons before the outside listener hears of the change.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the icons are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it stops reporting to this indicator.
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        // The cast throws ClassCastException unless the pager's adapter implements
        // IconPagerAdapter.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setPadding(mIconPadding, 0, mIconPadding, 0);
            view.setImageResource(iconAdapter.getIconResId(i));
            mIconsLayout.addView(view);
        }
        // Keeps the selection in range after pages are removed: with 3 pages and index 5 it
        // becomes 2.
        if (mSelectedIndex >= count) {
            mSelectedIndex = count - 1;
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        // Also moves the pager, so when called from the pager's own onPageSelected it sets the
        // page the pager is already on.
        mViewPager.setCurrentItem(item);

        int tabCount = mIconsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mIconsLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                // Only the selected icon is scrolled to; the others just lose their selected
                // state.
                animateToIcon(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }
}
