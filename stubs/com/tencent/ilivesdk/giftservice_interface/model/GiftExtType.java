package com.tencent.ilivesdk.giftservice_interface.model;

/**
 * Stand-in for the live SDK's gift kind (outside SDK, not served): a plain gift, a gift box, or a
 * gift out of a box.
 */
public enum GiftExtType {
    GIFT_EXT_TYPE_DEFAULT,
    GIFT_EXT_TYPE_BOX,
    GIFT_EXT_TYPE_INBOX;

    /** The kind by its number in the gift list (0, 1, 2 in the order above); any other is a plain gift. */
    public static GiftExtType getTypeByValue(int value) {
        return value > 0 && value < values().length ? values()[value] : GIFT_EXT_TYPE_DEFAULT;
    }
}
