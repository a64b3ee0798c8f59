/*
 * Shows a two-button message dialog whose title and message come from a string array. The left
 * button opens the feedback page through JumpHelper and then dismisses. The right button only
 * dismisses. All setup happens in the constructor, after baseInit().
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import app.dialog2.JumpHelper;

public class TopicManagerDialog extends BaseDialog {

    LinearLayout mContainer;
    TextView leftBtn;
    TextView rightBtn;
    TextView topText;
    TextView bottomText;

    public interface DialogHandler {
        void onPress(int index);
    }

    public TopicManagerDialog(Activity context, final String[] items){
        super(context);
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_black_list_for_two_btn, null);
        mContainer = mDialogView.findViewById(R.id.main_dialog);

        leftBtn = mDialogView.findViewById(R.id.btn_left);
        rightBtn = mDialogView.findViewById(R.id.btn_right);
        topText = mDialogView.findViewById(R.id.dialog_title);
        bottomText = mDialogView.findViewById(R.id.dialog_msg);
        mContext = context;
        baseInit();

        if(items != null) {
            // One entry sets the title and clears the message, and two entries set both. Any other
            // length, or a null array, leaves both texts as the layout has them.
            switch (items.length) {
                case 1:
                    topText.setText(items[0]);
                    bottomText.setText("");
                    break;
                case 2:
                    topText.setText(items[0]);
                    bottomText.setText(items[1]);
                    break;
            }
        }

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext here is the Activity passed to the constructor. The feedback page is
                // launched before the dialog is dismissed.
                JumpHelper.openFeedback(mContext);
                dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
