package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The plain loading spinner that list and detail screens show while their data loads; callers only
 * show and hide it.
 */
public class SimpleProgressBar extends ProgressBar {
    public SimpleProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
