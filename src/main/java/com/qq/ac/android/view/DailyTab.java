/*
 * A day tab view that inflates its own layout, shows a day label on an inner themed button, and
 * recolors that button when the tab's selected state changes.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;

public class DailyTab extends RelativeLayout {

    private ThemeButton2 tabButton;

    public DailyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so the button lookup below must come after
        // it.
        LayoutInflater.from(context).inflate(R.layout.layout_daily_tab,this);
        tabButton = (ThemeButton2) findViewById(R.id.tab_select);
    }

    public void setData(String day) {
        tabButton.setText(day);
    }

    /**
     * This override restyles the inner button rather than calling the view's own selected
     * handling, and each call also makes the button visible.
     */
    @Override
    public void setSelected(boolean isSelect){
        tabButton.setVisibility(View.VISIBLE);
        // True picks the selected text and background color types, false the normal ones, and
        // refreshColor follows in either branch.
        if (isSelect){
            tabButton.setTextColorType(ThemeButton2.ThemeColorType.selectedTextColor());
            tabButton.setBgColorType(ThemeButton2.ThemeColorType.selectedBgColor());
            tabButton.refreshColor();
        }else{
            tabButton.setTextColorType(ThemeButton2.ThemeColorType.normalTextColor());
            tabButton.setBgColorType(ThemeButton2.ThemeColorType.normalBgColor());
            tabButton.refreshColor();
        }
    }
}
