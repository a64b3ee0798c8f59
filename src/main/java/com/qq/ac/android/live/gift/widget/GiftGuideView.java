/*
 * A LinearLayout, horizontal by default, that inflates the gift guide layout into itself in both
 * constructors, so it works whether created from XML or from code.
 */
package com.qq.ac.android.live.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qq.ac.android.live.R;

/**
 * 礼物面板引导视图
 */
public final class GiftGuideView extends LinearLayout {
    public GiftGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_guide, this);
    }

    public GiftGuideView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_guide, this);
    }
}
