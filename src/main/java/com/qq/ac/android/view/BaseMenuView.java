/*
 * A RelativeLayout base class with a public context field that neither constructor assigns.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseMenuView extends RelativeLayout {
    public Context context;

    public BaseMenuView(Context context) {
        super(context);
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
