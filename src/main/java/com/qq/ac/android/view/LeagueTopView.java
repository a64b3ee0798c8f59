/*
 * Header view that exposes one title TextView from its inflated layout.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * Inflates league_top_layout into itself; titleView is its top_content line. Both constructors do
 * the same work.
 */
public class LeagueTopView extends LinearLayout {
    /**
     * Public and set in both constructors; null if the layout has no top_content view.
     */
    public TextView titleView;

    public LeagueTopView(Context context) {
        super(context);
        // With attachToRoot true the inflated layout becomes a child of this view, so findViewById
        // on this view finds top_content.
        LayoutInflater.from(context).inflate(LayoutRes2.league_top_layout, this, true);
        titleView = (TextView) findViewById(ViewIds.top_content);
    }

    public LeagueTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes2.league_top_layout, this, true);
        titleView = (TextView) findViewById(ViewIds.top_content);
    }
}
