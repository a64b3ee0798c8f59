/*
 * Compound radio item: an icon-font glyph above a caption, both read from styled attributes at
 * inflation. Callers toggle it between a normal and a pressed look with setFocusOn and setFresh,
 * each swapping the glyph and tinting both views with the matching color. The caption's color is
 * set only by those two calls, not by the constructor.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.StringFormatUtils;

public class IconRadioButton extends LinearLayout {
    IconTextView iconView;
    TextView introView;
    String normalIcon = "";
    String pressedIcon = "";
    int normalColor;
    int pressedColor;
    String introText;
    int textSize;
    int iconSize;

    public IconRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutRes2.icon_radio_button, this);
        iconView = (IconTextView) findViewById(ViewIds.icon_txt);
        introView = (TextView) findViewById(ViewIds.intro_txt);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.IconRadio);
        normalIcon = a.getString(StyleableRes.IconRadio_normalIcon);
        pressedIcon = a.getString(StyleableRes.IconRadio_pressedIcon);
        normalColor = a.getColor(StyleableRes.IconRadio_normalColor, getResources()
                .getColor(ColorRes2.full_transparent));
        pressedColor = a.getColor(StyleableRes.IconRadio_pressedColor, getResources()
                .getColor(ColorRes2.full_transparent));
        introText = a.getString(StyleableRes.IconRadio_text);
        // The defaults 10 and 15 are raw pixels, and both sizes are applied with COMPLEX_UNIT_PX,
        // so no further scaling happens.
        textSize = a.getDimensionPixelSize(StyleableRes.IconRadio_textsize, 10);
        iconSize = a.getDimensionPixelSize(StyleableRes.IconRadio_iconsize, 15);

        // In the layout editor a fixed placeholder glyph stands in for the attribute icon.
        if (isInEditMode()) {
            iconView.setText("图");
        } else {
            iconView.setText(normalIcon);
        }
        iconView.setTextColor(normalColor);
        introView.setText(introText);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        introView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Recycled only after the last attribute read; the values were already copied into fields
        // above.
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setFocusOn() {
        if (iconView != null) {
            // A blank pressed icon leaves the current glyph in place, and a color value of 0 is
            // treated as unset, so the colors stay as they are.
            if (!StringFormatUtils.isBlank(pressedIcon)) {
                iconView.setText(pressedIcon);
            }
            if (pressedColor != 0) {
                iconView.setTextColor(pressedColor);
                introView.setTextColor(pressedColor);
            }
        }
    }

    public void setFresh() {
        if (iconView != null) {
            // Mirror of setFocusOn with the normal glyph and color, using the same blank and zero
            // checks.
            if (!StringFormatUtils.isBlank(normalIcon)) {
                iconView.setText(normalIcon);
            }
            if (normalColor != 0) {
                iconView.setTextColor(normalColor);
                introView.setTextColor(normalColor);
            }
        }
    }
}
