package com.qq.ac.android.live.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LiveProto {
    private LiveProto() {}

    public interface ExtDataOrBuilder extends MessageLiteOrBuilder {

        int getCmd();

        int getType();

        ByteString getData();

        int getPrio();

        int getVersion();
    }

    public static final class ExtData extends
            GeneratedMessageLite<ExtData, ExtData.Builder> implements
                ExtDataOrBuilder {
        private ExtData() {
            data_ = ByteString.EMPTY;
        }
        public static final int CMD_FIELD_NUMBER = 1;
        private int cmd_;
        @java.lang.Override
        public int getCmd() {
            return cmd_;
        }
        private void setCmd(int value) {

            cmd_ = value;
        }
        private void clearCmd() {

            cmd_ = 0;
        }

        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;
        @java.lang.Override
        public int getType() {
            return type_;
        }
        private void setType(int value) {

            type_ = value;
        }
        private void clearType() {

            type_ = 0;
        }

        public static final int DATA_FIELD_NUMBER = 3;
        private ByteString data_;
        @java.lang.Override
        public ByteString getData() {
            return data_;
        }
        private void setData(ByteString value) {
            value.getClass();

            data_ = value;
        }
        private void clearData() {

            data_ = getDefaultInstance().getData();
        }

        public static final int PRIO_FIELD_NUMBER = 4;
        private int prio_;
        @java.lang.Override
        public int getPrio() {
            return prio_;
        }
        private void setPrio(int value) {

            prio_ = value;
        }
        private void clearPrio() {

            prio_ = 0;
        }

        public static final int VERSION_FIELD_NUMBER = 5;
        private int version_;
        @java.lang.Override
        public int getVersion() {
            return version_;
        }
        private void setVersion(int value) {

            version_ = value;
        }
        private void clearVersion() {

            version_ = 0;
        }

        public static ExtData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ExtData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ExtData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ExtData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ExtData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ExtData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ExtData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ExtData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ExtData parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ExtData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ExtData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ExtData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ExtData prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ExtData, Builder> implements
                ExtDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public int getCmd() {
                return instance.getCmd();
            }
            public Builder setCmd(int value) {
                copyOnWrite();
                instance.setCmd(value);
                return this;
            }
            public Builder clearCmd() {
                copyOnWrite();
                instance.clearCmd();
                return this;
            }

            @java.lang.Override
            public int getType() {
                return instance.getType();
            }
            public Builder setType(int value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            @java.lang.Override
            public ByteString getData() {
                return instance.getData();
            }
            public Builder setData(ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            @java.lang.Override
            public int getPrio() {
                return instance.getPrio();
            }
            public Builder setPrio(int value) {
                copyOnWrite();
                instance.setPrio(value);
                return this;
            }
            public Builder clearPrio() {
                copyOnWrite();
                instance.clearPrio();
                return this;
            }

            @java.lang.Override
            public int getVersion() {
                return instance.getVersion();
            }
            public Builder setVersion(int value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ExtData();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "cmd_",
                            "type_",
                            "data_",
                            "prio_",
                            "version_",
                    };
                    // Encoded field layout used by the lite runtime
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u000b\u0002" +
                                    "\u0004\u0003\n\u0004\u0004\u0005\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ExtData> parser = PARSER;
                    if (parser == null) {
                        synchronized (ExtData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ExtData>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ExtData DEFAULT_INSTANCE;
        static {
            ExtData defaultInstance = new ExtData();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ExtData.class, defaultInstance);
        }

        public static ExtData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ExtData> PARSER;

        public static Parser<ExtData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
