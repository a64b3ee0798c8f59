/*
 * Send-gift event that also carries the gift message, its extension type, a send type and an
 * integer read from the message's transparent data. parseGiftMessage fills parsedValue and leaves
 * message unset, so callers pass the message to setMessage separately.
 */
package com.qq.ac.android.live.gift.bean;

import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;

import java.nio.charset.StandardCharsets;

public final class PanelSendGiftInfo extends PanelSendGiftEvent {
    public static final Companion Companion = new Companion();
    public static final int msgType = 1005;
    public static int stoneType = 1;
    public static int defaultType;
    public GiftExtType extType = GiftExtType.GIFT_EXT_TYPE_DEFAULT;
    public GiftMessage message;
    /**
     * Stays zero until parseGiftMessage finds a matching message with numeric text.
     */
    public int parsedValue = 0;
    public int type = defaultType;

    public static final int getDefaultType() {
        return defaultType;
    }

    public static final int getStoneType() {
        return stoneType;
    }

    public final GiftExtType getGiftExtType() {
        return this.extType;
    }

    public final GiftMessage getMessage() {
        return this.message;
    }

    public final int getParsedValue() {
        return this.parsedValue;
    }

    /**
     * Compares against the current static values, so reassigning defaultType or stoneType changes
     * the result for existing instances.
     */
    public final boolean isDefaultType() {
        return this.type == defaultType;
    }

    public final boolean isStoneType() {
        return this.type == stoneType;
    }

    public final void setGiftExtType(GiftExtType giftExtType) {
        this.extType = giftExtType;
    }

    public final void setMessage(GiftMessage giftMessage) {
        this.message = giftMessage;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getDefaultType() {
            return PanelSendGiftInfo.getDefaultType();
        }

        public final int getStoneType() {
            return PanelSendGiftInfo.getStoneType();
        }
    }

    public final void parseGiftMessage(GiftMessage giftMessage) {
        // The message and its mMsgComTrans must be non-null; each entry is checked, and the last
        // one that parses wins.
        for (GiftMessage.TransparentMsg transparentMsg : giftMessage.mMsgComTrans) {
            try {
                if (transparentMsg.msgType == msgType) {
                    byte[] msgData = transparentMsg.msgData;
                    // The bytes are read as UTF-8 decimal text: the bytes of "12" give 12, while
                    // "12a" throws and is caught below, keeping the earlier value.
                    this.parsedValue = Integer.parseInt(new String(msgData, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
