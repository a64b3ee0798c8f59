package com.tencent.trpcprotocol.ilive.ilivePlayChannelSvr;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for the live play-channel server's protobuf messages (not served), with the members
 * the tree calls: the channel list request (no-cache flag, field 1) and its answer (whether the
 * anchor's tags need setting up, field 1), read and written in the protobuf wire format.
 */
public final class ilivePlayChannelSvr {
    private ilivePlayChannelSvr() {
    }

    public static final class GetChannelListReq {
        private final int noCache;

        private GetChannelListReq(int noCache) {
            this.noCache = noCache;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (noCache != 0) {
                    out.writeInt32(1, noCache);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private int noCache;

            public Builder setNoCache(int noCache) {
                this.noCache = noCache;
                return this;
            }

            public GetChannelListReq build() {
                return new GetChannelListReq(noCache);
            }
        }
    }

    public static final class GetChannelListRsp {
        private int initSelect;

        public int getInitSelect() {
            return initSelect;
        }

        public static GetChannelListRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            GetChannelListRsp rsp = new GetChannelListRsp();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == 8) {
                        rsp.initSelect = in.readInt32();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return rsp;
        }
    }
}
