/*
 * Shows a two-button dialog whose title and message come from items. Views are found in the
 * inflated layout with ButterKnife.findById, and baseInit runs before any text is set. The left
 * button opens FeedbackActivity and then dismisses; the right button only dismisses.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.ui.FeedbackActivity;

public class TopicManagerDialog extends BaseDialog {
    LinearLayout mContainer;
    TextView leftBtn,rightBtn, topText,bottomText;
    public TopicManagerDialog(Activity context, String[] items) {
        super(context);
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_black_list_for_two_btn, null);
        mContainer = (LinearLayout) ButterKnife.findById(mDialogView, R.id.main_dialog);
        leftBtn= (TextView) ButterKnife.findById(mDialogView,R.id.btn_left);
        rightBtn= (TextView) ButterKnife.findById(mDialogView,R.id.btn_right);
        topText= (TextView) ButterKnife.findById(mDialogView,R.id.dialog_title);
        bottomText= (TextView) ButterKnife.findById(mDialogView,R.id.dialog_msg);
        mContext = context;
        baseInit();

        // A one-element array sets the title and clears the message, and a two-element array sets
        // both. Null, empty or longer arrays leave the layout's own texts, so a third element is
        // never shown.
        if(items!=null)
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

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mContext, FeedbackActivity.class);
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

    public interface DialogHandler{
        void onPress(int number);
    }
}
