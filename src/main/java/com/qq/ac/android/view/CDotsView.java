package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots beside the sign-in button's star. The button only looks it up and calls nothing on it,
 * so it is a plain view that takes the size and background its layout gives.
 */
public class CDotsView extends View {

    public CDotsView(Context context) {
        super(context);
    }

    public CDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
