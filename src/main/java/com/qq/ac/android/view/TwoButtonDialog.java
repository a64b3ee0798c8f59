/*
 * Builds an AlertDialog with a custom two-button layout and shows it at once inside the
 * constructor. Setters then fill the title, the message and each button's text and click listener.
 * While the dialog is up it holds one count in the shared ToastHelper.permissionDialogCount, and
 * its dismiss listener gives that count back.
 */
package com.qq.ac.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import toast.ToastHelper;

public class TwoButtonDialog{

    AlertDialog dialog;

    TextView okButton;
    TextView cancelButton;
    TextView messageView;

    TextView titleView;
    public TwoButtonDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // setOnDismissListener below replaces this listener; after that, dismissing the dialog no
        // longer lowers the counter.
        dialog.setOnDismissListener(TwoButtonDialog::onDialogDismissed);
        try {
            // The counter is raised before show() and lowered again if show() throws;
            // otherwise onDialogDismissed lowers it again.
            ToastHelper.permissionDialogCount.getAndIncrement();
            dialog.show();
        } catch (Exception e) {
            ToastHelper.permissionDialogCount.getAndDecrement();
            e.printStackTrace();
        }
        // The custom layout is put into the dialog's window after show(), and the views below are
        // looked up in that layout.
        Window window = dialog.getWindow();
        window.setContentView(LayoutRes2.dialog_layout_for_two_btn);
        titleView = (TextView) window.findViewById(ViewIds.dialog_title);
        messageView = (TextView) window.findViewById(ViewIds.dialog_msg);

        cancelButton = (TextView) window.findViewById(ViewIds.btn_cancel);
        okButton = (TextView) window.findViewById(ViewIds.btn_ok);
    }

    private static void onDialogDismissed(DialogInterface d) {
        ToastHelper.permissionDialogCount.getAndDecrement();
    }
    /**
     * Any exception from dismiss is printed and not passed on.
     */
    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void setMessage(String msg) {
        messageView.setText(msg);
    }
    public void setCancelButton(String str, View.OnClickListener onClickListener) {
        cancelButton.setText(str);
        cancelButton.setOnClickListener(onClickListener);
    }
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }
    public void setOkButton(String str, View.OnClickListener onClickListener) {
        okButton.setText(str);
        okButton.setOnClickListener(onClickListener);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
