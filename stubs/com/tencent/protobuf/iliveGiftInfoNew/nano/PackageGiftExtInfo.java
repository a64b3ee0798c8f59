package com.tencent.protobuf.iliveGiftInfoNew.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live gift server's backpack part of a gift (not served): plain fields; no caller here reads
 * it from the wire, so reading skips every field.
 */
public final class PackageGiftExtInfo extends MessageNano {
    public int num;
    public int willExpireNum;
    public long willExpireTs;

    @Override
    public PackageGiftExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
