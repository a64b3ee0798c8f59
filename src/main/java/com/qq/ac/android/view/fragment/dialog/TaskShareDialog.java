/*
 * Shows a notice dialog with back and outside-touch cancelling turned off, so its button is the
 * only way to close it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public class TaskShareDialog extends AnimatedDialog {
    private Activity hostActivity;
    public TaskShareDialog(Activity context) {
        super(context);
        hostActivity = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(hostActivity).inflate(LayoutRes2.dlg_task_share, null);
        setupDialog();
        enableOutsideCancel(false);
        enableCancel(false);
        View btn = contentView.findViewById(ViewIds.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss while the host activity is finishing or is missing.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    dismiss();
                }
            }
        });
        showContent(effectType);
    }
}
