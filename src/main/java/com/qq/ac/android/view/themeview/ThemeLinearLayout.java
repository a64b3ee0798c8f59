/*
 * A LinearLayout that draws its own rounded, solid-colour background. The XML constructor reads a
 * background type and radii in dp from the LayoutBackground styleable, and applyTheme builds a new
 * GradientDrawable from those fields on each call. The type picks one ThemeColors colour. A
 * non-zero backgroundRadius rounds all four corners alike; otherwise each corner uses its own
 * field. A view built from code keeps the field defaults, since this class has no setters for
 * them.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

import resources.ThemeStyleable;

public class ThemeLinearLayout extends LinearLayout {

    /**
     * The -1 defaults hold only for views built from code; the XML constructor overwrites all four
     * corners, using 0 when an attribute is absent.
     */
    private float topLeftRadius = -1;
    private float topRightRadius = -1;
    private float bottomLeftRadius = -1;
    private float bottomRightRadius = -1;
    private int backgroundType = 1; // 背景类型，1.后台 2.红色 3.绿色 4. 灰色 10.黄色
    private int backgroundRadius;

    public ThemeLinearLayout(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, ThemeStyleable.LayoutBackground);
        // The overall radius and the type are read as floats and cast to int, so fractions are
        // dropped: 4.7 becomes 4.
        backgroundRadius = (int) array.getFloat(ThemeStyleable.LayoutBackground_background_radius, 0);
        topLeftRadius = array.getFloat(ThemeStyleable.LayoutBackground_layout_radius_top_left, 0);
        topRightRadius = array.getFloat(ThemeStyleable.LayoutBackground_layout_radius_top_right, 0);
        bottomLeftRadius = array.getFloat(ThemeStyleable.LayoutBackground_layout_radius_bottom_left, 0);
        bottomRightRadius = array.getFloat(ThemeStyleable.LayoutBackground_layout_radius_bottom_right, 0);
        backgroundType = (int) array.getFloat(ThemeStyleable.LayoutBackground_background_type, 1);
        array.recycle();
        applyTheme("");
    }

    public void applyTheme(String requestName) {
        GradientDrawable gradientDrawableGreenBack = new GradientDrawable();
        // Types not listed here, such as 5, fall to default and leave the drawable's colour unset.
        switch (backgroundType) {
            case 1:
                gradientDrawableGreenBack.setColor(ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor()));
                break;
            case 2:
                gradientDrawableGreenBack.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRed()));
                break;
            case 3:
                gradientDrawableGreenBack.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGreen()));
                break;
            case 4:
                gradientDrawableGreenBack.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGrey()));
                break;
            case 10:
                gradientDrawableGreenBack.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorYellow()));
                break;
            default:
                break;
        }

        // With backgroundRadius 8, every corner gets 8dp converted through this view's context and
        // the per-corner fields are ignored. With 0, the four fields decide, converted by dpToPx
        // without a context.
        if (backgroundRadius != 0) {
            gradientDrawableGreenBack.setCornerRadius(ScreenUtils.dpToPxWithContext(getContext(), (float) backgroundRadius));
        } else {
            float topLeft = ScreenUtils.dpToPx(topLeftRadius);
            float topRight = ScreenUtils.dpToPx(topRightRadius);
            float bottomRight = ScreenUtils.dpToPx(bottomRightRadius);
            float bottomLeft = ScreenUtils.dpToPx(bottomLeftRadius);
            // setCornerRadii takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left. Each value appears twice for circular corners,
            // and bottomRight comes before bottomLeft to fit that order.
            gradientDrawableGreenBack.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        }

        // setBackground does not exist below API 16 (JELLY_BEAN), so the older
        // setBackgroundDrawable is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(gradientDrawableGreenBack);
        } else {
            setBackground(gradientDrawableGreenBack);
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
}
