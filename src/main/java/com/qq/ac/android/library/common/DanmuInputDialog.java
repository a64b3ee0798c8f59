package com.qq.ac.android.library.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * The danmu input box over a playing video: a text field and its send button in a dialog at the
 * bottom of the screen. The page wires the send button itself (it checks the text and hands it to
 * the player) and shows and dismisses the dialog; the callback hears each dismissal.
 */
public class DanmuInputDialog {

    public interface Callback {
        void onDialogDismiss();
    }

    public Dialog dialog;
    public EditText editText;
    public TextView sendButton;

    public DanmuInputDialog(Activity activity, final Callback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_danmu_input, null);
        editText = (EditText) view.findViewById(R.id.danmu_input_edit);
        sendButton = (TextView) view.findViewById(R.id.danmu_input_send);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onDialogDismiss();
                }
            }
        });
    }
}
