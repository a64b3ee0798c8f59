/*
 * Small white centred "VIP" text label that starts hidden. setIsVip shows it with its badge
 * background, and setNoVip hides it again.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class VipIcon extends ThemeTextView {
    public VipIcon(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setTextType(1);
        setTextSize(9f);
        setTextColor(context.getResources().getColor(ColorRes2.white));
        setGravity(Gravity.CENTER);
        setText("VIP");
        setNoVip();
    }

    public void setIsVip() {
        setVisibility(View.VISIBLE);
        // The badge background is set only when the label is shown.
        setBackgroundResource(DrawableRes2.vip_icon_bg);
    }

    public void setNoVip() {
        setVisibility(View.GONE);
    }

    public VipIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
