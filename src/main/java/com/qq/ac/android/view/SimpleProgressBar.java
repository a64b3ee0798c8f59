package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading indicator that list pages, dialogs and place holders show while their data loads;
 * pages only show and hide it.
 */
public class SimpleProgressBar extends ProgressBar {

    public SimpleProgressBar(Context context) {
        super(context);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
