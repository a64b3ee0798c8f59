/*
 * Builds a dialog that lists the prize-exchange rules for four fixed amounts, each shown with its
 * value divided by the exchange rate passed in. The constructor inflates the layout, runs the base
 * setup and fills all four rule lines in one pass. The cancel row is the only click target, and it
 * dismisses the dialog.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * 领奖规则弹窗
 */
public class PrizeRulesDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout mLin_Cancel;
    private TextView mTv_Rule_One, mTv_Rule_Two, mTv_Rule_Three, mTv_Rule_Four;
    private int rate;// 兑换比例

    public PrizeRulesDialog(Activity context, int rate) {
        super(context);
        // mContext is assigned before init() runs because init inflates the layout with it.
        mContext = context;
        this.rate = rate;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_prize_rules, null);
        baseInit();
        mLin_Cancel = (LinearLayout) mDialogView.findViewById(R.id.cancel);
        mTv_Rule_One = (TextView) mDialogView.findViewById(R.id.rule_one);
        mTv_Rule_Two = (TextView) mDialogView.findViewById(R.id.rule_two);
        mTv_Rule_Three = (TextView) mDialogView.findViewById(R.id.rule_three);
        mTv_Rule_Four = (TextView) mDialogView.findViewById(R.id.rule_four);

        mLin_Cancel.setOnClickListener(this);
        // Only a rate above 1 rewrites the four lines; otherwise the layout's own texts stay.
        // Integer division truncates, so rate 3 gives 20→6, 40→13, 60→20 and 100→33.
        if (rate > 1) {
            mTv_Rule_One.setText(mContext.getString(R.string.prize_rules, 20, 20 / rate));
            mTv_Rule_Two.setText(mContext.getString(R.string.prize_rules, 40, 40 / rate));
            mTv_Rule_Three.setText(mContext.getString(R.string.prize_rules, 60, 60 / rate));
            mTv_Rule_Four.setText(mContext.getString(R.string.prize_rules, 100, 100 / rate));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
