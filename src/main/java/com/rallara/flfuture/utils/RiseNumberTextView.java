package com.rallara.flfuture.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从0滚动增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

	public interface EndListener {
		public void onEndFinish();
	}

	private static final int TYPE_INT = 1;
	private static final int TYPE_FLOAT = 2;

	private boolean isRunning = false;
	private float number;
	private int numberType = TYPE_INT;
	private long duration = 1500;
	private EndListener mEndListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignored while a count is running. Floats are shown with two decimals.
	 */
	@Override
	public void start() {
		if (isRunning) {
			return;
		}
		isRunning = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (numberType == TYPE_INT) {
					setText(String.valueOf((int) value));
				} else {
					setText(new DecimalFormat("##0.00").format(value));
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				isRunning = false;
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		numberType = TYPE_FLOAT;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		numberType = TYPE_INT;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}
}
