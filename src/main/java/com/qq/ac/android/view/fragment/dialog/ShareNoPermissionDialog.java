/*
 * Shows a share-permission notice whose text comes from the caller; a tap anywhere on the root
 * view cancels it. It overrides onDialogDismiss to tell an optional OnNoPermissionDismissListener.
 * The message is set on the tip1 view before baseInit and start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;

public class ShareNoPermissionDialog extends BaseDialog {
    private OnNoPermissionDismissListener listener;
    private String msg;

    public ShareNoPermissionDialog(Activity context, OnNoPermissionDismissListener listener,
                                   String msg) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.msg = msg;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_no_permission, null);
        TextView mTv_Msg = (TextView) (mDialogView.findViewById(R.id.tip1));
        // msg goes to setText unchanged; a null msg shows empty text.
        mTv_Msg.setText(msg);
        baseInit();

        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancel();
            }

        });
        start(type);
    }

    @Override
    public void onDialogDismiss() {
        // A null listener is allowed, and the dismissal then reports to no one.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnNoPermissionDismissListener {
        void onDismiss();
    }

}
