/*
 * Warns that too many reading tickets were chosen, showing a fixed message in the over-bought
 * layout. The back button cancels the dialog and then asks the optional BackToChooseListener to
 * return to the selection. A tap elsewhere on the root view only cancels, with no callback.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;

public class OverBoughtDialog extends BaseDialog {
    private TextView mTv_Back;

    private TextView mTv_Msg;

    private int read_ticket_type;

    private BackToChooseListener listener;

    public OverBoughtDialog(Activity context, int read_ticket_type,
                            BackToChooseListener listener) {
        super(context);
        mContext = context;
        this.read_ticket_type = read_ticket_type;
        this.listener = listener;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_over_bought, null);
        mTv_Msg = (TextView) mDialogView.findViewById(R.id.msg);
        mTv_Back = (TextView) mDialogView.findViewById(R.id.back);
        // The text is fixed here and set before baseInit; no constructor argument changes it.
        mTv_Msg.setText("您选择的阅读券数量过多，\n" + "为保护您的权益，建议重新选择");
        baseInit();

        mTv_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel runs first, so the listener is called after this dialog has been asked to
                // close; a null listener just closes it.
                cancel();
                if (listener != null) {
                    listener.backToChoose();
                }
            }
        });

        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancel();
            }

        });
        start(type);
    }

    public interface BackToChooseListener {
        void backToChoose();
    }

}
