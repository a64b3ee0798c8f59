/*
 * Single vote option row that inflates vote_single_layout into this LinearLayout and exposes the
 * option text and vote text views for callers to fill.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class SingleView extends LinearLayout {
    public TextView optionView;
    public TextView voteView;

    public SingleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(
                R.layout.vote_single_layout, this, true);
        // The lookups must follow the inflate call, since the views exist only after it.
        optionView = (TextView) findViewById(R.id.vote_option);
        voteView = (TextView) findViewById(R.id.tv_vote);
    }

    /**
     * Constructor used when inflating from XML, with the same setup as above; keep both in step
     * when changing the layout or ids.
     */
    public SingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vote_single_layout, this, true);
        optionView = (TextView) findViewById(R.id.vote_option);
        voteView = (TextView) findViewById(R.id.tv_vote);
    }
}
