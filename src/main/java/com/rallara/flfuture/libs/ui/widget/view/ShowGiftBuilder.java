/*
 * Builds a gift dialog whose content holds a count text, an in-game button and a close button. The
 * setters fill the inflated view and return this for chaining. show() or cancelableAndShow() then
 * creates and displays a new Dialog around that same view, and dismiss() closes the most recent
 * one.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;

public class ShowGiftBuilder {
    public Context mContext;
    public View mView;

    public Dialog alertDialog;

    public ImageView mCloseBt;
    public TextView mNumText;
    public Button mInGameBt;

    public ShowGiftBuilder(Context context) {
        this.mContext = context;
        initUI();
    }

    protected void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_showgift_alter_builder_lay, null);
        mNumText = (TextView) mView.findViewById(R.id.gift_num);
        mInGameBt = (Button) mView.findViewById(R.id.game_alert_builder_okbut);
        mCloseBt = (ImageView) mView.findViewById(R.id.close_bt);
    }

    public ShowGiftBuilder setNumText(String numTxt) {
        if(mNumText != null){
            mNumText.setText(numTxt);
        }
        return this;
    }

    /**
     * A null listener is ignored, which leaves any earlier listener on the button.
     */
    public ShowGiftBuilder setInGameButtonListener(View.OnClickListener onClickListener) {
        if (mInGameBt != null && onClickListener != null){
            mInGameBt.setOnClickListener(onClickListener);
        }
        return this;
    }

    public ShowGiftBuilder setCloseButtonListener(View.OnClickListener onClickListener) {
        if (mCloseBt != null && onClickListener != null){
            mCloseBt.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Each call makes a new Dialog, and dismiss() closes only the one created last.
     */
    public void show() {
        initAlert(mView);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    public void initAlert(View view) {
        alertDialog = new Dialog(mContext, R.style.giftDialog);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The same view is reused across dialogs, and a view may have only one parent, so it is
        // first detached from any earlier dialog.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        // The width is the screen width minus 96 pixels; for example, 1080 - 96 = 984 px.
        alertDialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels - 96,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void cancelableAndShow(){
        initAlert(mView);
        // Unlike show(), this dialog cannot be closed by the back key or by outside taps; only
        // dismiss() or a button listener that calls it can close it.
        alertDialog.setCancelable(false);
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
