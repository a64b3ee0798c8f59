/*
 * Shows short toasts at the bottom of the screen through one lazily created CustomToast that is
 * reused. Each makeText overwrites the text, duration and gravity of that single instance and
 * returns it. A later call therefore changes a toast that an earlier caller still holds.
 */
package com.qq.ac.android.library.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

public class ToastUtil {

    /**
     * Created on the first makeText call and never replaced. The instance show() depends on it
     * already existing.
     */
    private static CustomToast mIToast;

    public static CustomToast makeText(Context context, String text, int duration) {
        if (mIToast == null) {
            mIToast = new CustomToast();
        }
        mIToast.setText(text);
        mIToast.setDuration(duration);
        // Offsets the toast upward from the bottom edge by the actionbar_height dimension,
        // converted to pixels.
        mIToast.setGravity(Gravity.BOTTOM,0,FrameworkApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.actionbar_height ));
        return mIToast;
    }

    public static CustomToast makeText(Context context, String text, int type, int msgColor, int colorStart, int colorEnd) {
        if (mIToast == null) {
            mIToast = new CustomToast();
        }
        mIToast.setText(text, msgColor, colorStart, colorEnd);
        mIToast.setDuration(type);
        mIToast.setGravity(Gravity.BOTTOM,0,FrameworkApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.actionbar_height));
        return mIToast;
    }

    public static void showToast(String msg) {
        // Null or empty messages are dropped so that no blank toast appears.
        if (msg == null || msg.equals("")) {
            return;
        }
        makeText(FrameworkApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int rid) {
        // A resource ID of 0 is skipped, since getString would have no resource to resolve.
        if (rid != 0) {
            String msg = FrameworkApplication.getInstance().getResources().getString(rid);
            makeText(FrameworkApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastWithcolor(String msg, int msgColor, int colorStart, int colorEnd) {
        if (msg == null || msg.equals("")) {
            return;
        }
        makeText(FrameworkApplication.getInstance(), msg, Toast.LENGTH_SHORT, msgColor, colorStart, colorEnd).show();
    }

    /**
     * Shows whichever text and settings the last makeText call put on the shared toast.
     */
    public void show() {
        mIToast.show();
    }
}
