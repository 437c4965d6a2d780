/*
 * Adds nothing: both constructors forward, so all zoom behaviour comes from the library class.
 */
package com.rallara.flfuture.libs.ui.widget.PhotoView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片, 由PhotoView库实现 (setOnPhotoTapListener等都来自库)
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
