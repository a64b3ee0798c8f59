/*
 * A tab built from face_tab_layout, holding a text label, an icon and a line. setSelected swaps
 * the container background between the theme's pressed color and transparent. setDefault applies
 * fixed line and text colors on a transparent background, and setTabImage sets the icon.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.ThemeColorUtil;

public class ColorTextTab extends RelativeLayout {
    public RelativeLayout container;
    public TextView textView;
    public ImageView imageView;
    public View lineView;

    public ColorTextTab(Context context) {
        this(context, null);
    }

    public ColorTextTab(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ColorTextTab(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // attachToRoot is true, so the inflated views become children of this tab and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.face_tab_layout, this, true);
        container = (RelativeLayout) findViewById(R.id.face_layout);
        textView = (TextView) findViewById(R.id.face_tv);
        imageView = (ImageView) findViewById(R.id.face_iv);
        lineView = findViewById(R.id.face_line);
    }

    /**
     * Sets colors directly and leaves the selected state alone; a later setSelected changes only
     * the container background.
     */
    public void setDefault() {
        lineView.setBackgroundColor((getContext().getResources().getColor(R.color.reading_menu_line)));
        textView.setTextColor(getContext().getResources().getColor(R.color.light_grey));
        container.setBackgroundResource(R.color.full_transparent);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // ThemeColorUtil.getBackgroundColorPress must return a resource id, since it goes to
            // setBackgroundResource.
            container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
        } else {
            container.setBackgroundResource(R.color.full_transparent);
        }
        super.setSelected(selected);
    }

    public void setTabImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }
}
