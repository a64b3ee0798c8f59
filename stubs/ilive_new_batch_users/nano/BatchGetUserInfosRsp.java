package ilive_new_batch_users.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the live user server's user answer (not served): result (field 1), infos (field 2).
 */
public final class BatchGetUserInfosRsp extends MessageNano {
    public int result;
    public UserTlvInfo[] infos = new UserTlvInfo[0];

    public static BatchGetUserInfosRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetUserInfosRsp(), data);
    }

    /**
     * result is written even when 0, where nano-generated code leaves a zero scalar out, so these
     * bytes can differ from the generated message's while decoding to the same values.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, result);
        for (UserTlvInfo m : infos) {
            output.writeMessage(2, m);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        for (UserTlvInfo m : infos) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, m);
        }
        return size;
    }

    @Override
    public BatchGetUserInfosRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                result = input.readInt32();
            } else if (tag == 18) {
                UserTlvInfo m = new UserTlvInfo();
                input.readMessage(m);
                UserTlvInfo[] a = Arrays.copyOf(infos, infos.length + 1);
                a[infos.length] = m;
                infos = a;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
