package ilive_new_batch_users.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the live user server's user query (not served): uinReqInfo (field 1), tids (field 2), roomid (field 3).
 */
public final class BatchGetUserInfosReq extends MessageNano {
    public OneUidReqInfo[] uinReqInfo = new OneUidReqInfo[0];
    public int[] tids = new int[0];
    public long roomid;

    public static BatchGetUserInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetUserInfosReq(), data);
    }

    /**
     * Every field is written even at its default, so roomid 0 still costs a tag and a byte,
     * whereas nano-generated code writes a scalar only when it differs from its default; the bytes
     * can be longer but decode alike.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (OneUidReqInfo m : uinReqInfo) {
            output.writeMessage(1, m);
        }
        for (int v : tids) {
            output.writeInt32(2, v);
        }
        output.writeInt64(3, roomid);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (OneUidReqInfo m : uinReqInfo) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, m);
        }
        for (int v : tids) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, v);
        }
        size += CodedOutputByteBufferNano.computeInt64Size(3, roomid);
        return size;
    }

    @Override
    public BatchGetUserInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                OneUidReqInfo m = new OneUidReqInfo();
                input.readMessage(m);
                OneUidReqInfo[] a = Arrays.copyOf(uinReqInfo, uinReqInfo.length + 1);
                a[uinReqInfo.length] = m;
                uinReqInfo = a;
            } else if (tag == 16) {
                // Only unpacked tids under tag 16 are read here; packed tids under tag 18, which
                // nano-generated code also accepts, reach the unknown-field branch and are
                // dropped.
                tids = Arrays.copyOf(tids, tids.length + 1);
                tids[tids.length - 1] = input.readInt32();
            } else if (tag == 24) {
                roomid = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
