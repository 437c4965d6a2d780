/*
 * Emoticon panel: a 7-column grid of the codes in SmileMap's general table, each drawn with its
 * bitmap from FutureApp. Tapping one inserts the code into the bound EditText as an ImageSpan, so
 * it shows as the picture while the text still holds the code. setEditText must be called before
 * show or any tap. It supplies the target field and the root layout whose LayoutTransition slides
 * the panel in and out. show and hide swap the panel with the soft keyboard by switching its
 * visibility and the window's soft input mode.
 */
package com.rallara.flfuture.controller.write.SmileyPicker;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.model.smile.SmileMap;
import com.rallara.flfuture.model.smile.SmileyPickerUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板: SmileMap里的表情排成网格, 点一个就把它的代码 (如{:4_86:}) 插到输入框光标处,
 * 显示成表情图. 面板高度取键盘高度, 和键盘轮流占据屏幕下方.
 */
public class SmileyPicker extends LinearLayout {

    private static final int COLUMNS = 7;

    private EditText mEditText;
    private ViewGroup mRootView;
    private List<String> mCodes;
    /**
     * 48 dp in pixels, the fixed height of every grid cell; 144 px at density 3.
     */
    private int mItemHeight;

    public SmileyPicker(Context context) {
        this(context, null);
    }

    public SmileyPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The codes are copied once; grid position i maps to the i-th code here, in the map's key
        // iteration order.
        mCodes = new ArrayList<String>(SmileMap.getInstance().getGeneral().keySet());
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);

        GridView aGridView = new GridView(context);
        aGridView.setNumColumns(COLUMNS);
        aGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        aGridView.setAdapter(new SmileyAdapter());
        aGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insertSmiley(mCodes.get(position));
            }
        });
        addView(aGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置要插入表情的输入框; rootView是面板出现/消失时做动画的父布局
     */
    public void setEditText(Activity activity, LinearLayout rootView, EditText editText) {
        mEditText = editText;
        mRootView = rootView;
        LayoutTransition transitioner = new LayoutTransition();
        // The panel slides up from the bottom of the screen and back down.
        int screenHeight = SmileyPickerUtility.getScreenHeight(activity);
        int pickerHeight = SmileyPickerUtility.getKeyboardHeight(activity);
        // Children of the root animate translationY between the screen height and the keyboard
        // height. The animator has no target here because LayoutTransition sets it to each view
        // being added or removed.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY", screenHeight, pickerHeight)
                .setDuration(transitioner.getDuration(LayoutTransition.APPEARING));
        transitioner.setAnimator(LayoutTransition.APPEARING, animIn);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "translationY", pickerHeight, screenHeight)
                .setDuration(transitioner.getDuration(LayoutTransition.DISAPPEARING));
        transitioner.setAnimator(LayoutTransition.DISAPPEARING, animOut);
        rootView.setLayoutTransition(transitioner);
    }

    /**
     * 收起键盘, 以键盘的高度显示面板; showAnimation为false时不做动画
     */
    public void show(Activity activity, boolean showAnimation) {
        LayoutTransition transitioner = mRootView.getLayoutTransition();
        if (transitioner != null) {
            // 200 ms when animated and 0 for an immediate change; it applies to every transition
            // type of the root layout.
            transitioner.setDuration(showAnimation ? 200 : 0);
        }
        int pickerHeight = SmileyPickerUtility.getKeyboardHeight(activity);
        SmileyPickerUtility.hideSoftInput(mEditText);
        // The panel takes the keyboard's height, so the layout above it keeps its size when one
        // replaces the other.
        getLayoutParams().height = pickerHeight;
        setVisibility(View.VISIBLE);
        // Keeps the keyboard from coming back over the panel while it is shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hide(Activity activity) {
        setVisibility(View.GONE);
        // Back to resize mode, so the layout shrinks for the keyboard when the field is used
        // again.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 用表情代码替换输入框里选中的文字 (没有选中就插在光标处)
     */
    private void insertSmiley(String code) {
        SpannableString aSmiley = new SpannableString(code);
        // The map is built on its first use, so the first tap or grid draw may decode every
        // emotion asset.
        Bitmap bitmap = FutureApp.getInstance().getEmotionsPics().get(code);
        // Without a picture for the code the plain code text is inserted.
        if (bitmap != null) {
            aSmiley.setSpan(new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE), 0, code.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable aText = mEditText.getText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        // A negative selection means the field has no cursor, so the smiley is added at the end.
        if (start < 0) {
            aText.append(aSmiley);
        } else {
            // min and max handle a selection made backwards: start 8 and end 3 replace characters
            // 3 to 8.
            aText.replace(Math.min(start, end), Math.max(start, end), aSmiley);
        }
    }

    class SmileyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCodes.size();
        }

        @Override
        public String getItem(int position) {
            return mCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView aImageView;
            if (convertView == null) {
                aImageView = new ImageView(getContext());
                aImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                aImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        mItemHeight));
            } else {
                // A recycled cell keeps its size and scale type, so only the bitmap is set again.
                aImageView = (ImageView) convertView;
            }
            // A code with no bitmap gets null, which leaves the cell empty.
            aImageView.setImageBitmap(FutureApp.getInstance().getEmotionsPics().get(getItem(position)));
            return aImageView;
        }
    }
}
