/*
 * Shows two integers as text in a dialog layout. Tapping the OK button or anywhere on the root
 * view cancels the dialog.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;

public class YDExpiredDialog extends BaseDialog {
    private int value1;
    private int value2;

    public YDExpiredDialog(Activity context, int yd, int yd_time_out) {
        super(context);
        this.mContext = context;
        this.value1 = yd;
        this.value2 = yd_time_out;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_yd_expired, null);
        baseInit();
        TextView tv1 = mDialogView.findViewById(R.id.value1);
        TextView tv2 = mDialogView.findViewById(R.id.value2);
        TextView btn = mDialogView.findViewById(R.id.btn_ok);
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // resource id.
        tv1.setText(String.valueOf(value1));
        tv2.setText(String.valueOf(value2));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // A click anywhere on the root view also cancels the dialog.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        start(type);
    }

}
