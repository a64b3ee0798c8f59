/*
 * Shows a purchase-prize popup with the prize amount, a description, a close icon and an optional
 * go-pay button, and reports how it closed. onClick handles both buttons. A go-pay tap sets
 * isGoPay unless purchaseType is -1, and onDialogDismiss reports 2 when isGoPay is set and 1
 * otherwise. purchaseType chooses the layout: 1 hides go-pay, -1 turns it into an acknowledge
 * button and hides the type row, and other values keep the layout defaults.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PrizesInfo;

public class PrizesDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mIv_Cancel;
    private TextView mTv_Prizes_Count;
    private TextView mTv_Prizes_Msg;
    private TextView mTv_Go_Pay;
    private TextView mTv_Prizes_Type;

    private PrizesInfo prizesInfo;

    private int purchaseType;
    /**
     * Set only by a go-pay tap when purchaseType is not -1, and never reset.
     */
    private boolean isGoPay;

    /**
     * Must be non-null, because onDialogDismiss calls it unconditionally.
     */
    private OnPrizesDialogDismissListener onDismissListener;

    public PrizesDialog(Activity context, OnPrizesDialogDismissListener onDismissListener
            , PrizesInfo prizesInfo, int purchaseType) {
        super(context);
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        this.prizesInfo = prizesInfo;

        this.purchaseType = purchaseType;

        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_purchase_prizes_vertical, null);
        baseInit();

        setBackNotBlack(0.7f);

        mIv_Cancel = (ImageView) mDialogView.findViewById(R.id.prizes_cancel);
        mTv_Prizes_Count = (TextView) mDialogView
                .findViewById(R.id.prizes_count);
        mTv_Prizes_Msg = (TextView) mDialogView.findViewById(R.id.prizes_msg);
        mTv_Go_Pay = (TextView) mDialogView.findViewById(R.id.prizes_recharge);
        mTv_Prizes_Type = (TextView) mDialogView
                .findViewById(R.id.prizes_type);

        mIv_Cancel.setOnClickListener(this);
        mTv_Go_Pay.setOnClickListener(this);


        // Writes the default unit back into the caller's PrizesInfo, so a null type stays replaced
        // after the dialog closes; e.g. count 5 with a null type shows "5阅点".
        if (prizesInfo.type == null) {
            prizesInfo.type = "阅点";
        }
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

                // With purchaseType -1 the button is relabelled as an acknowledgement, so it only
                // closes and the result stays 1. Otherwise isGoPay is set before dismiss, so
                // onDialogDismiss, whenever it runs after this, reports 2.
                if (purchaseType == -1) {
                    dismiss();
                } else {
                    isGoPay = true;
                    dismiss();
                }

                break;

            case R.id.prizes_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnPrizesDialogDismissListener {
        void onDismiss(int result);
    }


}
