/*
 * An ImageView whose applyTheme only redraws the current drawable through setPicNormal and
 * installs no colour filter of its own. The constructors, setAlpha(int) and the image setters all
 * call applyTheme after the superclass call. setPicPress is the one method that tints, multiplying
 * the drawable by the pic_cover_press colour, and setPicNormal does not remove that filter.
 */
package com.qq.ac.android.view.themeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

@SuppressLint("AppCompatCustomView")
@Deprecated
public class ThemeImageView extends ImageView {
    public ThemeImageView(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {
        setPicNormal();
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
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        applyTheme("");
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyTheme("");
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        applyTheme("");
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        applyTheme("");
    }

    /**
     * Returns early with no drawable; otherwise it only schedules a redraw and leaves any filter
     * as it is.
     */
    public void setPicNormal() {
        if (getDrawable() == null || getDrawable().mutate() == null) {
            return;
        }
        invalidate();
    }

    public void setPicPress() {
        if (getDrawable() == null) {
            return;
        }
        // MULTIPLY darkens every channel by the cover colour, so a white pixel takes exactly the
        // cover colour. mutate() keeps the effect off other views sharing the same resource.
        getDrawable().mutate().setColorFilter(ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("pic_cover_press")), PorterDuff.Mode.MULTIPLY);
        invalidate();
    }
}
