/*
 * Draws a themed button: a TextView whose background shape and text color are chosen by an integer
 * button type and rebuilt from ThemeColors lookups whenever applyTheme runs. Both constructors
 * register the view with ThemeManager, read the stored theme name from PreferenceUtil under
 * "ac_theme" and apply it at once. Before that, the XML constructor reads the type, corner radius
 * and stroke width from attributes. The two setters change a field and reapply straight away, and
 * the attach and detach callbacks add and remove the theme listener as the view enters and leaves
 * a window.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.resource.ButtonStyleable;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.ThemeColors;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class ThemeButton extends TextView implements ThemeListener {

    /**
     * Selects the look in applyTheme. Valid values are 1 to 17, and any other value matches no
     * case, so applyTheme then leaves the background and text color as they were.
     */
    private int buttonType = 1;
    /**
     * Corner radius in dp, converted through DensityUtil.dpToPx in each case. It stays 0 for the
     * code-only constructor, and no setter changes it.
     */
    private int cornerRadius;
    /**
     * Passed straight to GradientDrawable.setStroke, which takes pixels, so unlike the radius it
     * is not scaled: the XML default of 1 is one pixel on every screen. It stays 0 for the
     * code-only constructor until setButtonStroke is called.
     */
    private int strokeWidth;

    /**
     * Code-only construction keeps buttonType 1 with zero radius and stroke, so it shows the type
     * 1 look until setButtonType or setButtonStroke changes it.
     */
    public ThemeButton(Context context) {
        super(context);
        ThemeManager.getInstance().addThemeListener(this);
        // The stored theme name is read with "theme_default" as the default argument, while every
        // color itself comes from a ThemeColors call inside applyTheme.
        String theme = PreferenceUtil.getString("ac_theme", "theme_default");
        applyTheme(theme);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().addThemeListener(this);
        // attribute order: button type, corner radius, stroke width
        TypedArray a = getContext().obtainStyledAttributes(attrs, ButtonStyleable.ThemeButtonView);
        // The indexes are positions in ButtonStyleable.ThemeButtonView. With no attributes set,
        // these defaults give type 1, a 60 dp radius and a 1 pixel stroke.
        buttonType = a.getInt(0, 1);
        cornerRadius = a.getInt(1, 60);
        strokeWidth = a.getInt(2, 1);
        // Recycling hands the TypedArray back for reuse, so it has to come after all three reads.
        a.recycle();
        // Applying only after the three fields are filled lets the first background use the XML
        // values. Calling applyTheme any earlier would draw with the field defaults.
        String theme = PreferenceUtil.getString("ac_theme", "theme_default");
        applyTheme(theme);
    }

    /**
     * Builds new drawables for the current buttonType on every call, so each call replaces
     * whatever background was set before. Every ThemeColors.colorMap key used here must be
     * present, because a missing key gives null and unboxing it for ContextCompat.getColor throws
     * a NullPointerException.
     */
    @Override
    public void applyTheme(String themeName) {
        // each button type has its own background and text colors
        switch (buttonType) {
            case 1: {
                // Types 1, 7, 8, 9, 10, 11 and 12 pair two shapes. gd1 is drawn when the view is
                // not pressed and gd2 while it is pressed, and both carry the same corner radius
                // so the outline does not jump on touch.
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("btn_product_color_normal")));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("btn_product_color_press")));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                // StateListDrawable matches entries in the order they are added, and the first
                // match wins. Because these two entries exclude each other, swapping their order
                // would not change which shape shows.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                // View.setBackground exists only from API 16, so older releases use
                // setBackgroundDrawable. Every case repeats this split.
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_anti_color")));
                break;
            }
            case 2: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("btn_white_color_normal")));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                // Type 2 adds an outline whose stroke and text both use
                // ThemeColors.getOutlineColor, so the border and the label match.
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getOutlineColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The list holds only the not-pressed entry, so no entry matches while the view is
                // pressed. Types 2, 3, 4, 15, 16 and 17 are all built this way.
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getOutlineColor()));
                break;
            }
            case 3: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("btn_white_color_normal")));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                // Type 3 differs from type 2 only in taking the stroke and the text from separate
                // outline getters.
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getOutlineStrokeColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getOutlineTextColor()));
                break;
            }
            case 4: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 4 fills the shape and colors the text from the same "text_color_3" entry.
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_3")));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_3")));
                break;
            }
            case 5: {
                // Types 5, 6 and 14 set no fill color and use the shape directly, without a state
                // list. The result is an outline in the stroke color that has no pressed variant.
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(gd1);
                } else {
                    setBackground(gd1);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                break;
            }
            case 6: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                // Type 6 is the type 5 outline, with getAccentColor used for both the stroke and
                // the text instead of getButtonTextColor.
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getAccentColor()));
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(gd1);
                } else {
                    setBackground(gd1);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getAccentColor()));
                break;
            }
            case 7: {
                GradientDrawable gd1 = new GradientDrawable();
                // Types 7, 8 and 9 share one pattern: a filled shape with its pressed fill taken
                // from the matching "Pressed" getter, and no stroke, so strokeWidth has no effect.
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getMainPressedColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_anti_color")));
                break;
            }
            case 8: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSecondaryColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSecondaryPressedColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_anti_color")));
                break;
            }
            case 9: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 9 keeps the tertiary fill pair but colors its text with getAccentColor,
                // where types 7 and 8 use "text_anti_color".
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getTertiaryColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getTertiaryPressedColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getAccentColor()));
                break;
            }
            case 10: {
                GradientDrawable gd1 = new GradientDrawable();
                // Types 10 and 11 change both fill and stroke when pressed. Type 10 also switches
                // the stroke to getMainPressedColor, while type 11 keeps getButtonStrokeColor in
                // both states.
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonBackgroundColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonPressedBackgroundColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd2.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getMainPressedColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                break;
            }
            case 11: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonBackgroundColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getButtonStrokeColor()));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonPressedBackgroundColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd2.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getButtonStrokeColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                break;
            }
            case 12: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 12 uses the same fill pair as type 11 without any stroke, so strokeWidth is
                // ignored here.
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonBackgroundColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonPressedBackgroundColor()));
                gd2.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gd2);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                break;
            }
            case 13: {
                // Type 13 removes the background and sets only the text color, so the corner
                // radius and stroke width do not matter for it.
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(null);
                } else {
                    setBackground(null);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                break;
            }

            case 14: {
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                // Same outline-only form as types 5 and 6, with the stroke from getBorderColor and
                // the text from getButtonTextColor.
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getBorderColor()));
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(gd1);
                } else {
                    setBackground(gd1);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonTextColor()));
                break;
            }

            case 15: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 15 matches the not-pressed half of type 10: the same fill, stroke and text
                // colors, but no pressed entry.
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.getButtonBackgroundColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                break;
            }

            case 16: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 16 differs from type 15 only in filling the shape with getAccentColor.
                gd1.setColor(ContextCompat.getColor(getContext(),ThemeColors.getAccentColor()));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                gd1.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getMainColor()));
                break;
            }
            case 17: {
                GradientDrawable gd1 = new GradientDrawable();
                // Type 17 takes its fill and text colors from the colorMap entries "dp_bd" and
                // "dp_text".
                gd1.setColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("dp_bd")));
                gd1.setCornerRadius(DensityUtil.dpToPx(ComicApplication.getInstance(), cornerRadius));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gd1);
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(stateListDrawable);
                } else {
                    setBackground(stateListDrawable);
                }
                setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("dp_text")));
                break;
            }
        }
    }

    /**
     * Reapplies at once with the stored theme name, so the new look shows without waiting for a
     * theme change. The radius and stroke width keep their current values.
     */
    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
        String theme = PreferenceUtil.getString("ac_theme", "theme_default");
        applyTheme(theme);
    }

    /**
     * The width is in pixels, exactly as setStroke receives it. Types with no stroke (1, 4, 7, 8,
     * 9, 12, 13 and 17) redraw unchanged.
     */
    public void setButtonStroke(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        String theme = PreferenceUtil.getString("ac_theme", "theme_default");
        applyTheme(theme);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers again on each attach, so a view that was detached and later reattached is
        // added back after the removal in onDetachedFromWindow.
        ThemeManager.getInstance().addThemeListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener when the view leaves the window undoes the registrations made on
        // attach and in the constructors.
        ThemeManager.getInstance().removeThemeListener(this);
        super.onDetachedFromWindow();
    }
}
