/*
 * Builds a sign-in success dialog from the values passed to the constructor: a header label, an
 * optional prize line, an optional description and an optional lottery row. The constructor stores
 * the values and calls init(). init() inflates the layout, fills or hides each view and calls
 * baseInit(), then start(type). A tap anywhere on the dialog view cancels it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class SigninSuccessDialog extends BaseDialog {

    private String prize, desc,lottery;
    private ThemeTextView tv1, tv1_label, tv2, tv3,tv_desc;
    private String mType;

    public SigninSuccessDialog(Activity context, String _prize, String _desc, String _lottery, String type) {
        super(context);
        mContext = context;
        prize = _prize;
        desc = _desc;
        lottery = _lottery;
        mType = type;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_signin_success, null);
        //初始化view
        tv1 = (ThemeTextView) mDialogView.findViewById(R.id.tv1);
        tv1_label = (ThemeTextView) mDialogView.findViewById(R.id.tv_label);
        tv2 = (ThemeTextView) mDialogView.findViewById(R.id.tv2);
        tv3 = (ThemeTextView) mDialogView.findViewById(R.id.tv3);
        tv_desc = (ThemeTextView) mDialogView.findViewById(R.id.tv_desc);

        // Only the type "invalid" gets the bare "sign-in succeeded" text, spread over two lines.
        // Any other type, including null or empty, gets the wording that adds the reward phrase,
        // on one line.
        if (!StringUtil.isNullOrEmpty(mType) && mType.equals("invalid")) {
            tv1_label.setText("签到成功！");
            tv1_label.setLines(2);
        } else {
            tv1_label.setText("签到成功！获得以下奖励！");
            tv1_label.setLines(1);
        }

        if (!StringUtil.isNullOrEmpty(prize)) {
            tv1.setText(prize);
        } else {
            tv1.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(desc)) {
            tv_desc.setText(desc);
        }else{
            tv_desc.setVisibility(View.GONE);
        }
        // tv2 and tv3 are only ever made visible here, so a null or empty lottery leaves them at
        // the visibility the layout gives them.
        if (!StringUtil.isNullOrEmpty(lottery)) {
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv3.setText(lottery);
        }
        baseInit();
        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        start(type);
    }
}
