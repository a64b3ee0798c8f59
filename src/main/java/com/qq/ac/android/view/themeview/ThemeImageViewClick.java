/*
 * An ImageView that darkens its drawable while pressed. ACTION_DOWN multiplies the drawable by the
 * pic_cover_press colour, and ACTION_UP or ACTION_CANCEL clear the filter again; both steps are
 * gated by touchChangeEnabled. Every event is still passed on to ImageView, so click handling
 * keeps working. The constructors, setAlpha(int) and the image setters route through applyTheme to
 * a private setPicNormal overload, which only redraws and leaves a current press tint in place.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ThemeImageViewClick extends ImageView {
    /**
     * True by default. When false, touches stop changing the filter, but a tint set before the
     * switch stays until setPicNormal() is called.
     */
    private boolean touchChangeEnabled = true;
    public ThemeImageViewClick(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeImageViewClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {
        setPicNormal(requestName);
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
    public boolean onTouchEvent(MotionEvent event) {
        // A null event is reported as unhandled and never reaches the superclass.
        if(event==null){
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchChangeEnabled) {
                    setPicPress();
                }
                break;
            // UP and CANCEL share one path, so a gesture taken over by a parent still clears the
            // pressed look.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchChangeEnabled) {
                    setPicNormal();
                }
                break;
        }
        // The result comes from ImageView, so whether the gesture is consumed depends on its
        // clickable state, not on the tinting above.
        return super.onTouchEvent(event);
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
     * Clears the filter, unlike the private overload below, which is the one applyTheme uses.
     */
    public void setPicNormal() {
        if (getDrawable() == null || getDrawable().mutate() == null) {
            return;
        }
        getDrawable().mutate().clearColorFilter();
        invalidate();
    }

    public void setPicPress() {
        if (getDrawable() == null) {
            return;
        }
        getDrawable().mutate().setColorFilter(ContextCompat.getColor(getContext(), com.qq.ac.android.utils.ThemeColors.colorMap.get("pic_cover_press")), PorterDuff.Mode.MULTIPLY);
        invalidate();
    }


    /**
     * Turning this off mid-press leaves the pressed tint on, because the UP that would clear it is
     * then ignored.
     */
    public void setTouchChangeColor(boolean touchChangeEnabled) {
        this.touchChangeEnabled = touchChangeEnabled;
    }

    /**
     * Chosen by applyTheme's String argument. It only redraws, so re-theming during a press does
     * not cancel the pressed tint.
     */
    private void setPicNormal(String requestName) {
        if (getDrawable() == null || getDrawable().mutate() == null) {
            return;
        }
        invalidate();
    }
}
