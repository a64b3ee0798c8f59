package com.tencent.protobuf.getBalanceSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the live balance server's answer message (not served): result (field 1), error
 * message (2), balance (3) and the typed extra messages (4).
 */
public final class GetBalanceRsp extends MessageNano {
    public int result;
    public String errMsg = "";
    public long balance;
    public TransMsg[] multiTransMsg = new TransMsg[0];

    public static GetBalanceRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBalanceRsp(), data);
    }

    /**
     * Unlike javanano-generated code, which leaves out fields still at their defaults, this writes
     * every field, even a zero result or balance and an empty errMsg, so the bytes run longer. A
     * parser still reads back the same values.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, result);
        output.writeString(2, errMsg);
        output.writeInt64(3, balance);
        for (TransMsg m : multiTransMsg) {
            output.writeMessage(4, m);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = CodedOutputByteBufferNano.computeInt32Size(1, result)
                + CodedOutputByteBufferNano.computeStringSize(2, errMsg)
                + CodedOutputByteBufferNano.computeInt64Size(3, balance);
        for (TransMsg m : multiTransMsg) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, m);
        }
        return size;
    }

    @Override
    public GetBalanceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        List<TransMsg> msgs = new ArrayList<>(Arrays.asList(multiTransMsg));
        while (true) {
            int tag = input.readTag();
            if (tag == 8) {
                result = input.readInt32();
            } else if (tag == 18) {
                errMsg = input.readString();
            } else if (tag == 24) {
                balance = input.readInt64();
            } else if (tag == 34) {
                TransMsg m = new TransMsg();
                input.readMessage(m);
                msgs.add(m);
            } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                multiTransMsg = msgs.toArray(new TransMsg[0]);
                return this;
            }
        }
    }
}
