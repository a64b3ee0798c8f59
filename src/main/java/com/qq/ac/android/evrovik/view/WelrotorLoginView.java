/*
 * Compound panel that inflates its own login layout into itself and fills a button label and a
 * description from an EvroVikInfo bean.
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
 * Panel inflated from layout_welrotor_login. Both constructors run initViews, so btnLogin and
 * welrotorMsg are set before setData.
 */
public final class WelrotorLoginView extends ConstraintLayout implements IEvroVik {
    public TextView btnLogin;
    public TextView welrotorMsg;

    public WelrotorLoginView(Context context) {
        super(context);
        initViews();
    }

    public WelrotorLoginView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    public final void initViews() {
        // Inflating with this as root attaches the children here, so the id lookups that follow
        // can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_welrotor_login, this);
        View findViewById = findViewById(R.id.login_btn);
        btnLogin = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.welrotor_msg);
        welrotorMsg = (TextView) findViewById2;
    }


    /**
     * Only the button text and the description are used. The info argument must be non-null.
     */
    public void setData(EvroVikInfo info) {
        btnLogin.setText(info.getButtonText());
        welrotorMsg.setText(info.getDesc());
    }
}
