package com.qq.ac.android.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

public class ToastHelper {

	//当前使用的Toast
	private static Toast mToast  = null;
	// 自定义toast
	private static LinearLayout mToast_layout = null;
	//显示的文本
	private static TextView mToast_msg = null;
	//上下文
	private static Context context = null;
	
	/**
	 * One Toast, layout and TextView are reused for every message, so a new call replaces the text
	 * of the toast already showing.
	 */
	static
	{
		context = FrameworkApplication.getInstance();
		mToast = new Toast(context);
	}
	public static void show(String strMsg, long showTime){
		if (context == null) {
			context = FrameworkApplication.getInstance();
		}
		show(context, strMsg, showTime);
	}
	public static void show(int resId, long showTime) {
		if (context == null) {
			context = FrameworkApplication.getInstance();
		}
		try {
			show(context, context.getString(resId), showTime);
		} catch (Resources.NotFoundException e) {}
	}
	
	public static void show(Context mContext, String msg, long showTime) {
		if (mContext == null||msg == null) {
			return;
		}

		if(mToast == null){
			mToast = new Toast(FrameworkApplication.getInstance());
		} else {
			// This resets to LENGTH_LONG each time because an earlier short call leaves the shared
			// toast short.
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		
		try {
			
			// The views are built once, so the styling below applies only on the first call.
			if (mToast_layout == null) {
				mToast_layout = new LinearLayout(FrameworkApplication.getInstance());
				mToast_layout
						.setBackgroundResource(R.drawable.toast_background);
				mToast_layout.setOrientation(LinearLayout.HORIZONTAL);
				mToast_layout.setGravity(Gravity.CENTER);
			}
			if (mToast_msg == null) {
				mToast_msg = new TextView(FrameworkApplication.getInstance());
				LinearLayout.LayoutParams mmlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mToast_msg.setLayoutParams(mmlp);
				mToast_msg.setGravity(Gravity.CENTER);
				mToast_msg.setTextColor(Color.parseColor("#ffffffff"));
				mToast_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.00f);
				mToast_msg.setPadding(10, 0, 10, 0);
				mToast_layout.addView(mToast_msg);
			}
			mToast_msg.setText(msg);
			// Any value other than LENGTH_SHORT keeps the long duration and is used as a delay in
			// milliseconds before cancel(). For example, 1000 hides the toast after one second.
			handle.removeMessages(0);
			if (showTime != Toast.LENGTH_SHORT) {
				handle.sendEmptyMessageDelayed(0, showTime);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.setView(mToast_layout);
			mToast.show();
		} catch (Exception e) {}
	}

	public static void showWithcolor(Context mContext, String msg, int msgColor,
			int colorStart, int colorEnd, long showTime) {
		if (mContext == null || msg == null) {
			return;
		}
		if (mToast == null) {
			mToast = new Toast(FrameworkApplication.getInstance());
		} else {
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		try {
			if (mToast_layout == null) {
				mToast_layout = new LinearLayout(FrameworkApplication.getInstance());
				mToast_layout
						.setBackgroundResource(R.drawable.toast_background);
				mToast_layout.setOrientation(LinearLayout.HORIZONTAL);
				mToast_layout.setGravity(Gravity.CENTER);
			}
			if (mToast_msg == null) {
				mToast_msg = new TextView(FrameworkApplication.getInstance());
				LinearLayout.LayoutParams mmlp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mToast_msg.setLayoutParams(mmlp);
				mToast_msg.setGravity(Gravity.CENTER);
				mToast_msg.setTextColor(Color.parseColor("#ffffffff"));
				mToast_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.00f);
				mToast_msg.setPadding(10, 0, 10, 0);
				mToast_layout.addView(mToast_msg);
			}
			SpannableString spannableString = new SpannableString(msg);
			// msgColor is a color resource id, not a color value.
			int color = FrameworkApplication.getInstance().getResources().getColor(msgColor);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			// colorStart and colorEnd must lie within msg. Otherwise setSpan throws, the catch
			// swallows it, and no toast is shown.
			spannableString.setSpan(colorSpan, colorStart, colorEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mToast_msg.setText(spannableString);
			handle.removeMessages(0);
			if (showTime != Toast.LENGTH_SHORT) {
				handle.sendEmptyMessageDelayed(0, showTime);
			} else {
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.setView(mToast_layout);
			mToast.show();
		} catch (Exception e) {
		}

	}
	
	//用于延时隐藏Toast
	private static Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancel();
		}
	};
	
	public static void cancel() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
