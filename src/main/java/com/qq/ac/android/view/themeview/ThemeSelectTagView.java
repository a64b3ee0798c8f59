/*
 * Styles a TextView as a pill-shaped selectable tag with fixed text size, height, minimum width
 * and padding. Its background and text color depend on three fields: enabled, selected and
 * tagType. Every setter stores its field and calls applyStyle, which rebuilds the rounded drawable
 * from scratch, so only the final field values matter, not the order of calls. Disabled wins over
 * selected: a disabled tag draws like an unselected one at 70% opacity.
 */
package com.qq.ac.android.view.themeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

/**
 * Description : 可选择的标签样式框
 * categories : custom view,theme
 */

@SuppressLint("AppCompatCustomView")
public class ThemeSelectTagView extends TextView {
    /**
     * Read only when the tag is enabled and selected; unrecognized strings fall back to the theme
     * background color.
     */
    private String tagType = "type_orange";
    /**
     * Changing this through setEnable only restyles the view; it does not call View.setEnabled or
     * View.setSelected.
     */
    private boolean enabled = true;
    private boolean selected = false;

    public ThemeSelectTagView(Context context) {
        super(context);
        initLayout();
        applyStyle("");
    }

    private void initLayout() {
        // The one-argument setTextSize uses sp units.
        this.setTextSize(13);
        // Minimum width 50 dp, height fixed at 26 dp, 10 dp horizontal padding and centered text.
        this.setMinWidth(ScreenUtils.dpToPxWithContext(this.getContext(), 50));
        this.setHeight(ScreenUtils.dpToPxWithContext(this.getContext(), 26));
        this.setGravity(Gravity.CENTER);
        this.setPadding(
                ScreenUtils.dpToPxWithContext(getContext(), 10), 0, ScreenUtils.dpToPxWithContext(getContext(), 10), 0);
    }

    public void applyStyle(String disableReson) {
        // Both locals end up holding resolved color ints from ContextCompat.getColor, not resource
        // ids.
        int backgroundColorRes;
        int textColorRes;
        GradientDrawable comeDrawable = new GradientDrawable();
        // A 60 dp radius is more than half of the 26 dp height, so GradientDrawable limits it to
        // half the height and both ends are fully round.
        comeDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 60));
        if (enabled) {
            // Full opacity must be restored here, because the disabled branch lowers it and a
            // later setEnable(true) has to undo that.
            this.setAlpha(1.0f);
            if (selected) {
                textColorRes = ContextCompat.getColor(getContext(), ThemeColors.getTextAntiColor());
                switch (tagType) {
                    case "type_green":
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGreen());
                        break;
                    case "type_red":
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRed());
                        break;
                    case "type_blue":
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorBlue());
                        break;
                    case "type_orange":
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getProductColor());
                        break;
                    case "type_yellow":
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorYellow());
                        break;
                    default:
                        backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor());
                        break;
                }
            } else {
                textColorRes = ContextCompat.getColor(getContext(), ThemeColors.getTextColor3());
                backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor());
                // setStroke takes pixels, so unselected and disabled tags get a 1 px line-color
                // border at any density.
                comeDrawable.setStroke(1, ContextCompat.getColor(getContext(), ThemeColors.getLineColor()));
            }
        } else {
            // View alpha 0.7 dims the text as well as the background.
            setAlpha(0.7f);
            textColorRes = ContextCompat.getColor(getContext(), ThemeColors.getTextColor3());
            backgroundColorRes = ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor());
            comeDrawable.setStroke(1, ContextCompat.getColor(getContext(), ThemeColors.getLineColor()));
        }
        comeDrawable.setColor(backgroundColorRes);
        this.setTextColor(textColorRes);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, comeDrawable);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateDrawable);
        } else {
            setBackground(stateDrawable);
        }
        invalidate();
    }

    public boolean getEnable() {
        return this.enabled;
    }

    public boolean getIsSelect() {
        return this.selected;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setEnable(boolean enable) {
        // Each setter restyles immediately, so setting several fields in a row rebuilds the
        // drawable once per call.
        this.enabled = enable;
        applyStyle("");
    }

    public void setIsSelect(boolean select) {
        this.selected = select;
        applyStyle("");
    }

    public void setTagType(String tagTye) {
        this.tagType = tagTye;
        applyStyle("");
    }

    public ThemeSelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        applyStyle("");
    }

    public ThemeSelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        applyStyle("");
    }
}
