/*
 * Serializable settings for the purchase dialog: the order to show plus string resource ids for
 * the two buttons, defaulting to confirm and cancel. It registers as DialogType.BUY through the
 * type-only constructor, so the title and content ids stay 0.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.R;
import com.qq.ac.android.api.data.OrderInfo;

public class BuyDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    /**
     * Returned as the activity result code; the two values must stay distinct.
     */
    public static final int RESULT_CODE_CONFIRM = 0;
    public static final int RESULT_CODE_CANCEL = 1;

    private int confirmTextId = R.string.confirm;
    private int cancelTextId = R.string.cancel;

    private OrderInfo orderInfo;

    public BuyDialogConfig() {
        super(DialogType.BUY);
    }

    public int getConfirmTextId() {
        return confirmTextId;
    }

    public void setConfirmTextId(int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

}
