/*
 * Listener for a recharge flow covering dismissal, item click, item selection, retry, and a chosen
 * pay type with its amount.
 */
package dq.callback;

import com.qq.ac.android.evrovik.dq.DqPayType;
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DqRechargeCallback {
    void onDismiss2();

    void onItemClick(@NotNull DqRechargeItemInfo data);

    void onItemSelected(@NotNull DqRechargeItemInfo data);

    /**
     * The recharge id may be null, while the amount and pay type are always given.
     */
    void onPayTypeChosen(@Nullable Integer rechargeId, int amount, @NotNull DqPayType payType);

    void onRetry();
}
