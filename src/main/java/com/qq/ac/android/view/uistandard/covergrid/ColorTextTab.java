/*
 * Tab view that inflates a fixed layout into itself and exposes its frame, label, icon and
 * underline views as public fields for callers to style. setSelected swaps the frame between a
 * theme pressed background and transparent, while setDefault restores the resting line color, grey
 * text and transparent frame.
 */
package com.qq.ac.android.view.uistandard.covergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ThemeColors;

public class ColorTextTab extends RelativeLayout {
    public RelativeLayout tabLayout;
    public TextView textView;
    public ImageView imageView;
    public View lineView;

    public ColorTextTab(Context context) {
        this(context, null);
    }

    public ColorTextTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this tab and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(LayoutRes2.face_tab_layout,this,true);
        tabLayout = (RelativeLayout) findViewById(ViewIds.face_layout);
        textView = (TextView) findViewById(ViewIds.face_tv);
        imageView = (ImageView) findViewById(ViewIds.face_iv);
        lineView = findViewById(ViewIds.face_line);
    }

    public void setDefault() {
        lineView.setBackgroundColor(getContext().getResources().getColor(ColorRes2.reading_menu_line));
        textView.setTextColor(getContext().getResources().getColor(ColorRes2.light_grey));
        tabLayout.setBackgroundResource(ColorRes2.full_transparent);
    }

    @Override
    public void setSelected(boolean selected) {
        if(selected) {
            // ThemeColors supplies a resource id here, applied as a background resource rather
            // than as a color value.
            tabLayout.setBackgroundResource(ThemeColors.getBackgroundColorPress());
        } else {
            tabLayout.setBackgroundResource(ColorRes2.full_transparent);
        }
        super.setSelected(selected);
    }

    public void setTabImage(@DrawableRes int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
