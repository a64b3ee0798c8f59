package com.qq.ac.android.view.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card that layouts and screens name in this package: AndroidX's CardView (rounded corners,
 * elevation shadow, card background) under the project's name.
 */
public class CardView extends androidx.cardview.widget.CardView {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
