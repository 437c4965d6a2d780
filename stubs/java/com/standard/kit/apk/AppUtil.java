// Stand-in for the maker's standard kit SDK (not served): screen metrics.
package com.standard.kit.apk;

import android.app.Activity;
import android.content.Context;

public class AppUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context aContext, float aDip) {
        float density = aContext.getResources().getDisplayMetrics().density;
        return (int) (aDip * density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getWidth(Context aContext) {
        return aContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Right margin of a custom action-bar view: 8 dp. */
    public static int getRightMarginOrPading(Activity aActivity) {
        return dip2px(aActivity, 8);
    }
}
