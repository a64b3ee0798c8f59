package com.tencent.ilive.uicomponent.inputcomponent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.inputcomponent.dialog.InputDialog;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

/**
 * Stand-in for the live SDK's chat input component (outside SDK, not served): a bar with a word on
 * it, put in place of its root view (a slot) under the slot's id, whose tap opens the SDK's input
 * dialog (InputDialog) with the host's adapter; the dialog's send hands the text to the callback.
 */
public class InputComponentImpl extends UIBaseComponent implements InputComponent {
    public static final String DIALOG_TAG = "InputDialog";

    private InputComponentAdapter adapter;
    private SendClickCallback sendClickCallback;

    public void init(InputComponentAdapter adapter, SendClickCallback sendClickCallback) {
        this.adapter = adapter;
        this.sendClickCallback = sendClickCallback;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        TextView bar = new TextView(rootView.getContext());
        bar.setText("Say something");
        bar.setId(rootView.getId());
        bar.setOnClickListener(v -> {
            InputDialog dialog = new InputDialog();
            dialog.setAdapter(adapter);
            dialog.setSendClickCallback(sendClickCallback);
            dialog.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), DIALOG_TAG);
        });
        ViewGroup parent = (ViewGroup) rootView.getParent();
        int index = parent.indexOfChild(rootView);
        parent.removeViewInLayout(rootView);
        parent.addView(bar, index, rootView.getLayoutParams());
    }
}
