package ilive_new_batch_users.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the live user server's one user's fields (not served): uid (field 1), tlvs (field 2).
 */
public final class UserTlvInfo extends MessageNano {
    public long uid;
    public tlv[] tlvs = new tlv[0];

    public static UserTlvInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserTlvInfo(), data);
    }

    /**
     * uid is written even when 0, where nano-generated code skips a default scalar, so the bytes
     * can be longer but decode to the same message.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, uid);
        for (tlv m : tlvs) {
            output.writeMessage(2, m);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        for (tlv m : tlvs) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, m);
        }
        return size;
    }

    @Override
    public UserTlvInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                uid = input.readInt64();
            } else if (tag == 18) {
                tlv m = new tlv();
                input.readMessage(m);
                tlv[] a = Arrays.copyOf(tlvs, tlvs.length + 1);
                a[tlvs.length] = m;
                tlvs = a;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
