/*
 * A vertical two-line view that shows a number above a caption, inflated from number_text_layout
 * by whichever constructor runs.
 */
package com.qq.ac.android.live.minicard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qq.ac.android.live.R;

public class NumberTextView extends LinearLayout {
    public TextView valueView;
    public TextView descView;

    public NumberTextView(Context context){
        super(context);
        initView(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // With attachToRoot set to true, the layout's children are added directly to this view, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.number_text_layout,this,true);
        valueView = (TextView) findViewById(R.id.number_value);
        descView = (TextView) findViewById(R.id.number_desc);
    }

    public void setNumDesc(String desc){
        descView.setText(desc);
    }

    public void setNumValue(int value) {
        String temp;
        // Below 10000 the plain integer is shown, negatives included. From 10000 up the value is
        // shown in tens of thousands with one decimal and a w suffix, e.g. 12345 gives 1.2w and
        // 10000 gives 1.0w. The decimal separator follows the default locale.
        if(value < 10000){
            temp = value + "";
        } else {
            temp = String.format("%.1f", value / 10000.0) + "w";
        }

        valueView.setText(temp);
    }
}
