/*
 * Compound panel that inflates its own layout into itself and shows a button label, a tag line and
 * a description taken from one EvroVikInfo bean.
 */
package com.qq.ac.android.evrovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.EvroVikInfo;

/**
 * Panel inflated from layout_welrotor_join. Both constructors call initViews, so the three text
 * fields are set before setData can run.
 */
public final class WelrotorJoinView extends ConstraintLayout implements IEvroVik {
    public TextView btnOpen;
    public TextView tagMsg;
    public TextView welrotorMsg;

    public WelrotorJoinView(Context context) {
        super(context);
        initViews();
    }

    public WelrotorJoinView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated children to this view, which is why the
        // findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_welrotor_join, this);
        View findViewById = findViewById(R.id.open_btn);
        // The cast throws ClassCastException if the layout puts a non-TextView under this id.
        btnOpen = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tag);
        tagMsg = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.welrotor_msg);
        welrotorMsg = (TextView) findViewById3;
    }


    /**
     * Copies button text, tips and description into the three fields. The info argument must be
     * non-null, because each getter is called on it directly.
     */
    public void setData(EvroVikInfo info) {
        btnOpen.setText(info.getButtonText());
        tagMsg.setText(info.getTips());
        welrotorMsg.setText(info.getDesc());
    }
}
