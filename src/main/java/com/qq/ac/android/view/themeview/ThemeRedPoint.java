/*
 * A TextView styled as a rounded badge, filled with ColorResources.product_color_default. When
 * stroke is set it gets a 1dp outline in the text-anti colour, its text uses that same colour, and
 * it is limited to one line. The XML constructor reads stroke from the Redpoint styleable and
 * setStroke changes it later; both end in applyTheme, which rebuilds the background and text
 * colour. In the layout editor applyTheme returns at once, so the preview shows a plain TextView.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

import app.resources4.ColorResources;
import resources.ThemeStyleable;

public class ThemeRedPoint extends TextView {

    private boolean stroke = false;

    public ThemeRedPoint(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeRedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, ThemeStyleable.Redpoint);
        stroke = attributes.getBoolean(ThemeStyleable.Redpoint_storke, false);
        attributes.recycle();
        applyTheme("");
    }

    public void applyTheme(String requestName) {
        if (isInEditMode()) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(getContext(), ColorResources.product_color_default));
        // GradientDrawable limits the 30dp radius to half the shorter side, so a one-character
        // badge comes out as a circle and longer text as a pill.
        shape.setCornerRadius(ScreenUtils.dpToPxWithContext(getContext(), 30));
        if (stroke) {
            // The stroke width is converted by dpToPx without a context, unlike the radius above.
            shape.setStroke(ScreenUtils.dpToPx(1.0f), ContextCompat.getColor(getContext(), ThemeColors.getTextAntiColor()));
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The shape is registered only for the not-pressed state and there is no other entry, so
        // while pressed the StateListDrawable matches nothing and draws no background.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, shape);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateListDrawable);
        } else {
            setBackground(stateListDrawable);
        }
        setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getTextAntiColor()));
        setMaxLines(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setStroke(boolean stroke){
        this.stroke=stroke;
        // Rebuilds at once, so the outline appears or disappears without waiting for another theme
        // pass.
        applyTheme("");
    }
}
