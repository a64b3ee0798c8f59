/*
 * Lists topic strings as tappable rows. Tapping one passes its index to the listener and closes
 * the dialog. All rows are added before setupDialog and showContent, and a null list gives an
 * empty dialog.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.List;

/**
 * 话题选择弹窗
 */
public class TopicManageDialog extends AnimatedDialog {

    public interface OnTopicClickListener {
        void onTopicSelected(int position);
    }

    /**
     * Holds the rows in the same order as the topics list.
     */
    LinearLayout topContainer;

    public TopicManageDialog(Activity context, List<String> topics, OnTopicClickListener listener) {
        super(context);
        activity = context;
        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_fragment_topic_manage, null);

        topContainer = (LinearLayout) contentView.findViewById(ViewIds.container);

        if (topics != null) {
            int index = 0;
            for (String topic : topics) {
                // Each click listener keeps its own copy of the index, so the third row always
                // reports 2.
                final int position = index++;
                // Inflated with no parent; addView below attaches the row.
                View topItem = context.getLayoutInflater().inflate(LayoutRes2.item_topic_manager, null);
                TextView title = (TextView) topItem.findViewById(ViewIds.cmtTxt);

                title.setText(topic);

                topContainer.addView(topItem);

                topItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the row's own position, so duplicate topic strings stay distinct.
                            listener.onTopicSelected(position);
                        }
                        dismiss();
                    }
                });
            }
        }

        setupDialog();
        showContent(effectType);
    }
}
