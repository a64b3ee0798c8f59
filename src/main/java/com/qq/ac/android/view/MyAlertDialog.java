/*
 * Wraps a platform AlertDialog that is shown at once in the constructor, then fills its window
 * with a two-button layout and keeps the title, message and both button views. Callers set the
 * title, message and button text and listeners through the setters, which work on those kept
 * views, and close the dialog with dismiss.
 */
package com.qq.ac.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MyAlertDialog {
    public AlertDialog alertDialog;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView okButton;

    public MyAlertDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        try {
            // show() runs before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace the custom one. If show() throws, the error is only
            // printed and setup continues.
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_layout_for_two_btn);
        titleView = (TextView) window.findViewById(R.id.dialog_title);
        messageView = (TextView) window.findViewById(R.id.dialog_msg);
        cancelButton = (TextView) window.findViewById(R.id.btn_cancel);
        okButton = (TextView) window.findViewById(R.id.btn_ok);
    }

    /**
     * Any exception from dismissing, such as a dialog whose window is already gone, is printed and
     * swallowed.
     */
    public void dismiss() {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    public void setOkButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        okButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

}
