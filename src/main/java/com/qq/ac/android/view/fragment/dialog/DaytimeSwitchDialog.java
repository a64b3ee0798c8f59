/*
 * Asks the user to confirm a day/night mode switch, with a title, a message and a switch button.
 * The two constructors differ only in the optional label for the switch button, and both end in
 * init, which fills the text, wires the listener and starts the dialog. Pressing switch calls
 * onSwitch before dismissing, so a caller sees onSwitch first and onDismiss after it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * Title: DaytimeSwitchDialog.java
 * Description: 全局通用弹框（日间及夜间模式切换）
 */

public class DaytimeSwitchDialog extends BaseDialog{

    private int identifier = 0;
    /**
     * Stays empty unless the six-argument constructor supplies a label.
     */
    private String text = "";
    private String title_msg = "";
    private String dialog_msg = "";
    private TextView mTv_title = null; // 标题引用
    private TextView mTv_Dialog_Msg = null; // 提示内容引用
    private TextView mTv_switch = null; // 切换按钮引用
    private TextView mTv_cancel = null; // 取消按钮引用
    /**
     * May be null; both the dismiss path and the switch path check it before calling.
     */
    private SwitchDialogListener listener;

    public DaytimeSwitchDialog(Activity context, String title_msg, String dialog_msg, SwitchDialogListener listener, int identifier) {

        super(context);
        this.mContext = context;

        this.identifier = identifier;
        this.listener = listener;

        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;

        init();

    }

    public DaytimeSwitchDialog(Activity context, String title_msg, String dialog_msg, SwitchDialogListener listener, int identifier, String text) {
        super(context);
        this.mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.dialog_msg = dialog_msg;
        this.text = text;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_daytime_switch, null);
        baseInit();
        mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);
        mTv_Dialog_Msg = (TextView) mDialogView.findViewById(R.id.dialog_msg);
        mTv_cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_switch = (TextView) mDialogView.findViewById(R.id.btn_ok);
        // Both null and "" skip this, e.g. the five-argument constructor leaves text as "" so the
        // button keeps the label from the layout.
        if (null != text && !text.equals("")) {
            mTv_switch.setText(text);
        }

        mTv_title.getPaint().setFakeBoldText(true); // 标题加粗
        mTv_title.setText(title_msg);
        mTv_Dialog_Msg.setText(dialog_msg);
        // Every close path, cancel included, ends in the dismiss listener, which forwards it to
        // listener.onDismiss, including the dismiss after a switch.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // 切换按钮
        mTv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitch();  // 执行切换回调
                }
                // Dismiss is skipped once the activity is finishing, so in that case this click
                // does not lead to onDismiss.
                if (mContext != null && !mContext.isFinishing()) {
                    dismiss();
                }
            }
        });

        start(type);

    }

     // 切换回调
    public interface SwitchDialogListener {
        void onSwitch();    // 切换
        void onDismiss(); // 取消
    }

}
