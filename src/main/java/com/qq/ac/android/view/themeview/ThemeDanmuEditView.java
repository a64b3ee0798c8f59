/*
 * An EditText for danmu input with a rounded, outlined background and a fixed text colour.
 * applyTheme clears any resource background, gives text and hint the same colour, and installs a
 * 2-pixel line-colour outline with 30 dp corners; setStrokeColor builds the same shape with a
 * caller-given colour until the next applyTheme restores the theme one. Input connections handed
 * to the keyboard are wrapped in SafeInputConnection.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.SafeInputConnection;

public class ThemeDanmuEditView extends EditText {
    public ThemeDanmuEditView(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeDanmuEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String theme) {
        // Resource 0 removes the current background before the state list replaces it.
        setBackgroundResource(0);
        setTextColor(getResources().getColor(ColorRes2.text_color_e_default));
        setHintTextColor(getResources().getColor(ColorRes2.text_color_e_default));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(2, ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("line_color")));
        drawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication
                .getInstance(), 30.0F));
        StateListDrawable stateDrawable = new StateListDrawable();
        // The single entry matches only while not pressed, so a pressed view has no matching
        // drawable and shows no outline.
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed},
                drawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateDrawable);
        } else {
            setBackground(stateDrawable);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the whole background, keeping the 2-pixel width and 30 dp radius; the argument is a
     * resolved colour int, not a resource id.
     */
    public void setStrokeColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(2, color);
        drawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication
                .getInstance(), 30.0F));
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed},
                drawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateDrawable);
        } else {
            setBackground(stateDrawable);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The super call fills outAttrs first, so the EditText's own editor settings stay intact
        // under the wrapper.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new SafeInputConnection(connection, false);
    }
}
