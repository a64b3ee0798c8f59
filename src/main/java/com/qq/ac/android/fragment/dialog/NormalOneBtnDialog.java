/*
 * Builds a titled message dialog with a single button that dismisses it. Both constructors store
 * the texts and the listener and then build the view immediately; the longer one also replaces the
 * button label. After the view is wired, it is handed with the dialog to the ViewDialogListener
 * under the given identifier, and start(type) is called last.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

public class NormalOneBtnDialog extends BaseDialog {


    /**
     * Passed back to the listener unchanged along with the view and the dialog.
     */
    private int identifier = 0;
    private String text = "";
    private String title_msg = "";
    private String dialog_msg = "";
    private ViewDialogListener listener;

    private TextView mTv_title = null;
    private TextView mTv_Dialog_Msg = null;
    private TextView mTv_Enter = null;

    public NormalOneBtnDialog(Activity context, String title_msg, String dialog_msg, ViewDialogListener listener, int identifier) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        init();
    }


    public NormalOneBtnDialog(Activity context, String title_msg, String dialog_msg, ViewDialogListener listener, int identifier, String text) {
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

        // A null or empty text keeps the button label from the layout.
        if(text!=null && !text.equals("")){
            mTv_Enter.setText(text);
        }

        mTv_title.setText(title_msg);
        mTv_Dialog_Msg.setText(dialog_msg);
        // This handler only dismisses. Because getView runs afterwards, a click listener the
        // caller sets on btn_ok there replaces it.
        mTv_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }
        start(type);
    }
}
