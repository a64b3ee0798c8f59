/*
 * Small centred white badge that shows a user level as "LV" plus the given text on a level
 * background, starting at LV1.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;

public class LvIcon extends TextView {

    public LvIcon(Context context) {
        super(context);
        initView(context);
    }

    public LvIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The float overload takes scaled pixels, so this is 9 sp.
        setTextSize(9);
        setTextColor(context.getResources().getColor(ColorRes2.white));
        setGravity(Gravity.CENTER);
        setLv("1");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLv(String lv) {
        // For example setLv("12") shows LV12; the background resource is set again on every call.
        setText("LV" + lv);
        setBackgroundResource(DrawableRes2.user_level);
    }
}
