/*
 * Static getters that return drawable resource ids used as placeholder images: two generic
 * defaults, a small honor picture default and a default avatar.
 */
package com.rallara.flfuture.utils;

import com.rallara.flfuture.R;

public class DefaultImage {

    public static int getImageDefault1() {
        return R.drawable.fl_forum_default_1;
    }

    public static int getImageHonorDefault() {
        return R.drawable.fl_forum_honor_small_pic_default;
    }

    public static int getImageDefault2() {
        return R.drawable.fl_forum_default_2;
    }

    public static int getImageDefaultHead() {
        return R.drawable.fl_forum_default_head;
    }

}
