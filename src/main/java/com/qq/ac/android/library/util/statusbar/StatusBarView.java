/*
 * A plain View with only the code and XML-inflation constructors; it adds no drawing, measuring or
 * state.
 */
package com.qq.ac.android.library.util.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
