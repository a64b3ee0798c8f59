/*
 * Shows a one-line notice that the named channel has not been added yet, and tapping anywhere on
 * the dialog view cancels it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * 频道未添加提示弹框
 */

public class ChannelTipsDialog extends BaseDialog {

    private String channel;

    public ChannelTipsDialog(Activity context, String _channel) {
        super(context);
        mContext = context;
        channel = _channel;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_channel_tips, null);
        TextView tip1 = (TextView) mDialogView.findViewById(R.id.channel_tip1);
        // The channel name is concatenated as given, so a null name shows as "null" before the
        // fixed text.
        tip1.setText(channel + "频道还未添加");
        baseInit();
        start(type);
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelTipsDialog.this.cancel();
            }
        });
    }

}
