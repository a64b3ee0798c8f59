package com.tencent.protobuf.getBalanceSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live balance server's typed extra message (not served): its type (field 1) and
 * its bytes (field 2).
 */
public final class TransMsg extends MessageNano {
    public int msgType;
    public byte[] msgData = WireFormatNano.EMPTY_BYTES;

    /**
     * Both fields are always written, even a zero msgType or empty msgData, where
     * javanano-generated code would leave out fields still at their defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, msgType);
        output.writeBytes(2, msgData);
    }

    @Override
    protected int computeSerializedSize() {
        return CodedOutputByteBufferNano.computeInt32Size(1, msgType)
                + CodedOutputByteBufferNano.computeBytesSize(2, msgData);
    }

    @Override
    public TransMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                msgType = input.readInt32();
            } else if (tag == 18) {
                msgData = input.readBytes();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
