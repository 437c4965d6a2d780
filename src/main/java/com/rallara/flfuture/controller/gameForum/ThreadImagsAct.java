/*
 * Full-screen pager over the image URLs passed in the intent. It opens at the given index and
 * keeps an "n/total" counter current. The adapter builds a zoomable PhotoView for each page on
 * demand and removes it when the pager destroys the page; tapping any image closes the screen.
 */
package com.rallara.flfuture.controller.gameForum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.PhotoView.HackyViewPager;
import com.rallara.flfuture.libs.ui.widget.PhotoView.PhotoView;
import com.rallara.flfuture.libs.ui.widget.PhotoView.PhotoViewAttacher;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 帖子大图浏览: extra "data" 为图片地址列表, "position" 为开始的一张, 点击图片关闭
 */
public class ThreadImagsAct extends Activity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> mImages;
    private TextView mIndexView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread_images_layout);
        mImages = (ArrayList<String>) getIntent().getSerializableExtra("data");
        int position = getIntent().getIntExtra("position", 0);
        mIndexView = (TextView) findViewById(R.id.thread_images_index);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.thread_images_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(position);
        // The pager reports a selection only when the page actually changes, so a start at page 0
        // sends no callback; calling it directly makes sure the counter is filled.
        onPageSelected(position);
    }

    @Override
    public void onPageSelected(int position) {
        // One-based: page 0 of 5 reads "1/5".
        mIndexView.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view; none is reused, and destroyItem takes it out of the
            // container.
            PhotoView photoView = new PhotoView(ThreadImagsAct.this);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // ImageLoader sets the picture asynchronously, so the view is added and returned
            // before it has its content.
            ImageLoader.getInstance().displayImage(mImages.get(position), photoView,
                    DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefault1()));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, as instantiateItem returns it, so an identity
            // check is enough.
            return view == object;
        }
    }
}
