package com.tencent.protobuf.iliveGiftInfoNew.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live gift server's gift click effect (not served): plain fields; no caller here reads
 * it from the wire, so reading skips every field.
 */
public final class GiftNewEffect extends MessageNano {
    public int effectNum;
    public String effectId;
    public int effectType;
    public String effectWord;

    @Override
    public GiftNewEffect mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
