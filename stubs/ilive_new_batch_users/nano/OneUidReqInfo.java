package ilive_new_batch_users.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live user server's one asked user (not served): uid (field 1), clientType (field 2).
 */
public final class OneUidReqInfo extends MessageNano {
    public long uid;
    public int clientType;

    public static OneUidReqInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OneUidReqInfo(), data);
    }

    /**
     * uid and clientType are written even at 0, where nano-generated code would leave them out;
     * the decoded values are the same.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, uid);
        output.writeInt32(2, clientType);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        size += CodedOutputByteBufferNano.computeInt32Size(2, clientType);
        return size;
    }

    @Override
    public OneUidReqInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                uid = input.readInt64();
            } else if (tag == 16) {
                clientType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
