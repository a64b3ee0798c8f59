/*
 * Shows a fixed notice that the gift has already been claimed; it takes no data, and tapping
 * anywhere on its view cancels it.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.ac.android.R;

/**
 * Title: GiftSuccessGotDialog.java
 * Description: 福利-优惠礼包-结果提示（已领取）
 */
public class GiftSuccessGotDialog extends BaseDialog {

    public GiftSuccessGotDialog(Activity context) {
        super(context);
        this.mContext = context;

        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_got_success, null);
        baseInit();

        // The whole view is the only tap target; no separate buttons are wired.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        start(type);
    }

}
