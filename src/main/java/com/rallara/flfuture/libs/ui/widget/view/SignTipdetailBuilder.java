/*
 * Shows a full-width dialog holding one text, the sign-in prize explanation passed to loadData().
 * Each show() builds a new Dialog around the same inflated view, and skips this if the Activity
 * context is finishing. dismiss() closes the latest dialog.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.standard.kit.apk.AppUtil;

public class SignTipdetailBuilder {
    public Context mContext;
    public View mView;

    public Dialog alertDialog;
    public DisplayImageOptions options;

    TextView mSignedDetailTipTextView;

    public SignTipdetailBuilder(Context context) {
        this.mContext = context;
        initUI();
    }

    protected void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_signin_tipdetail_builder_lay, null);
        mSignedDetailTipTextView = (TextView) mView.findViewById(R.id.detail_tips);
    }

    public void loadData(String sTips) {
        mSignedDetailTipTextView.setText(sTips);
    }

    public void show() {
        initAlert(mView);
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void initAlert(View view) {
        // The context must be an Activity for this cast. When the activity is finishing, no dialog
        // is created and alertDialog keeps its previous value.
        if (!((Activity) mContext).isFinishing()) {
            alertDialog = new Dialog(mContext, R.style.signTipDialog);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);

            // Detaching the view first lets a later dialog reuse it.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            alertDialog.setContentView(view, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
