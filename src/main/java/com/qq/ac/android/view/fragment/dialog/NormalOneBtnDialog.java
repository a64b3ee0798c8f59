/*
 * Builds a one-button message dialog. init inflates the one-button layout into the inherited
 * mDialogView, runs baseInit, fills in the title and message, and makes the confirm button
 * dismiss. It then lets an optional ViewDialogListener adjust the view before start(type). Both
 * constructors store every argument before calling init, because init reads the fields directly.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.callback.ViewDialogListener;

public class NormalOneBtnDialog extends BaseDialog {

    /**
     * Read only when passed unchanged to listener.getView.
     */
    private int identifier = 0;
    /**
     * Label override for the confirm button; the five-argument constructor leaves it empty, which
     * keeps the layout's own label.
     */
    private String text = "";
    private String title_msg = "";
    private String dialog_msg = "";
    private TextView mTv_title = null;
    private TextView mTv_Dialog_Msg = null;
    private TextView mTv_Enter = null;

    private ViewDialogListener listener;

    public NormalOneBtnDialog(Activity context, String title_msg, String dialog_msg,
                              ViewDialogListener listener, int identifier) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;

        init();
    }

    public NormalOneBtnDialog(Activity context, String title_msg, String dialog_msg,
                              ViewDialogListener listener, int identifier, String text) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        this.text = text;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_normal_layout_for_one_btn, null);
        baseInit();

        mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);
        mTv_Dialog_Msg = (TextView) mDialogView.findViewById(R.id.dialog_msg);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);


        // Null or empty text keeps the layout label, e.g. the "" left by the shorter constructor.
        if (text != null && !text.equals("")) {
            mTv_Enter.setText(text);
        }
        mTv_title.setText(title_msg);
        mTv_Dialog_Msg.setText(dialog_msg);


        mTv_Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // getView runs after the dismiss handler is set, so a click listener it puts on btn_ok
        // replaces that one; with a null listener the button only dismisses.
        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }

        start(type);
    }

}
