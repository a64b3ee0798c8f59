/*
 * Passes recharge-flow events to a listener: item selection and change, confirmation, cancelled
 * payment, and choice of payment type.
 */
package app.evrovik.view;

import com.qq.ac.android.evrovik.dq.DqPayType;
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DqRechargeCallback {
    void onRechargeItemSelected(@NotNull DqRechargeItemInfo itemInfo);
    void onRechargeItemChanged(@NotNull DqRechargeItemInfo itemInfo);
    void onRechargeConfirmed();
    void onPayCancelled();
    /**
     * dqType may be null, so a payment-type choice can arrive without that value; subPayType and
     * payTypeConfig are always supplied.
     */
    void onPayTypeSelected(@Nullable Integer dqType, int subPayType, @NotNull DqPayType payTypeConfig);
}
