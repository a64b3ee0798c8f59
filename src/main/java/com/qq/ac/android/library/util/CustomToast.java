/*
 * Shows a message as an overlay view added directly through WindowManager, with its own duration
 * and placement. The constructor builds toast-type layout params and inflates the layout. setText,
 * setGravity and setDuration only store values on this instance. show posts a show runnable and a
 * delayed hide runnable to one static Handler. Those runnables attach the view if it is detached,
 * then remove it later.
 */
package com.qq.ac.android.library.util;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

/**
 * 自定义toast，可以在好多种控件上显示
 */
public class CustomToast {
	/**
	 * Shared by every instance and created when the class loads, so it binds to the looper of the
	 * thread that first loads CustomToast.
	 */
	private static Handler mHandler = new Handler();

	private SpannableString toast_msg;
	private long mDurationMillis = 2000;// 显示时间（毫秒）

	private TextView mTv_Toast;
	private View mView_Toast;

	private final Runnable mShow = new Runnable() {
		@Override
		public void run() {
			handleShow();
		}
	};

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			handleHide();
		}
	};

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;

	public CustomToast() {
		mWindowManager = (WindowManager) FrameworkApplication.getInstance()
				.getSystemService("window");
		mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = android.R.style.Animation_Toast;
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mParams.setTitle("Toast");
		// Not focusable and not touchable, so keys and touches pass to the window beneath; the
		// screen stays on while the toast is shown.
		mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.gravity = Gravity.CENTER;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		if (mView_Toast == null) {
			mView_Toast = LayoutInflater.from(FrameworkApplication.getInstance())
					.inflate(R.layout.layout_toast, null);
			mTv_Toast = (TextView) mView_Toast.findViewById(R.id.toast);
		}
	}

	/**
	 * 设置toast显示位置
	 * 
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final Configuration config = mView_Toast.getContext()
					.getResources().getConfiguration();
			// Resolves relative START/END gravity to LEFT/RIGHT for the layout direction; START
			// becomes RIGHT in right-to-left layouts.
			gravity = Gravity.getAbsoluteGravity(gravity, config.getLayoutDirection());
		}
		mParams.gravity = gravity;
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
			mParams.horizontalWeight = 1.0f;
		}
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
			mParams.verticalWeight = 1.0f;
		}
		mParams.y = yOffset;
		mParams.x = xOffset;
	}

	public void setDuration(long durationMillis) {
		// 如果小于0时，置0
		if (durationMillis < 0) {
			durationMillis = 0;
		}

		// 如果为0时，调用缺省值
		if (durationMillis == 0) {
			mDurationMillis = 2000;
		} else if (1 == durationMillis) {
			// A value of 1 selects the long preset. So setDuration(1) gives 3500 ms,
			// setDuration(-5) becomes 0 and then 2000 ms, and 800 stays 800 ms.
			mDurationMillis = 3500;
		} else {
			mDurationMillis = durationMillis;
		}
	}

	/**
	 * 设置toast提示文字
	 * 
	 * @param text
	 *            文字信息
	 */
	public void setText(String text){
		// Null or empty text, or a missing TextView, leaves the earlier message in place rather
		// than clearing it.
		if(text != null && !text.equals("") && mTv_Toast != null){
			toast_msg = new SpannableString(text);
		}
	}

	/**
	 * 设置toast提示文字及部分文字颜色
	 * 
	 * @param text
	 *            //文字信息 msgColor //颜色资源 colorStart //文字起始位置 colorEnd //文字终点位置
	 */
	public void setText(String text, int msgColor, int colorStart, int colorEnd) {
		if(text != null && !text.equals("") && mTv_Toast != null){
			toast_msg = new SpannableString(text);
			int color = FrameworkApplication.getInstance().getResources()
					.getColor(msgColor);// 颜色
			// colorStart and colorEnd must satisfy 0 ≤ start ≤ end ≤ length, or setSpan throws;
			// with "abcd", 1 and 3 color "bc".
			toast_msg.setSpan(new ForegroundColorSpan(color), colorStart, colorEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void show() {
		// 移除之前的toast消息
		mHandler.removeCallbacks(mHide);
		mHandler.post(mShow);
		mHandler.postDelayed(mHide, mDurationMillis);
	}

	/**
	 * 可以在任何界面任意位置显示Toast
	 */
	private void handleShow() {
		if (mView_Toast != null) {
			mTv_Toast.setText(toast_msg);
			// Skips addView when the view is already attached, since adding it a second time would
			// throw.
			if (mView_Toast.getParent() == null) {
				mWindowManager.addView(mView_Toast, mParams);
			}
		}
	}

	/**
	 * 隐藏Toast
	 */
	private void handleHide() {
		if (mView_Toast != null) {
			if (mView_Toast.getParent() != null) {

				mWindowManager.removeView(mView_Toast);
			}

		}

	}
}
