/*
 * Shows a prize the user received, giving the count with its unit and a description, plus a button
 * whose role depends on the purchase type. Both the cancel icon and the button dismiss the dialog,
 * and onDialogDismiss tells the caller whether the user chose to go and pay. isGoPay is the only
 * state shared by the click handler and the dismiss callback.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.library.common.UIHelper;

public class PrizesDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mIv_Cancel;
    private TextView mTv_Go_Pay;
    private TextView mTv_Prizes_Count;
    private TextView mTv_Prizes_Msg;
    private TextView mTv_Prizes_Type;
    private OnPrizesDialogDismissListener onDismissListener;
    /**
     * Set only when the recharge button leads to payment; it decides the result passed to the
     * dismiss listener.
     */
    private boolean isGoPay = false;
    private PrizesInfo prizesInfo;
    /**
     * 1 hides the button, -1 turns it into a plain acknowledgement that only closes the dialog,
     * and other values keep the layout's button.
     */
    private int purchaseType;

    public PrizesDialog(Activity context, OnPrizesDialogDismissListener onDismissListener, PrizesInfo prizesInfo, int purchaseType) {
        super(context);
        mContext = context;
        this.onDismissListener = onDismissListener;
        this.prizesInfo = prizesInfo;
        this.purchaseType = purchaseType;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_purchase_prizes_vertical, null);
        baseInit();
        setBackNotBlack(0.7f);
        mIv_Cancel = (ImageView) mDialogView.findViewById(R.id.prizes_cancel);
        mTv_Prizes_Count = (TextView) mDialogView.findViewById(R.id.prizes_count);
        mTv_Prizes_Msg = (TextView) mDialogView.findViewById(R.id.prizes_msg);
        mTv_Go_Pay = (TextView) mDialogView.findViewById(R.id.prizes_recharge);
        mTv_Prizes_Type = (TextView) mDialogView.findViewById(R.id.prizes_type);
        mIv_Cancel.setOnClickListener(this);
        mTv_Go_Pay.setOnClickListener(this);
        // Supplies a default unit when the info has none; the change is written into the
        // PrizesInfo object that was passed in.
        if (prizesInfo.type == null) {
            prizesInfo.type = "阅点";
        }
        // The count and the unit are joined with no space, so a count of 10 shows as 10 followed
        // directly by the unit.
        mTv_Prizes_Count.setText(prizesInfo.count + prizesInfo.type);


        mTv_Prizes_Msg.setText(prizesInfo.desc);
        if (purchaseType == 1) {
            mTv_Go_Pay.setVisibility(View.GONE);
        } else if (purchaseType == -1) {
            mTv_Go_Pay.setVisibility(View.VISIBLE);
            mTv_Go_Pay.setText("我知道了");
            mTv_Prizes_Type.setVisibility(View.GONE);
        }
        start(type);
    }

    @Override
    public void onDialogDismiss() {
        if (isGoPay) {
            onDismissListener.onDismiss(2);
        } else {
            onDismissListener.onDismiss(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prizes_recharge:
                if (purchaseType == -1) {
                    dismiss();
                } else {
                    // The flag is set before dismiss so that onDialogDismiss, if it runs during
                    // dismissal, reports 2. The payment screen then opens from the same context.
                    isGoPay = true;
                    dismiss();
                    UIHelper.showDqPayActivity(mContext, false, true, null, null, 3);
                }
                break;
            case R.id.prizes_cancel:
                dismiss();
                break;
        }
    }

    public interface OnPrizesDialogDismissListener {
        void onDismiss(int result);
    }
}
