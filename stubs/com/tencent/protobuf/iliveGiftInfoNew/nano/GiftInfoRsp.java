package com.tencent.protobuf.iliveGiftInfoNew.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live gift server's one gift of the gift list (not served): plain fields; no caller here reads
 * it from the wire, so reading skips every field.
 */
public final class GiftInfoRsp extends MessageNano {
    public int giftId;
    public String giftName = "";
    public int price;
    public int defaultNum;
    public int priority;
    public long timestamp;
    public String smallIcon = "";
    public String middleIcon = "";
    public String bigIcon = "";
    public int giftType;
    public String apngUrl = "";
    public String effectId = "";
    public String comment = "";
    public int nobelType;
    public int effectType;
    public int giftScene;
    public String activeIcon = "";
    public String giftComment = "";
    public boolean isLocked;
    public String tagUrl = "";
    public int giftExtType;
    public PackageGiftExtInfo packageGiftInfo;
    public GiftNewEffect[] clickEffectList = new GiftNewEffect[0];
    public TransMsg[] multiTransMsg = new TransMsg[0];

    @Override
    public GiftInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
