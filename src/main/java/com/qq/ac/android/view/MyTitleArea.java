/*
 * A title bar that inflates its layout into this RelativeLayout and holds a cover image and a
 * title label. All three constructors do the same inflation and lookup. The cover image is public
 * for callers to set directly, while the title can only be changed through setTitleText. onTouch
 * never consumes events.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MyTitleArea extends RelativeLayout implements View.OnTouchListener {
    public ImageView coverImage = null;
    private TextView titleView = null;

    public MyTitleArea(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        coverImage = (ImageView) findViewById(R.id.title_pic);
        titleView = (TextView) findViewById(R.id.title_title);
    }

    public MyTitleArea(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        coverImage = (ImageView) findViewById(R.id.title_pic);
        titleView = (TextView) findViewById(R.id.title_title);
    }

    public MyTitleArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        coverImage = (ImageView) findViewById(R.id.title_pic);
        titleView = (TextView) findViewById(R.id.title_title);
    }

    /**
     * Writes straight to the inflated title label.
     */
    public void setTitleText(String str) {
        titleView.setText(str);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False leaves the event unconsumed.
        return false;
    }
}
