/*
 * Styles a row of TextView children as tabs with one selected item, in a look chosen by type.
 * setItemSelect restyles every child. With type 0 or 1, the selected child gets a rounded,
 * outlined background; with type 2, it gets a tinted icon above its text. The other children get
 * the unselected text color and no background. applyTheme repaints the row background from the
 * theme colors and reapplies the current selection. ThemeManager calls it on theme changes while
 * the view is attached. itemWidth and itemHeight are package-visible, default to 0, and give each
 * child's size.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class HorizontalEventLayout extends LinearLayout implements ThemeListener{
    int itemHeight;
    int itemWidth;
    /**
     * Selects the style: 1 or below gives the outlined pill and 2 gives the icon. Any larger value
     * makes setItemSelect store the index but restyle nothing.
     */
    int type = 0;
    public boolean scrollable = false;
    public boolean fullWidth = false;
    /**
     * Remembered so that applyTheme can restyle the same item after a theme change.
     */
    private int selectedIndex;
    Context context;

    public HorizontalEventLayout(Context context) {
        super(context);
        this.context = context;
        ThemeManager.getInstance().registerListener(this);
        // applyTheme also runs setItemSelect with index 0, but no child exists yet during
        // construction, so only the row background takes effect.
        applyTheme(SharedPreferencesUtil.readString("ac_theme", "theme_default"));
    }

    public HorizontalEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ThemeManager.getInstance().registerListener(this);
        applyTheme(SharedPreferencesUtil.readString("ac_theme", "theme_default"));
    }

    public HorizontalEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ThemeManager.getInstance().registerListener(this);
        applyTheme(SharedPreferencesUtil.readString("ac_theme", "theme_default"));
    }


    /**
     * Does not restyle anything; setItemSelect must run afterwards for the new type to show.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * An index above the child count is ignored, and selectedIndex keeps its old value. An index
     * equal to the count, or a negative one, is stored but matches no child, so every child is
     * drawn unselected.
     */
    public void setItemSelect(int i) {
        if (i > getChildCount()) {
            return;
        }
        this.selectedIndex = i;

        if(type <= 1) {
            // One drawable is built per call and used only by the selected child: theme fill, 1 px
            // stroke in a theme color, and 60 dp corners.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(getContext(),ThemeColors.colorMap.get("btn_white_color_normal")));
            gradientDrawable.setStroke(1,ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("btn_product_color_normal")));
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(ComicApplication.getInstance(), 60.0F));

            // Every child is cast to TextView, so the row must hold only TextViews.
            for (int j = 0, c = getChildCount(); j < c; j++) {
                if (j == i) {
                    ((TextView) (getChildAt(j))).setCompoundDrawables(null,null,null,null);
                    ((TextView) (getChildAt(j))).setTextColor(ContextCompat.getColor(getContext(),ThemeUtil.getSelectedTextColor()));
                    // setBackground exists only from API 16, so older devices use the deprecated
                    // setter.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getChildAt(j).setBackgroundDrawable(gradientDrawable);
                    } else {
                        getChildAt(j).setBackground(gradientDrawable);
                    }
                } else {
                    ((TextView) (getChildAt(j))).setTextColor(ContextCompat.getColor(getContext(),ThemeUtil.getUnselectedTextColor()));
                    // Clearing the background removes the pill left over from an earlier
                    // selection.
                    getChildAt(j).setBackgroundDrawable(null);
                }

                ((TextView) (getChildAt(j))).setGravity(Gravity.CENTER);
                // Every child in this style gets the same centered itemWidth by itemHeight size.
                LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
                lp.gravity = Gravity.CENTER;
                ((TextView) (getChildAt(j))).setLayoutParams(lp);
            }
        } else if(type == 2){
            // Clears backgrounds left by the pill style before the icon style is applied.
            for (int j = 0, c = getChildCount(); j < c; j++){
                getChildAt(j).setBackgroundDrawable(null);
            }

            int ImageTextGap = ScreenUtil.dp2px(context, 4);
            for (int j = 0, c = getChildCount(); j < c; j++) {
                if (j == i) {
                    Drawable drawable;
                    // The drawable is mutated before tinting, so the color filter does not reach
                    // other users of the same drawable resource.
                    drawable= getResources().getDrawable(R.drawable.level2);
                    PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(),ThemeColors.colorMap.get("icon_color")), PorterDuff.Mode.SRC_IN);
                    drawable.mutate().setColorFilter(filter);
                    ((TextView) (getChildAt(j))).setTextColor(ContextCompat.getColor(getContext(),ThemeUtil.getSelectedTextColor()));
                    // setCompoundDrawables needs explicit bounds, so the icon's minimum size is
                    // used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    ((TextView) (getChildAt(j))).setCompoundDrawables(null, drawable,
                            null, null);
                    ((TextView) (getChildAt(j)))
                            .setCompoundDrawablePadding(-1);

                    ((TextView) (getChildAt(j))).setGravity(Gravity.CENTER);
                    // The selected child gets wrap_content height, a -1 px icon padding and a top
                    // margin of minus 4 dp, pulling the icon and text up. Unselected children keep
                    // itemHeight.
                    LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    lp.setMargins(0, -ImageTextGap, 0, 0);
                    ((TextView) (getChildAt(j))).setLayoutParams(lp);
                } else {
                    ((TextView) (getChildAt(j))).setTextColor(ContextCompat.getColor(getContext(),ThemeUtil.getUnselectedLevelTextColor()));
                    ((TextView) (getChildAt(j))).setCompoundDrawables(null,null,null,null);
                    ((TextView) (getChildAt(j))).setGravity(Gravity.CENTER);
                    LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
                    lp.gravity = Gravity.CENTER;
                    ((TextView) (getChildAt(j))).setLayoutParams(lp);
                }

            }
        }
    }

    /**
     * Repaints the row, then restyles the children so their colors follow the new theme.
     */
    @Override
    public void applyTheme(String theme) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("action_bar_color")));
        setItemSelect(selectedIndex);
    }

    /**
     * Re-subscribes on attach; detaching unsubscribes so theme changes stop reaching a detached
     * view.
     */
    @Override
    protected void onAttachedToWindow() {
        ThemeManager.getInstance().registerListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.getInstance().unregisterListener(this);
        super.onDetachedFromWindow();
    }
}
