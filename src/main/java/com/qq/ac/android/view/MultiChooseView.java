/*
 * Builds the vote multi-choose widget by inflating its layout straight into this LinearLayout. The
 * code and XML constructors run the same steps, so both produce the same child views.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public class MultiChooseView extends LinearLayout {
    public MultiChooseView(Context context) {
        super(context);
        // Passing this as root with attachToRoot true adds the layout's views as children here,
        // instead of returning a detached tree that would need adding by hand.
        LayoutInflater.from(context).inflate(LayoutRes2.vote_multichoose_layout, this, true);
        TextView voteTime_ = (TextView) findViewById(ViewIds.vote_time);
        TextView voteStatus_ = (TextView) findViewById(ViewIds.vote_status);
        TextView votePeopleNum_ = (TextView) findViewById(ViewIds.vote_people_num);
    }

    public MultiChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes2.vote_multichoose_layout, this, true);
        TextView voteTime_ = (TextView) findViewById(ViewIds.vote_time);
        TextView voteStatus_ = (TextView) findViewById(ViewIds.vote_status);
        TextView votePeopleNum_ = (TextView) findViewById(ViewIds.vote_people_num);
    }
}
