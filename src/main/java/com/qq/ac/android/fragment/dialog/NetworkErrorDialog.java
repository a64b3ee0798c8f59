/*
 * Shows a network-error dialog over the activity passed in, with three ways out: leave the page,
 * open a network diagnosis screen, or retry. The constructor keeps the context as the owner
 * activity, so it must be an Activity or the cast fails. onCreate then inflates the layout and
 * gives each of the three buttons its own click handler. The back button and the system back key
 * finish that activity as well as closing the dialog, while retry closes the dialog and hands
 * control to the listener.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewNetworkDialogListener;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.activity.NetDetectActivity;

/**
 * Dialog弹出的网络错误提示对话框，有三种操作：
 * 1.返回上页
 * 2.网络诊断
 * 3.重试
 */

public class NetworkErrorDialog extends Dialog {
    Activity mActivity;
    View mBackBtn;
    View mNetDectBtn;
    View mRequestBtn;
    ViewNetworkDialogListener mListener;

    public NetworkErrorDialog(Context context, ViewNetworkDialogListener listener) {
        // Theme_NoTitleBar gives the dialog window no title bar.
        super(context, android.R.style.Theme_NoTitleBar);
        setOwnerActivity((Activity) context);
        mActivity = (Activity) context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so only the inflated layout is drawn over the activity.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater factory = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.activity_common_network_error, null);
        setContentView(view);

        mBackBtn = findViewById(R.id.btn_actionbar_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
                cancel();
            }
        });

        mNetDectBtn = findViewById(R.id.test_netdetect);
        ((TextView) mNetDectBtn).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mNetDectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is not cancelled here, so it is still showing when the user comes
                // back from the diagnosis screen.
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });

        mRequestBtn = findViewById(R.id.retry_button);
        mRequestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry does nothing without a listener; with one, the dialog is cancelled before
                // the new request is fired.
                if (mListener != null) {
                    cancel();
                    mListener.networkRequest();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back acts like the on-screen back button and finishes the owning activity, not
        // just the dialog.
        mActivity.finish();
        cancel();
        super.onBackPressed();
    }
}
