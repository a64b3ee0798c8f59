/*
 * Gives a linear layout a rounded, filled background that is defined only for the not-pressed
 * state, so the view draws nothing behind its children while pressed.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ScreenUtils;

public class ReadingSliderPageView extends LinearLayout {

    public ReadingSliderPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    private void initBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.getContext().getResources().getColor(ColorRes2.black_4));
        // The 6 dp corner radius is converted to pixels using the application context rather than
        // this view's context.
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 6.0F));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A negated state attribute matches when that state is absent, so this drawable applies
        // only while the view is not pressed; with no other state added, a pressed view has no
        // background.
        stateListDrawable.addState(new int[]{-1 * android.R.attr.state_pressed}, gradientDrawable);
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(stateListDrawable);
        } else {
            this.setBackground(stateListDrawable);
        }
    }

}
