/*
 * Shows the user's level number and a percent string. It also has a share area that opens the
 * share page, records a share click and then cancels. init() inflates and calls baseInit(), fills
 * the two texts, wires the share area and a tap-anywhere cancel, then calls start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.FllowerAnimation;

public class UserLevelDialog extends BaseDialog {

    private int level;
    private String percent;

    public UserLevelDialog(Activity context, int _level, String _percent) {
        super(context);
        mContext = context;
        level = _level;
        percent = _percent;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_level, null);
        baseInit();
        // These local TextView names shadow the fields, so the stored values must be reached
        // through this.level and this.percent.
        TextView level = (TextView) mDialogView.findViewById(R.id.level);
        // String.valueOf turns the int into text, because passing an int straight to setText would
        // treat it as a string resource id.
        level.setText(String.valueOf(this.level));
        TextView percent = (TextView) mDialogView.findViewById(R.id.percent);
        percent.setText(this.percent);
        RelativeLayout shareRL = (RelativeLayout) mDialogView.findViewById(R.id.layout3);
        shareRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showSharePage(mContext);
                MtaUtil.onTaskShareClick(mContext);
                cancel();
            }
        });
        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        start(type);
    }

    private void startFlowerAnimation() {
        FllowerAnimation fllowerAnimation = new FllowerAnimation(mContext);
        mLin_Dialog.addView(fllowerAnimation);
        fllowerAnimation.startAnimation();
    }
}
