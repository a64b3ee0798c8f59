/*
 * Vote check box that inflates vote_checkbox_layout into itself and exposes the layout's
 * ThemeImageView as checkImage for callers to change.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;

public class CheckBoxView extends LinearLayout {
    public ThemeImageView checkImage;

    public CheckBoxView(Context context) {
        super(context);
        // With attachToRoot true, the layout's views become children of this LinearLayout, and the
        // findViewById call below relies on that.
        LayoutInflater.from(context).inflate(R.layout.vote_checkbox_layout, this, true);
        checkImage = (ThemeImageView) findViewById(R.id.vote_checkbox);
    }

    /**
     * Constructor used when inflating from XML; it repeats the same setup, so the two constructors
     * must be kept in step.
     */
    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vote_checkbox_layout, this, true);
        checkImage = (ThemeImageView) findViewById(R.id.vote_checkbox);
    }
}
