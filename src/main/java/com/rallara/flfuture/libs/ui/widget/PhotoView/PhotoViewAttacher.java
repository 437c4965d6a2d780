/*
 * Adds no behaviour: the constructor forwards the ImageView, and the nested listener re-exports
 * the library's tap interface under this package.
 */
package com.rallara.flfuture.libs.ui.widget.PhotoView;

import android.widget.ImageView;

/**
 * PhotoView库的缩放处理器; 它的监听接口可以直接交给库的PhotoView
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    /**
     * 点击图片的回调, x/y是点击处在图片内的相对位置 (0到1)
     */
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
