package ilive_new_batch_users.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Stand-in for the live user server's typed user field (not served): tid (field 1), value (field 2), strValue (field 3).
 */
public final class tlv extends MessageNano {
    public int tid;
    public long value;
    public byte[] strValue = WireFormatNano.EMPTY_BYTES;

    public static tlv parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new tlv(), data);
    }

    /**
     * All three fields are written even at their defaults, an empty strValue included, where
     * nano-generated code writes none of them; the decoded message is the same.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, tid);
        output.writeInt64(2, value);
        output.writeBytes(3, strValue);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, tid);
        size += CodedOutputByteBufferNano.computeInt64Size(2, value);
        size += CodedOutputByteBufferNano.computeBytesSize(3, strValue);
        return size;
    }

    @Override
    public tlv mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                tid = input.readInt32();
            } else if (tag == 16) {
                value = input.readInt64();
            } else if (tag == 26) {
                strValue = input.readBytes();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
