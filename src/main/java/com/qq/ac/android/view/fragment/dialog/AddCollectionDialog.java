/*
 * Asks the user whether to add the current item to their collection and reports the answer through
 * AddCollectionCallBack. The constructor stores the callback before calling init, which inflates
 * the layout, runs baseInit and wires both buttons. Confirm sends a logged-out user to the login
 * screen and leaves the dialog open. Only a logged-in confirm calls addCollection and dismisses.
 * Cancel always calls notCollection and dismisses.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.activity.LoginActivity;

public class AddCollectionDialog extends BaseDialog {
    private AddCollectionCallBack callBack;

    public AddCollectionDialog(Activity context, AddCollectionCallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
        init();
    }

    private TextView mTv_Enter = null;
    private TextView mTv_Cancel = null;

    private void init() {
        // mDialogView has to be set before baseInit runs, and before the findViewById lookups
        // below.
        mDialogView = View.inflate(mContext, R.layout.dialog_add_collection, null);
        baseInit();

        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);

        mTv_Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so after logging in the user can press confirm
                // again on the same dialog.
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getContext(), LoginActivity.class);
                } else {
                    if (callBack != null) {
                        callBack.addCollection();
                    }
                    dismiss();
                }
            }
        });

        mTv_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null callback is allowed: the buttons then only close the dialog.
                if (callBack != null) {
                    callBack.notCollection();
                }
                dismiss();
            }
        });
        start(type);
    }

    public interface AddCollectionCallBack {
        void addCollection();

        void notCollection();
    }

}
