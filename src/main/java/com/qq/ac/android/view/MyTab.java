/*
 * Builds a tab view by inflating the tab layout, which has a line image and a title text, straight
 * into this RelativeLayout. All three constructors repeat the same inflation, so the tab looks the
 * same whether it is created in code, from XML, or from XML with a default style.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class MyTab extends RelativeLayout {

    public MyTab(Context context) {
        super(context);
        // attachToRoot true makes the inflated views direct children of this tab rather than a
        // separate tree that would need adding by hand.
        LayoutInflater.from(context).inflate(LayoutRes2.view_tab_layout, this, true);
        ThemeImageView tab_line_ = (ThemeImageView) findViewById(ViewIds.tab_line2);
        ThemeTextView tab_title_ = (ThemeTextView) findViewById(ViewIds.tab_title);
    }

    public MyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes2.view_tab_layout, this, true);
        ThemeImageView tab_line_ = (ThemeImageView) findViewById(ViewIds.tab_line2);
        ThemeTextView tab_title_ = (ThemeTextView) findViewById(ViewIds.tab_title);
    }


    public MyTab(Context context, AttributeSet attrs, int defStyle) {
        // defStyle goes to RelativeLayout before inflation, so the style applies to this
        // container's own attributes and not to the inflated children.
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(LayoutRes2.view_tab_layout, this, true);
        ThemeImageView tab_line_ = (ThemeImageView) findViewById(ViewIds.tab_line2);
        ThemeTextView tab_title_ = (ThemeTextView) findViewById(ViewIds.tab_title);
    }

}
