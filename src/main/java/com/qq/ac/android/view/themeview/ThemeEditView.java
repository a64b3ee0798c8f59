/*
 * An EditText whose background style is chosen by an edit type: none, a themed outlined box, or a
 * box in a custom colour, with corner radius in dp and stroke width in pixels taken from XML.
 * Every applyTheme call rebuilds the background, resets the text colour to ThemeColors' text
 * colour 6 and reapplies the stored hint colour, so setEditBackground and setEditType take effect
 * through it. setEditHintTextColor stores its value for later applyTheme calls as well as applying
 * it at once.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

import app.resources4.ColorResources;
import resources.StyleableRes;

public class ThemeEditView extends EditText {
    /**
     * Radius in dp and stroke width in pixels; both stay 0 in the single-argument constructor, and
     * edit type stays 1 there, so that constructor yields no background.
     */
    private int radius;

    private int strokeWidth;

    private int editType = 1;

    /**
     * Fill and stroke colour used by type 3, held as a resolved colour int.
     */
    private int backgroundColor;

    private int hintTextColor;

    public ThemeEditView(Context context) {
        super(context);
        backgroundColor = getResources().getColor(ColorResources.transwhite_10);
        hintTextColor = ContextCompat.getColor(getContext(), ThemeColors.getTextColor9());
        applyTheme("");
    }

    public ThemeEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.ThemeEditView);
        editType = typedArray.getInt(StyleableRes.ThemeEditView_edit_type, 1);
        // Float attributes are truncated to int: 5.0 gives a 5 dp radius, 2.7 gives 2.
        radius = (int) typedArray.getFloat(StyleableRes.ThemeEditView_edit_radius, 5.0F);
        strokeWidth = (int) typedArray.getFloat(StyleableRes.ThemeEditView_edit_stroke, 1.0F);
        // backgroundColor and hintTextColor get the same defaults in every constructor.
        backgroundColor = typedArray.getColor(StyleableRes.ThemeEditView_background_color,
                getResources().getColor(ColorResources.transwhite_10));
        hintTextColor = ContextCompat.getColor(getContext(), ThemeColors.getTextColor9());
        typedArray.recycle();
        applyTheme("");
    }

    public ThemeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.ThemeEditView);
        editType = typedArray.getInt(StyleableRes.ThemeEditView_edit_type, 1);
        radius = (int) typedArray.getFloat(StyleableRes.ThemeEditView_edit_radius, 5.0F);
        strokeWidth = (int) typedArray.getFloat(StyleableRes.ThemeEditView_edit_stroke, 1.0F);
        backgroundColor = typedArray.getColor(StyleableRes.ThemeEditView_background_color,
                getResources().getColor(ColorResources.transwhite_10));
        hintTextColor = ContextCompat.getColor(getContext(), ThemeColors.getTextColor9());
        typedArray.recycle();

        applyTheme("");
    }

    public void applyTheme(String theme) {
        // 1: no background, 2: themed background with line stroke, 3: custom background color
        switch (editType) {
            case 3:
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(backgroundColor);
                // Stroke and fill share one colour, so no separate border is visible.
                drawable.setStroke(strokeWidth, backgroundColor);
                drawable.setCornerRadius(ScreenUtils.dpToPx(radius));
                // The only entry matches the not-pressed state, so while pressed no drawable
                // matches and the background disappears; type 2 behaves the same way.
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{-android.R.attr.state_pressed},
                        drawable);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(stateDrawable);
                } else {
                    setBackground(stateDrawable);
                }
                break;
            case 2:
                GradientDrawable hollowOut = new GradientDrawable();
                hollowOut.setColor(ContextCompat.getColor(getContext(),
                        ThemeColors.colorMap.get("background_color")));
                hollowOut.setStroke(strokeWidth, ContextCompat.getColor(getContext(),
                        ThemeColors.colorMap.get("line_color")));
                hollowOut.setCornerRadius(ScreenUtils.dpToPx(radius));
                StateListDrawable hollowOutDrawable = new StateListDrawable();
                hollowOutDrawable.addState(new int[]{-android.R.attr.state_pressed}, hollowOut);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(hollowOutDrawable);
                } else {
                    setBackground(hollowOutDrawable);
                }
                break;
            // Type 1 clears the background, while a value outside 1 to 3 leaves the current
            // background untouched but still resets the colours below.
            case 1:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(null);
                } else {
                    setBackground(null);
                }
                break;
        }
        // Text colour is reset on every call, so a colour set directly with setTextColor is lost
        // at the next applyTheme, setEditBackground or setEditType.
        setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getTextColor6()));
        setHintTextColor(hintTextColor);
        this.invalidate();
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
     * Only type 3 draws this colour; under other types it is stored and shows after switching to
     * 3.
     */
    public void setEditBackground(int color) {
        this.backgroundColor = color;
        applyTheme("");
    }

    /**
     * Does not rebuild the background; the stored value is reapplied by later applyTheme calls.
     */
    public void setEditHintTextColor(int textHintColor) {
        this.hintTextColor = textHintColor;
        setHintTextColor(hintTextColor);
    }

    public void setEditType(int type) {
        this.editType = type;
        applyTheme("");
    }
}
