/*
 * Shows a short message in a window added straight through WindowManager, centred by default, and
 * takes it away after a delay. Callers set the text (optionally with one coloured range), the
 * gravity and the duration, then call show(). show() posts a show runnable and a delayed hide
 * runnable to one shared static Handler. One inflated view and one set of layout params are reused
 * across every show. Because the view is added only when it has no parent and removed only when it
 * has one, repeated shows restart the timer instead of adding the view twice.
 */
package com.qq.ac.android.view;

import android.annotation.TargetApi;
import android.content.Context;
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

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;

public class CustomToast {
    /**
     * Shared by every instance and bound to the looper of the thread that loads this class; both
     * runnables run on that thread.
     */
    private static Handler mHandler = new Handler();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Delay before hiding, in milliseconds; the default equals the short duration that
     * setDuration(0) picks.
     */
    private long mDurationMillis = 2000;
    private View mView_Toast;
    private TextView mTv_Toast;
    private SpannableString toast_msg;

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

    public CustomToast() {
        mWindowManager = (WindowManager) ComicApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = android.R.style.Animation_Toast;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        mParams.setTitle("Toast");
        // The window takes no focus or touches, so input goes to the windows below it, and it
        // keeps the screen on while it is shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        mParams.gravity = Gravity.CENTER;

        initView();
    }

    private void initView() {
        // The view is inflated only once; later calls change only its text.
        if (mView_Toast == null) {
            mView_Toast = LayoutInflater.from(ComicApplication.getInstance())
                    .inflate(R.layout.layout_toast, null);
            mTv_Toast = (TextView) mView_Toast.findViewById(R.id.toast);
        }
    }

    /**
     * 直接WindowManager.LayoutParams就OK了
     *
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setGravity(int gravity, int xOffset, int yOffset) {
        int finalGravity;
        // On API 17 and above, relative gravity is resolved with the layout direction, e.g. START
        // under right-to-left becomes RIGHT; older versions use the value as passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Configuration config = mView_Toast.getContext().getResources()
                    .getConfiguration();
            finalGravity = Gravity.getAbsoluteGravity(gravity, config.getLayoutDirection
                    ());
        }
        else {
            finalGravity = gravity;
        }
        mParams.gravity = finalGravity;
        if ((finalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity
                .FILL_HORIZONTAL) {
            mParams.horizontalWeight = 1.0f;
        }
        if ((finalGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity
                .FILL_VERTICAL) {
            mParams.verticalWeight = 1.0f;
        }
        // 位置偏移量
        mParams.y = yOffset;
        mParams.x = xOffset;
    }

    public void setDuration(long durationMillis) {
        // Negative values clamp to 0. The values 0 and 1 are codes for short (2000 ms) and long
        // (3500 ms); any other value is taken as milliseconds, so 2 means 2 ms.
        if (durationMillis < 0) {
            durationMillis = 0;
        }

        if (durationMillis == 0) {
            //短
            mDurationMillis = 2000;
        } else if (durationMillis == 1) {
            //长
            mDurationMillis = 3500;
        } else {
            mDurationMillis = durationMillis;
        }
    }

    public void setText(String text) {
        // Null or empty text returns early and keeps the previous message.
        if (text == null || text.equals("")) {
            return;
        }
        if (mTv_Toast != null) {
            toast_msg = new SpannableString(text);
        }
    }

    public void setText(String text, int msgColor, int colorStart, int colorEnd) {
        if (text == null || text.equals("")) {
            return;
        }
        if (mTv_Toast != null) {
            toast_msg = new SpannableString(text);
            // msgColor is a colour resource id. The span runs from colorStart (inclusive) to
            // colorEnd (exclusive); a range outside the text makes setSpan throw.
            int color = ComicApplication.getInstance().getResources().getColor(msgColor);
            toast_msg.setSpan(new ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void show() {
        // Removing the pending hide first restarts the countdown. With 2000 ms, a show at 0 ms and
        // another at 1500 ms hide at 3500 ms.
        mHandler.removeCallbacks(mHide);
        mHandler.post(mShow);
        mHandler.postDelayed(mHide, mDurationMillis);
    }

    private void handleShow() {
        if (mView_Toast != null) {
            // The message reaches the TextView only here, so text set after show() but before this
            // runnable runs is still shown.
            mTv_Toast.setText(toast_msg);

            // The parent check stops an attached view from being added again.
            if (mView_Toast.getParent() == null) {
                mWindowManager.addView(mView_Toast, mParams);
            }
        }
    }

    private void handleHide() {
        if (mView_Toast != null) {
            if (mView_Toast.getParent() != null) {
                mWindowManager.removeView(mView_Toast);
            }
        }
    }
}
