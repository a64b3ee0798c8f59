/*
 * Tip dialog whose text says the named channel has not been added yet; tapping its content view
 * cancels it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

/**
 * 频道提示用户未添加对话框
 */
public class ChannelTipDialog extends AnimatedDialog {
        private String channelName;

        public ChannelTipDialog(Activity activity, String channelName) {
            super(activity);
            this.activity = activity;
            this.channelName = channelName;
            initChannelView();
        }

        private void initChannelView() {
            contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_channel_tips, null);
            ((TextView) contentView.findViewById(ViewIds.channel_tip1)).setText(channelName + "频道还未添加");
            setupDialog();
            showContent(effectType);
            // This replaces the dismiss listener that setupDialog put on the same root view, so a
            // tap cancels whatever the cancelable flag holds.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
}
