package com.rallara.flfuture.libs.ui.widget.SwipeLayout;

import android.app.Activity;

public class Utils {

    /**
     * Left empty on purpose. SwipeBackLayout made the window translucent here so the previous
     * activity shows through while the content slides out; it did that by calling the hidden
     * framework method Activity.convertToTranslucent through reflection. That method is not part
     * of the public SDK (its signature changed across releases and later Android versions restrict
     * such non-SDK calls), so nothing is done: the content still slides out and the activity
     * finishes, the window behind it is just not see-through.
     */
    public static void convertActivityToTranslucent(Activity activity) {
    }

}
