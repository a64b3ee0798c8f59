/*
 * Text view that takes its text color from a theme table: each constructor fills a map from
 * numeric text type to a color resource id, and updateColor resolves the current textType through
 * that map, falling back to an explicit textColor. Setting the type, the explicit color or the
 * background re-runs updateColor, so the color follows the latest of these calls.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.SafeInputConnection;

import resources.Styleable;

import java.util.HashMap;

public class ThemeTextView extends AppCompatTextView {
    /**
     * Starts true in both constructors; while false, updateColor also resets alpha to fully opaque
     * before coloring.
     */
    private boolean ready;

    /**
     * Used only when textType has no map entry; 0 counts as unset, so updateColor then leaves the
     * current color alone.
     */
    public int textColor = 0;
    public int textType = 0;

    public ThemeTextView(Context context) {
        super(context);
        new Rect();
        new Rect();
        this.ready = true;
        this.colorMap = new HashMap();
        initColorMap();
        updateColor("");
    }

    public ThemeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Rect();
        new Rect();
        this.ready = true;
        // The map is filled before the type is read and updateColor runs, because updateColor
        // looks the type up in it.
        this.colorMap = new HashMap();
        initColorMap();
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ThemeTextView);
        // Without the attribute the type is 4, which maps to ThemeColors.getTextColor6(); the
        // one-argument constructor keeps textType 0, which has no entry, and textColor 0, so its
        // updateColor call sets no color.
        this.textType = a.getInt(Styleable.ThemeTextView_text_type, 4);
        if (!isInEditMode()) {
            updateColor("");
        }
        a.recycle();
    }

    /**
     * Keys are text types 2 to 13; values are color resource ids, resolved against the context
     * only when updateColor applies them.
     */
    private HashMap<Integer, Integer> colorMap;

    private void initColorMap() {
        colorMap.put(2, ThemeColors.getProductColor());
        colorMap.put(3, ThemeColors.getTextColor3());
        colorMap.put(4, ThemeColors.getTextColor6());
        colorMap.put(5, ThemeColors.getTextColor9());
        colorMap.put(6, ThemeColors.getTextColorC());
        colorMap.put(7, ThemeColors.getTextAntiColor());
        colorMap.put(8, ThemeColors.getSupportColorGreen());
        colorMap.put(9, ThemeColors.getSupportColorRed());
        colorMap.put(10, ThemeColors.getSupportColorBlue());
        colorMap.put(11, ThemeColors.getTextColorE());
        colorMap.put(12, ThemeColors.getSupportColorYellow());
        colorMap.put(13, ThemeColors.getBackgroundColor());
    }

    // Known text types use their theme color resource; otherwise the explicit text color, if set.
    public void updateColor(String theme) {
        if (!ready) {
            this.setAlpha(1.0f);
        }
        if (colorMap.containsKey(textType)) {
            final int color = colorMap.get(textType);
            setTextColor(ContextCompat.getColor(getContext(), color));
        } else {
            if (textColor != 0) {
                setTextColor(textColor);
            }
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection input = super.onCreateInputConnection(outAttrs);
        return new SafeInputConnection(input, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        updateColor("");
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // An exception from the framework's setText is printed and swallowed, so callers never see
        // it.
        try {
            super.setText(text, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextType(int textType) {
        this.textType = textType;
        updateColor("");
    }

    /**
     * Forces textType to -1, which has no map entry, so updateColor falls through to this color;
     * passing 0 leaves the current color in place.
     */
    public void setTextTypeColor(int color) {
        this.textColor = color;
        this.textType = -1;
        updateColor("");
    }
}
