/*
 * A RelativeLayout whose background is set from ThemeColors' background colour resource at
 * construction and on each applyTheme call, unless theming has been switched off.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ThemeActionBar extends RelativeLayout {

    private boolean themeEnabled = true;

    public ThemeActionBar(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String theme) {
        // Switching theming off only blocks later calls: a colour already applied stays, and the
        // theme argument is never read.
        if (!themeEnabled) {
            return;
        }
        setBackgroundColor(ContextCompat.getColor(getContext(),
                ThemeColors.getBackgroundColor()));
    }

    public void setThemeEnabled(boolean themeEnabled) {
        this.themeEnabled = themeEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
