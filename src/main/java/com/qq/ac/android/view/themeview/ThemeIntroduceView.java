/*
 * An ImageView that always shows DrawableRes2.introduction_icon. applyTheme sets it from both
 * constructors and again after every setAlpha(float), so an image set through the usual setters is
 * replaced at the next alpha change or applyTheme call.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.resources4.DrawableRes2;

public class ThemeIntroduceView extends ImageView {
    public ThemeIntroduceView(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeIntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }


    public void applyTheme(String requestName) {
        // setImageResource is not overridden in this class, so this call does not recurse back
        // into applyTheme.
        setImageResource(DrawableRes2.introduction_icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setAlpha(float alpha) {
        // The alpha applies to the whole view; the icon is reset after it.
        super.setAlpha(alpha);
        applyTheme("");
    }
}
