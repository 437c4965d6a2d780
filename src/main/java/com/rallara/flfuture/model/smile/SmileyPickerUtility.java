/*
 * Measures the screen, status bar, action bar, visible window and keyboard heights of an Activity,
 * and shows or hides the soft keyboard for an EditText. The keyboard height is the screen height
 * minus the status bar top and the visible frame height. A nonzero measure is saved through
 * SettingUtility and reused while the keyboard is closed, so a panel can take the keyboard's size.
 * getAppContentHeight combines all of these figures.
 */
package com.rallara.flfuture.model.smile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rallara.flfuture.model.setting.SettingUtility;

/**
 * 软键盘和屏幕的尺寸 (给表情/选图面板定高度用)
 */
public class SmileyPickerUtility {

    public static void hideSoftInput(EditText paramEditText) {
        InputMethodManager imm = (InputMethodManager) paramEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(paramEditText.getWindowToken(), 0);
    }

    /**
     * 让输入框取得焦点并弹出键盘 (等输入框处理完焦点后再弹)
     */
    public static void showKeyBoard(final EditText paramEditText) {
        paramEditText.requestFocus();
        paramEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) paramEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(paramEditText, 0);
            }
        });
    }

    public static int getScreenHeight(Activity paramActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        paramActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity paramActivity) {
        Rect localRect = new Rect();
        paramActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // The visible frame's top, in pixels from the top of the screen.
        return localRect.top;
    }

    public static int getActionBarHeight(Activity paramActivity) {
        TypedValue tv = new TypedValue();
        // Returns 0 when the theme does not resolve actionBarSize; the conversion turns the
        // dimension into pixels, e.g. 48dp at density 2.0 gives 96.
        if (paramActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data,
                    paramActivity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 状态栏以下、键盘以上的高度 (含标题栏)
     */
    public static int getAppHeight(Activity paramActivity) {
        Rect localRect = new Rect();
        paramActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        return localRect.height();
    }

    /**
     * 标题栏以下、键盘(或同高的面板)以上的高度
     */
    public static int getAppContentHeight(Activity paramActivity) {
        // Example: screen 1920, status bar 50, action bar 112, keyboard 700 gives 1920 - 50 - 112
        // - 700 = 1058 px.
        return getScreenHeight(paramActivity) - getStatusBarHeight(paramActivity)
                - getActionBarHeight(paramActivity) - getKeyboardHeight(paramActivity);
    }

    /**
     * 键盘开着时量出它的高度并记下; 关着时用上次记下的高度 (没有则400)
     */
    public static int getKeyboardHeight(Activity paramActivity) {
        // Example: screen 1920, frame top 50, visible height 1170 gives 700 with the keyboard
        // open; with it closed the frame is 1870 tall and the difference is 0.
        int height = getScreenHeight(paramActivity) - getStatusBarHeight(paramActivity)
                - getAppHeight(paramActivity);
        if (height == 0) {
            height = SettingUtility.getDefaultSoftKeyBoardHeight();
        } else {
            SettingUtility.setDefaultSoftKeyBoardHeight(height);
        }
        return height;
    }

    public static boolean isKeyBoardShow(Activity paramActivity) {
        int height = getScreenHeight(paramActivity) - getStatusBarHeight(paramActivity)
                - getAppHeight(paramActivity);
        // Same difference as getKeyboardHeight, but nothing is stored; any nonzero value, even a
        // few pixels, counts as shown.
        return height != 0;
    }
}
