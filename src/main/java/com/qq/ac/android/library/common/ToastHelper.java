/*
 * Shows text in one shared toast whose custom view is built once and reused: a centered layout
 * holding a white 16sp text view. Each call swaps the text and re-shows the same Toast. A nonzero
 * showTime schedules a handler message that cancels the toast after that many milliseconds, and
 * zero uses the short system duration. The static initializer takes the application instance, so
 * that instance must exist when the class first loads.
 */
package com.qq.ac.android.library.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

public class ToastHelper {
    private static Toast mToast = null;
    private static LinearLayout mToast_layout = null;
    private static TextView mToast_msg = null;

    private static Context context = null;

    /**
     * A message with what 0 means cancel the toast. Built with the no-argument constructor, it
     * binds to the looper of the thread that loads the class.
     */
    private static Handler handle;

    static {
        context = FrameworkApplication.getInstance();
        mToast = new Toast(context);
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ToastHelper.cancel();
            }
        };
    }

    public static void show(String strMsg, long showTime) {
        if (context == null) {
            context = FrameworkApplication.getInstance();
        }
        show(context, strMsg, showTime);
    }

    /**
     * An unknown id throws Resources.NotFoundException, which is swallowed, so nothing is shown.
     */
    public static void show(int resId, long showTime) {
        if (context == null) {
            context = FrameworkApplication.getInstance();
        }
        try {
            String strMsg = context.getString(resId);
            show(context, strMsg, showTime);
        } catch (Resources.NotFoundException e) {

        }
    }

    public static void show(Context mContext, String msg, long showTime) {
        if (mContext == null || msg == null) {
            return;
        }

        if (mToast == null) {
            mToast = new Toast(FrameworkApplication.getInstance());
        } else {
            // A reused toast is reset to the long duration here because an earlier call with
            // showTime 0 may have left it short.
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        try {
            if (mToast_layout == null) {
                mToast_layout = new LinearLayout(FrameworkApplication.getInstance());
                mToast_layout.setBackgroundResource(R.drawable.toast_background);
                mToast_layout.setOrientation(LinearLayout.HORIZONTAL);
                mToast_layout.setGravity(Gravity.CENTER);
            }
            if (mToast_msg == null) {
                mToast_msg = new TextView(FrameworkApplication.getInstance());
                mToast_msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mToast_msg.setGravity(Gravity.CENTER);
                mToast_msg.setTextColor(Color.parseColor("#ffffffff"));
                mToast_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mToast_msg.setPadding(10, 0, 10, 0);
                mToast_layout.addView(mToast_msg);
            }
            mToast_msg.setText(msg);
            // Clearing pending cancels first means only the latest call's timer acts. For example,
            // show(..., 3000) followed one second later by show(..., 1000) hides the toast at two
            // seconds, not three.
            handle.removeMessages(0);
            if (0 != showTime) {
                handle.sendEmptyMessageDelayed(0, showTime);
            } else {
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.setView(mToast_layout);
            mToast.show();

        } catch (Exception e) {

        }

    }

    /**
     * Follows the same flow as show, but colors the characters from colorStart (inclusive) to
     * colorEnd (exclusive). For example, msg "Got 5 coins" with 4 and 5 colors only "5". Indices
     * outside msg make setSpan throw, the catch swallows the error, and nothing is shown.
     */
    public static void showWithcolor(Context mContext, String msg, int msgColor, int colorStart, int colorEnd, long showTime) {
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
                mToast_layout.setBackgroundResource(R.drawable.toast_background);
                mToast_layout.setOrientation(LinearLayout.HORIZONTAL);
                mToast_layout.setGravity(Gravity.CENTER);
            }
            if (mToast_msg == null) {
                mToast_msg = new TextView(FrameworkApplication.getInstance());
                mToast_msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mToast_msg.setGravity(Gravity.CENTER);
                mToast_msg.setTextColor(Color.parseColor("#ffffffff"));
                mToast_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mToast_msg.setPadding(10, 0, 10, 0);
                mToast_layout.addView(mToast_msg);
            }
            SpannableString spannableString = new SpannableString(msg);
            // msgColor is a color resource id resolved here, not an ARGB value.
            int color = FrameworkApplication.getInstance().getResources().getColor(msgColor);
            spannableString.setSpan(new ForegroundColorSpan(color),colorStart,colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mToast_msg.setText(spannableString);
            handle.removeMessages(0);
            if (0 != showTime) {
                handle.sendEmptyMessageDelayed(0, showTime);
            } else {
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.setView(mToast_layout);
            mToast.show();

        } catch (Exception e) {

        }

    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
