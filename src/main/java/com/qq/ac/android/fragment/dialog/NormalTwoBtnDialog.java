/*
 * Builds a titled message dialog with a cancel button and a confirm button. The first two
 * constructors pass the inflated view to a ViewDialogListener, which is the only way the confirm
 * button gets a handler in those cases. The third takes an OnButtonClickEvent instead and wires
 * the confirm button itself after init. Optional left and right texts replace the button labels,
 * and init ends by calling start(type).
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

public class NormalTwoBtnDialog extends BaseDialog {


    private int identifier = 0;
    private String left_text = "";
    private String right_text = "";
    private String title_msg = "";
    private String dialog_msg = "";
    private ViewDialogListener listener;

    private TextView mTv_title = null;
    private TextView mTv_Dialog_Msg = null;
    private TextView mTv_Enter = null;
    private TextView mTv_Cancel = null;

    public NormalTwoBtnDialog(Activity context, String title_msg, String dialog_msg,
                              ViewDialogListener listener, int identifier) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        init();
    }

    /**
     * The left text labels the cancel button and the right text labels the confirm button; null or
     * empty values keep the layout's labels.
     */
    public NormalTwoBtnDialog(Activity context, String title_msg, String dialog_msg,
                              ViewDialogListener listener, int identifier,
                              String left_text, String right_text) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.left_text = left_text;
        this.right_text = right_text;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        init();
    }

    /**
     * This constructor never sets the listener field, so init skips getView. The confirm handler
     * is attached after init because the button reference exists only once init has run. Confirm
     * reports true and then dismisses; cancel only dismisses and never calls onPress.
     */
    public NormalTwoBtnDialog(Activity context, String title_msg, String dialog_msg ,String left_text, String right_text, final OnButtonClickEvent listener) {
        super(context);
        mContext = context;
        this.left_text = left_text;
        this.right_text = right_text;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        init();
        mTv_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onPress(true) ;
                }
                dismiss();
            }
        });
    }


    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_normal_layout_for_two_btn, null);
        baseInit();
        mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);
        mTv_Dialog_Msg = (TextView) mDialogView.findViewById(R.id.dialog_msg);
        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
        if(left_text!=null && !left_text.equals("")){
            mTv_Cancel.setText(left_text);
        }
        if(right_text!=null && !right_text.equals("")){
            mTv_Enter.setText(right_text);
        }
        mTv_title.setText(title_msg);
        mTv_Dialog_Msg.setText(dialog_msg);
        // In every constructor cancel simply dismisses; confirm gets no handler in init.
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The field is null for the OnButtonClickEvent constructor, so getView runs only for the
        // first two constructors.
        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }

        start(type);
    }

    /**
     * This class only ever calls onPress with true.
     */
    public interface OnButtonClickEvent {
        public void onPress(boolean confirmed);
    }
}
