/*
 * Page-indicator row built from plain Views. setPageNum rebuilds one dot per page. setCurrent
 * styles the chosen dot as an 8×4 dp bar and the others as 4×4 dp dots, each with 3 dp side
 * margins. Both constructors inflate the same layout and precompute the two LayoutParams objects
 * that setCurrent reuses.
 */
package com.qq.ac.android.live.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.ac.android.live.R;
import com.tencent.falco.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器
 */
public final class LiveGiftRadioGroup extends LinearLayout {
    public LiveGiftRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_gift_radio_group, this);
        // Sizes are converted from dp once here; every dot shares these same two LayoutParams
        // instances.
        selectedParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 8), UIUtil.dp2px(getContext(), 4));
        selectedParams.leftMargin = UIUtil.dp2px(getContext(), 3);
        selectedParams.rightMargin = UIUtil.dp2px(getContext(), 3);
        unselectedParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 4), UIUtil.dp2px(getContext(), 4));
        unselectedParams.leftMargin = UIUtil.dp2px(getContext(), 3);
        unselectedParams.rightMargin = UIUtil.dp2px(getContext(), 3);
    }

    public LiveGiftRadioGroup(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_gift_radio_group, this);
        selectedParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 8), UIUtil.dp2px(getContext(), 4));
        selectedParams.leftMargin = UIUtil.dp2px(getContext(), 3);
        selectedParams.rightMargin = UIUtil.dp2px(getContext(), 3);
        unselectedParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 4), UIUtil.dp2px(getContext(), 4));
        unselectedParams.leftMargin = UIUtil.dp2px(getContext(), 3);
        unselectedParams.rightMargin = UIUtil.dp2px(getContext(), 3);
    }

    public LinearLayout.LayoutParams selectedParams = null;
    public LinearLayout.LayoutParams unselectedParams = null;

    /**
     * Mirrors the dot children in order, so a list index is a page index; setPageNum clears it
     * together with the views.
     */
    public List<View> radioItems = new ArrayList<>();

    /**
     * 设置选择的按钮
     */
    public final void setCurrent(int index) {
        for (View rb : radioItems) {
            // An index outside 0..size-1 matches no dot, so every dot is drawn unselected.
            if (index == radioItems.indexOf(rb)) {
                rb.setLayoutParams(selectedParams);
                rb.setBackgroundResource(R.drawable.shape_live_select);
            } else {
                rb.setLayoutParams(unselectedParams);
                rb.setBackgroundResource(R.drawable.shape_live_un_select);
            }
        }
    }

    /**
     * 设置页数
     */
    public final void setPageNum(int count) {
        // Removes every child, including whatever the inflated layout added, so only the new dots
        // remain.
        this.removeAllViews();
        radioItems.clear();
        // A count of 0 or less leaves the group empty.
        for (int i = 0; i < count; i++) {
            View view = new View(this.getContext());
            this.addView(view);
            radioItems.add(view);
        }
    }
}
