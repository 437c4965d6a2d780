/*
 * Stacks a full-size, center-cropped picture under a corner delete badge in a RelativeLayout. The
 * picture shows either a resource or a local file loaded through ImageLoader, and the badge's
 * visibility is the only state callers can query. Badge taps are forwarded with this view as the
 * source.
 */
package com.rallara.flfuture.libs.ui.widget.DelImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 带删除角标的图片格子 (发帖选图用).
 * 子view: 0 = 图片 (铺满), 1 = 右上角的删除角标 (默认隐藏).
 * 点击角标时, setOnDelListener给的监听收到的view是DelImageView自己, 所以能读到它的tag.
 */
public class DelImageView extends RelativeLayout {

    private ImageView mImageView;
    private ImageView mDelView;
    /**
     * Cached in memory and decoded to the target size at RGB_565. Unlike the gallery picker's
     * options, these don't reset the view before loading, so the old picture stays until the new
     * one arrives.
     */
    private DisplayImageOptions mOptions;

    public DelImageView(Context context) {
        this(context, null);
    }

    public DelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so it sits under the badge, which is added second.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDelView = new ImageView(context);
        mDelView.setImageResource(android.R.drawable.ic_delete);
        // Hidden until showDel(); clearImage() and reusmeDel() hide it again.
        mDelView.setVisibility(View.GONE);
        LayoutParams aDelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        aDelParams.addRule(ALIGN_PARENT_TOP);
        aDelParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mDelView, aDelParams);

        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
    }

    /**
     * 显示资源图片 (如添加图标)
     */
    public void setImageResource(int resId) {
        // Cancels any pending file load first, or a late load would overwrite the resource image.
        ImageLoader.getInstance().cancelDisplayTask(mImageView);
        mImageView.setImageResource(resId);
    }

    /**
     * 显示本地文件 (sd卡路径)
     */
    public void setImageResource(String path) {
        ImageLoader.getInstance().displayImage("file://" + path, mImageView, mOptions);
    }

    /**
     * 清空图片并收起删除角标
     */
    public void clearImage() {
        ImageLoader.getInstance().cancelDisplayTask(mImageView);
        mImageView.setImageDrawable(null);
        reusmeDel();
    }

    public void showDel() {
        mDelView.setVisibility(View.VISIBLE);
    }

    /**
     * 收起删除角标
     */
    public void reusmeDel() {
        mDelView.setVisibility(View.GONE);
    }

    public boolean isShowDel() {
        return mDelView.getVisibility() == View.VISIBLE;
    }

    public void setOnDelListener(final OnClickListener listener) {
        mDelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes this view, not the badge, so the listener can read the cell's tag. The
                // listener must be non-null, or a tap throws.
                listener.onClick(DelImageView.this);
            }
        });
    }

    /**
     * 设置格子大小; 参数是它在行(LinearLayout)里的布局参数
     */
    public void setDelLayoutParams(LinearLayout.LayoutParams params) {
        // Takes LinearLayout params, so weight and margins apply when the parent row is a
        // LinearLayout.
        setLayoutParams(params);
    }
}
