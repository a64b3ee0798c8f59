/*
 * Panel gift model that tells coin gifts from stone gifts and picks the price to show to match;
 * giftType starts as coin.
 */
package com.qq.ac.android.live.gift.bean;

import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType;

public final class AnchorPanelGiftInfo extends PanelGiftInfo {
    public static final Companion Companion = new Companion();
    /**
     * Zero by default, so a new instance counts as a coin gift.
     */
    private static int GIFT_TYPE_COIN;
    private static int GIFT_TYPE_STONE = 1;
    private GiftExtType giftExtType = GiftExtType.GIFT_EXT_TYPE_DEFAULT;
    private int giftType = GIFT_TYPE_COIN;
    private int stoneBalance;

    public static final class Companion {
        private Companion() {
        }
    }

    public final int getGiftType() {
        return this.giftType;
    }

    public final GiftExtType getGiftExtType() {
        return this.giftExtType;
    }

    /**
     * Values other than 0 and 1 make both isTypeCoin and isTypeStone false.
     */
    public final void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public final void setGiftExtType(GiftExtType giftExtType) {
        this.giftExtType = giftExtType;
    }

    public final boolean isTypeCoin() {
        return this.giftType == GIFT_TYPE_COIN;
    }

    public final boolean isTypeStone() {
        return this.giftType == GIFT_TYPE_STONE;
    }

    /**
     * Any type other than coin returns stoneBalance instead of mPrice: with giftType 1, mPrice 100
     * and stoneBalance 20, this returns 20.
     */
    public final int getPrice() {
        if (isTypeCoin()) {
            return this.mPrice;
        }
        return this.stoneBalance;
    }

    public final int getStoneBalance() {
        return this.stoneBalance;
    }

    public final void setStoneBalance(int stoneBalance) {
        this.stoneBalance = stoneBalance;
    }
}
