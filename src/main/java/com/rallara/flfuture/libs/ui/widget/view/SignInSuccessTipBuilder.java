/*
 * Shows a dialog announcing a successful sign-in, with the prize picture, title, count and
 * explanation taken from one SignInInfoBean. loadData() fills the inflated view, and show() wraps
 * that view in a new full-width Dialog. dismiss() closes the latest dialog and is also triggered
 * by the clickable part of the tip text.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.SignInInfoBean;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapScale;

public class SignInSuccessTipBuilder {
    public Context mContext;
    public View mView;
    public Dialog alertDialog;
    public DisplayImageOptions options;

    ImageView mSuccessImg;
    TextView mSuccessGifDesc, mSuccessGifInfo, mSuccessTip;

    public SignInSuccessTipBuilder(Context context) {
        this.mContext = context;
        initUI();
        options = DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefault1());
    }

    protected void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_signin_successdetail_builder_lay, null);
        mSuccessImg = (ImageView) mView.findViewById(R.id.success_gift_img);
        mSuccessGifInfo = (TextView) mView.findViewById(R.id.success_gift_desc);
        mSuccessTip = (TextView) mView.findViewById(R.id.gift_box_tips);
        mSuccessGifDesc = (TextView) mView.findViewById(R.id.gift_box_describe);
    }

    public void loadData(SignInInfoBean signInfo) {
        // The picture is loaded by ImageLoader using the options built in the constructor.
        ImageLoader.getInstance().displayImage(signInfo.PrizePic, mSuccessImg, options);
        mSuccessGifDesc.setText(signInfo.getPrizeExplain());
        // The title and count are joined; for example, the title Coins and the count 5 give "Coins
        // x 5".
        mSuccessGifInfo.setText(signInfo.getPrizeTitle() + " x " + signInfo.getPrizeNum());
        String tip = mContext.getString(R.string.sign_success_tips);
        // The last five characters of the tip string are styled in red and made clickable, and
        // clicking them closes this dialog. For a 12-character tip, the span covers indexes 7 to
        // 12.
        mSuccessTip.setText(StringUtils.getMyBoxStyle(mContext, mContext.getResources().getColor(R.color.color_ff0000), tip, tip.length()-5,
                tip.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        dismiss();
                    }
                }));
        // LinkMovementMethod is needed for the TextView to pass taps to the clickable span.
        mSuccessTip.setMovementMethod(LinkMovementMethod.getInstance());
        // The tip is shown only when the backpack flag equals "1"; the flag must not be null,
        // since equals is called on it.
        if (signInfo.getBackpack().equals("1")) {// 是否是礼盒
            mSuccessTip.setVisibility(View.VISIBLE);
        } else {
            mSuccessTip.setVisibility(View.GONE);
        }

    }

    /**
     * Scales the bitmap to 120 by 90 dp with cropping; any exception from scaling is swallowed and
     * leaves the image unchanged.
     */
    private void setScaledData(ImageView imageview, Bitmap loadedImage) {
        int w = AppUtil.dip2px(mContext, 120);
        int h = AppUtil.dip2px(mContext, 90);
        try {
            imageview.setImageBitmap(BitmapScale.createScaledBitmap(loadedImage, w, h,
                    BitmapScale.ScalingLogic.CROP));
        } catch (Exception e) {
        }
    }

    public void show() {
        initAlert(mView);
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void initAlert(View view) {
        // Requires an Activity context. Nothing is shown while the activity is finishing, which
        // show() allows for by null-checking alertDialog.
        if (!((Activity) mContext).isFinishing()) {
            alertDialog = new Dialog(mContext, R.style.signTipDialog);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
            // The view is detached from any earlier dialog before it is set as content, because a
            // view can have only one parent.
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
