/*
 * An ImageView that tints its current drawable with one theme colour, chosen by an integer icon
 * type. The type is read from the ThemeIcon styleable in XML or set through setIconType. The
 * constructors, setAlpha(int) and every image setter call applyTheme after the superclass call, so
 * the tint lands on the drawable just installed rather than the one it replaced. Type 0 clears the
 * filter, types 1 to 11 install a SRC_IN filter with a ThemeColors colour, and any other type
 * leaves the drawable as it is. setIconColor skips the type and tints with a raw colour int.
 */
package com.qq.ac.android.view.themeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.ThemeColors;

@SuppressLint("AppCompatCustomView")
public class ThemeIconOnlyNight extends ImageView {
    /**
     * Starts at 0, so a view built from code shows its drawable untinted until setIconType is
     * called.
     */
    private int iconType = 0;
    public ThemeIconOnlyNight(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeIconOnlyNight(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes  = getContext().obtainStyledAttributes(attrs, StyleableRes.ThemeIcon);
        iconType = attributes.getInt(StyleableRes.ThemeIcon_icon_type, 0);
        // Recycling must come after the read, since a recycled TypedArray may no longer be read.
        attributes.recycle();
        applyTheme("");
    }

    /**
     * Returns early when there is no drawable, which loses nothing because the next image setter
     * calls this again. mutate() gives this view its own drawable state, so the filter does not
     * spread to other views loaded from the same resource. SRC_IN keeps the drawable's alpha and
     * replaces its colour: an icon on a transparent background becomes a solid silhouette in the
     * chosen colour.
     */
    public void applyTheme(String requestName) {
        if (getDrawable() == null) {
            return;
        }
        switch (iconType) {
            case 0:
                getDrawable().mutate().clearColorFilter();
                break;
            case 1:
                PorterDuffColorFilter shadow1 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getIconColor()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow1);
                break;
            case 2:
                PorterDuffColorFilter shadow2 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getIconColorGrey()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow2);
                break;
            case 3:
                PorterDuffColorFilter shadow3 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getIconColorDecoration()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow3);
                break;
            case 4:
                // Types 4 and 7 to 10 look the colour up by string key in ThemeColors.colorMap,
                // while the other types call a ThemeColors getter. Either way, the value is passed
                // to ContextCompat.getColor as a colour resource id.
                PorterDuffColorFilter shadow4 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_anti_color")), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow4);
                break;
            case 5:
                PorterDuffColorFilter shadow5 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRed()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow5);
                break;
            case 6:
                PorterDuffColorFilter shadow6 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGreen()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow6);
                break;
            case 7:
                PorterDuffColorFilter shadow7 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_6")), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow7);
                break;
            case 8:
                PorterDuffColorFilter shadow8 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_3")), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow8);
                break;
            case 9:
                PorterDuffColorFilter shadow9 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_9")), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow9);
                break;
            case 10:
                PorterDuffColorFilter shadow10 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_c")), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow10);
                break;
            case 11:
                PorterDuffColorFilter shadow11 = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), ThemeColors.getTextColorE()), PorterDuff.Mode.SRC_IN);
                getDrawable().mutate().setColorFilter(shadow11);
                break;
            // An unknown type keeps whatever filter the drawable already carries, for example one
            // set by setIconColor.
            default:
                break;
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

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // Re-tinting after the alpha change keeps the filter in place alongside the new image
        // alpha.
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
     * Takes a resolved colour int, not a resource id. The filter lasts until the next applyTheme,
     * which replaces or clears it whenever the type is 0 to 11.
     */
    public void setIconColor(int color) {
        if (getDrawable() == null) {
            return;
        }
        PorterDuffColorFilter shadow8 = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        getDrawable().mutate().setColorFilter(shadow8);
    }

    /**
     * Reapplies at once, so a new type shows without setting the image again.
     */
    public void setIconType(int iconType) {
        this.iconType = iconType;
        applyTheme("");
    }
}
