package com.tencent.ilive.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the live SDK's two-button dialog (outside SDK, not served): a title, a message and
 * a left and a right button, each telling its listener which button was pressed.
 */
public class CustomizedDialog extends DialogFragment {
    String title;
    String message;
    DialogBtn left;
    DialogBtn right;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        if (left != null) {
            builder.setNegativeButton(left.text, (dialog, which) -> left.press((Dialog) dialog));
        }
        if (right != null) {
            builder.setPositiveButton(right.text, (dialog, which) -> right.press((Dialog) dialog));
        }
        return builder.create();
    }

    /** A button: its words and its listener. */
    public static class DialogBtn {
        public final String text;
        final OnDialogBtnClickListener listener;

        DialogBtn(String text, OnDialogBtnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        void press(Dialog dialog) {
            if (listener != null) {
                listener.onClick(dialog, this);
            }
        }
    }

    public interface OnDialogBtnClickListener {
        void onClick(Dialog dialog, DialogBtn btn);
    }
}
