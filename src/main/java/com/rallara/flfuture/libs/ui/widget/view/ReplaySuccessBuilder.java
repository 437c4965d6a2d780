/*
 * Shows a dialog with the reward obtained after a reply: image, name, description and an optional
 * tip line with a clickable tail. The constructor inflates the layout, loadData fills it from a
 * SurpriseBean, and show creates the dialog only while the activity is not finishing. mContext
 * must be an Activity because initAlert casts it.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.bean.SurpriseBean;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;

public class ReplaySuccessBuilder {

	private Context mContext;
	private View mView;
	private ImageView mImageView;
	private TextView mNameTextView;
	private TextView mDesTextView;
	private TextView mTipTextView;

	private Button mCloseButton;
	private Dialog alertDialog;
	private DisplayImageOptions options;

	public ReplaySuccessBuilder(Context context) {
		mContext = context;
		initUI();
		// Set after initUI, which is safe because options is first read in loadData.
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.reply_success_default_icon);
	}

	protected void initUI() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.fl_forum_replay_success_layout, null);
		mImageView = (ImageView) mView.findViewById(R.id.replayget_image);
		mNameTextView = (TextView) mView.findViewById(R.id.replayget_name);
		mDesTextView = (TextView) mView.findViewById(R.id.repleyget_describe);
		mTipTextView = (TextView) mView.findViewById(R.id.repleyget_tips);
		mCloseButton = (Button) mView
				.findViewById(R.id.replay_success_close_button);
		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();

			}
		});
	}

	public void loadData(SurpriseBean data) {
		ImageLoader.getInstance().displayImage(data.images, mImageView, options);
		mNameTextView.setText(data.name);
		mDesTextView.setText(data.content);
		final String text = mContext.getString(R.string.sign_success_tips);

		// isbackpack 0 hides the tip; any other value shows it.
		if (data.isbackpack == 0) {
			mTipTextView.setVisibility(View.GONE);
		} else {

			// The last five characters of sign_success_tips become a colored clickable span that
			// dismisses the dialog, e.g. a 20-character text spans indices 15–20.
			mTipTextView.setText(StringUtils.getMyBoxStyle(mContext,
					mContext.getResources().getColor(R.color.color_0070ee),
					text, text.length() - 5, text.length(),
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dismiss();
						}
					}));
			// Without LinkMovementMethod, the clickable span would not receive taps.
			mTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
			mTipTextView.setVisibility(View.VISIBLE);
		}

	}

	public void show() {
		initAlert(mView);
		// If initAlert skipped creation, this guard prevents a crash only when no earlier dialog
		// was built.
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(true);
		}
	}

	private void initAlert(View view) {
		// Skips creating a dialog for a finishing activity, where showing a window can fail with a
		// bad-token error.
		if (!((Activity) mContext).isFinishing()) {
			alertDialog = new Dialog(mContext, R.style.signTipDialog);
			alertDialog.show();

			alertDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.qhq_alert_transparent_bg);

			// mView is reused across show() calls, so it is detached from any earlier dialog
			// before being set again.
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// Width is the screen width minus 80dp in pixels, e.g. 1080 − 80×3 = 840 at density 3.
			alertDialog.setContentView(view, new ViewGroup.LayoutParams(AppUtil
					.getWidth(mContext) - AppUtil.dip2px(mContext, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

}
