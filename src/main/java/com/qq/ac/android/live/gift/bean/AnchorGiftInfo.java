/*
 * Builds a gift model from a raw gift info response. It copies the response fields, sorts the
 * click effects and reads an extra price from embedded JSON messages. Callers go through the
 * single Companion instance, whose transRawDataToGiftInfo returns a fully filled AnchorGiftInfo;
 * the instance accessors then expose buzPrice and type. The price key, price type and default type
 * are mutable statics, so changing them affects every later conversion and every new instance.
 */
package com.qq.ac.android.live.gift.bean;

import androidx.annotation.RequiresApi;

import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.protobuf.iliveGiftInfoNew.nano.GiftInfoRsp;
import com.tencent.protobuf.iliveGiftInfoNew.nano.PackageGiftExtInfo;
import com.tencent.protobuf.iliveGiftInfoNew.nano.TransMsg;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public final class AnchorGiftInfo extends GiftInfo {
    public static final Companion Companion = new Companion();
    /**
     * Only transparent messages with this type are scanned for the price key.
     */
    public static final int msgType = 1002;
    public static String priceKey = "buz_price";
    public static int priceType = 1;
    /**
     * Left at zero; new instances start with this type and keep it unless a non-zero buzPrice is
     * found.
     */
    public static int defaultType;
    public int type = defaultType;
    public int buzPrice;

    public static final String getPriceKey() {
        return priceKey;
    }

    public static final int getPriceType() {
        return priceType;
    }

    public static final int getMsgType() {
        return msgType;
    }

    public final int getType() {
        return this.type;
    }

    public final int getBuzPrice() {
        return this.buzPrice;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setBuzPrice(int buzPrice) {
        this.buzPrice = buzPrice;
    }

    public static final class Companion {
        private Companion() {
        }

        @RequiresApi(19)
        public final AnchorGiftInfo transRawDataToGiftInfo(GiftInfoRsp giftInfoRsp) {
            // The response must be non-null, and so must its clickEffectList and multiTransMsg
            // arrays, since their lengths are read without checks.
            AnchorGiftInfo anchorGiftInfo = new AnchorGiftInfo();
            anchorGiftInfo.mGiftId = giftInfoRsp.giftId;
            anchorGiftInfo.mGiftName = giftInfoRsp.giftName;
            anchorGiftInfo.mPrice = giftInfoRsp.price;
            anchorGiftInfo.mDefaultCount = giftInfoRsp.defaultNum;
            anchorGiftInfo.mPriority = giftInfoRsp.priority;
            anchorGiftInfo.mTimestamp = giftInfoRsp.timestamp;
            anchorGiftInfo.mSmallIcon = giftInfoRsp.smallIcon;
            anchorGiftInfo.mMiddleIcon = giftInfoRsp.middleIcon;
            anchorGiftInfo.mBigIcon = giftInfoRsp.bigIcon;
            anchorGiftInfo.mGiftType = giftInfoRsp.giftType;
            anchorGiftInfo.mApngUrl = giftInfoRsp.apngUrl;
            anchorGiftInfo.mEffectId = giftInfoRsp.effectId;
            anchorGiftInfo.mComment = giftInfoRsp.comment;
            anchorGiftInfo.mNobelType = giftInfoRsp.nobelType;
            anchorGiftInfo.mEffectType = giftInfoRsp.effectType;
            anchorGiftInfo.mGiftScene = giftInfoRsp.giftScene;
            anchorGiftInfo.mActiveIcon = giftInfoRsp.activeIcon;
            anchorGiftInfo.mGiftComment = giftInfoRsp.giftComment;
            anchorGiftInfo.mIsLocked = giftInfoRsp.isLocked;
            anchorGiftInfo.mTagUrl = giftInfoRsp.tagUrl;
            anchorGiftInfo.mGiftExtType = GiftExtType.getTypeByValue(giftInfoRsp.giftExtType);
            PackageGiftExtInfo packageGiftExtInfo = giftInfoRsp.packageGiftInfo;
            // Without package info the package counts keep their defaults.
            if (packageGiftExtInfo != null) {
                anchorGiftInfo.totalCount = packageGiftExtInfo.num;
                anchorGiftInfo.expiryCount = packageGiftExtInfo.willExpireNum;
                anchorGiftInfo.expiryTimeStamp = packageGiftExtInfo.willExpireTs;
            }
            ArrayList<com.tencent.ilivesdk.giftservice_interface.model.GiftInfo.GiftNewEffect> arrayList = new ArrayList<>();
            com.tencent.protobuf.iliveGiftInfoNew.nano.GiftNewEffect[] giftNewEffectArr = giftInfoRsp.clickEffectList;
            // When there are no click effects, mClickEffectList is never assigned and keeps
            // whatever the base class holds.
            if (giftNewEffectArr.length != 0) {
                for (com.tencent.protobuf.iliveGiftInfoNew.nano.GiftNewEffect giftNewEffect : giftInfoRsp.clickEffectList) {
                    // Each effect is created as an inner instance bound to the new gift object.
                    com.tencent.ilivesdk.giftservice_interface.model.GiftInfo.GiftNewEffect giftNewEffect2 = anchorGiftInfo.new GiftNewEffect();
                    giftNewEffect2.mEffectNum = giftNewEffect.effectNum;
                    giftNewEffect2.mEffectId = giftNewEffect.effectId;
                    giftNewEffect2.mEffectType = giftNewEffect.effectType;
                    giftNewEffect2.mEffectWord = giftNewEffect.effectWord;
                    arrayList.add(giftNewEffect2);
                }
                // Click effects in ascending order of effect count
                Collections.sort(arrayList, (first, second) -> Integer.compare(first.mEffectNum, second.mEffectNum));
                // For example, effect counts 10, 1, 5 are stored as 1, 5, 10.
                anchorGiftInfo.mClickEffectList = arrayList;
            }
            TransMsg[] transMsgArr = giftInfoRsp.multiTransMsg;
            // Every matching message is read in turn, so a later one with the key overwrites the
            // buzPrice set by an earlier one.
            for (TransMsg transMsg : transMsgArr) {
                try {
                    if (transMsg.msgType == AnchorGiftInfo.getMsgType()) {
                        JSONObject jSONObject = new JSONObject(transMsg.msgData);
                        // For msgData {"buz_price":30} this sets buzPrice to 30; a message without
                        // the key leaves buzPrice as it was.
                        if (jSONObject.has(AnchorGiftInfo.getPriceKey())) {
                            anchorGiftInfo.setBuzPrice(jSONObject.getInt(AnchorGiftInfo.getPriceKey()));
                        }
                        // A non-zero price moves type to the price type, 1 by default; a zero
                        // price leaves type untouched rather than resetting it.
                        if (anchorGiftInfo.getBuzPrice() != 0) {
                            anchorGiftInfo.setType(AnchorGiftInfo.getPriceType());
                        }
                    }
                } catch (Exception e) {
                    // Bad JSON or a non-integer price only skips that message; the loop goes on
                    // with the rest.
                    e.printStackTrace();
                }
            }
            return anchorGiftInfo;
        }
    }
}
