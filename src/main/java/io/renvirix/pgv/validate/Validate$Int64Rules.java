package io.renvirix.pgv.validate;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Validate$Int64Rules extends GeneratedMessageLite<Validate$Int64Rules, Validate$Int64Rules.Builder> implements Validate$Int64RulesOrBuilder {
    public static final int CONST_FIELD_NUMBER = 1;
    private static final Validate$Int64Rules DEFAULT_INSTANCE;
    public static final int GTE_FIELD_NUMBER = 5;
    public static final int GT_FIELD_NUMBER = 4;
    public static final int IN_FIELD_NUMBER = 6;
    public static final int LTE_FIELD_NUMBER = 3;
    public static final int LT_FIELD_NUMBER = 2;
    public static final int NOT_IN_FIELD_NUMBER = 7;
    private static volatile Parser<Validate$Int64Rules> PARSER;
    private int bitField0_;
    private long const_;
    private long gte_;
    private long gt_;
    private long lte_;
    private long lt_;
    private Internal.LongList in_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList notIn_ = GeneratedMessageLite.emptyLongList();

    private Validate$Int64Rules() {
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public boolean hasConst() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getConst() {
        return this.const_;
    }

    private void setConst(long value) {
        this.bitField0_ |= 1;
        this.const_ = value;
    }

    private void clearConst() {
        this.bitField0_ &= -2;
        this.const_ = 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public boolean hasLt() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getLt() {
        return this.lt_;
    }

    private void setLt(long value) {
        this.bitField0_ |= 2;
        this.lt_ = value;
    }

    private void clearLt() {
        this.bitField0_ &= -3;
        this.lt_ = 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public boolean hasLte() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getLte() {
        return this.lte_;
    }

    private void setLte(long value) {
        this.bitField0_ |= 4;
        this.lte_ = value;
    }

    private void clearLte() {
        this.bitField0_ &= -5;
        this.lte_ = 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public boolean hasGt() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getGt() {
        return this.gt_;
    }

    private void setGt(long value) {
        this.bitField0_ |= 8;
        this.gt_ = value;
    }

    private void clearGt() {
        this.bitField0_ &= -9;
        this.gt_ = 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public boolean hasGte() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getGte() {
        return this.gte_;
    }

    private void setGte(long value) {
        this.bitField0_ |= 16;
        this.gte_ = value;
    }

    private void clearGte() {
        this.bitField0_ &= -17;
        this.gte_ = 0;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public List<Long> getInList() {
        return this.in_;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public int getInCount() {
        return this.in_.size();
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getIn(int index) {
        return this.in_.getLong(index);
    }

    private void ensureInIsMutable() {
        if (!this.in_.isModifiable()) {
            this.in_ = GeneratedMessageLite.mutableCopy(this.in_);
        }
    }

    private void setIn(int index, long value) {
        ensureInIsMutable();
        this.in_.setLong(index, value);
    }

    private void addIn(long value) {
        ensureInIsMutable();
        this.in_.addLong(value);
    }

    private void addAllIn(Iterable<? extends Long> values) {
        ensureInIsMutable();
        AbstractMessageLite.addAll(values, this.in_);
    }

    private void clearIn() {
        this.in_ = GeneratedMessageLite.emptyLongList();
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public List<Long> getNotInList() {
        return this.notIn_;
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public int getNotInCount() {
        return this.notIn_.size();
    }

    @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
    public long getNotIn(int index) {
        return this.notIn_.getLong(index);
    }

    private void ensureNotInIsMutable() {
        if (!this.notIn_.isModifiable()) {
            this.notIn_ = GeneratedMessageLite.mutableCopy(this.notIn_);
        }
    }

    private void setNotIn(int index, long value) {
        ensureNotInIsMutable();
        this.notIn_.setLong(index, value);
    }

    private void addNotIn(long value) {
        ensureNotInIsMutable();
        this.notIn_.addLong(value);
    }

    private void addAllNotIn(Iterable<? extends Long> values) {
        ensureNotInIsMutable();
        AbstractMessageLite.addAll(values, this.notIn_);
    }

    private void clearNotIn() {
        this.notIn_ = GeneratedMessageLite.emptyLongList();
    }

    public static Validate$Int64Rules parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Validate$Int64Rules parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Validate$Int64Rules parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Validate$Int64Rules parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Validate$Int64Rules parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Validate$Int64Rules parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Validate$Int64Rules parseFrom(InputStream input) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Validate$Int64Rules parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Validate$Int64Rules parseDelimitedFrom(InputStream input) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Validate$Int64Rules parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Validate$Int64Rules parseFrom(CodedInputStream input) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Validate$Int64Rules parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Validate$Int64Rules) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Validate$Int64Rules prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Validate$Int64Rules, Builder> implements Validate$Int64RulesOrBuilder {
        private Builder() {
            super(Validate$Int64Rules.DEFAULT_INSTANCE);
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public boolean hasConst() {
            return ((Validate$Int64Rules) this.instance).hasConst();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getConst() {
            return ((Validate$Int64Rules) this.instance).getConst();
        }

        public Builder setConst(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setConst(value);
            return this;
        }

        public Builder clearConst() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearConst();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public boolean hasLt() {
            return ((Validate$Int64Rules) this.instance).hasLt();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getLt() {
            return ((Validate$Int64Rules) this.instance).getLt();
        }

        public Builder setLt(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setLt(value);
            return this;
        }

        public Builder clearLt() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearLt();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public boolean hasLte() {
            return ((Validate$Int64Rules) this.instance).hasLte();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getLte() {
            return ((Validate$Int64Rules) this.instance).getLte();
        }

        public Builder setLte(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setLte(value);
            return this;
        }

        public Builder clearLte() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearLte();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public boolean hasGt() {
            return ((Validate$Int64Rules) this.instance).hasGt();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getGt() {
            return ((Validate$Int64Rules) this.instance).getGt();
        }

        public Builder setGt(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setGt(value);
            return this;
        }

        public Builder clearGt() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearGt();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public boolean hasGte() {
            return ((Validate$Int64Rules) this.instance).hasGte();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getGte() {
            return ((Validate$Int64Rules) this.instance).getGte();
        }

        public Builder setGte(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setGte(value);
            return this;
        }

        public Builder clearGte() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearGte();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public List<Long> getInList() {
            return Collections.unmodifiableList(((Validate$Int64Rules) this.instance).getInList());
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public int getInCount() {
            return ((Validate$Int64Rules) this.instance).getInCount();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getIn(int index) {
            return ((Validate$Int64Rules) this.instance).getIn(index);
        }

        public Builder setIn(int index, long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setIn(index, value);
            return this;
        }

        public Builder addIn(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).addIn(value);
            return this;
        }

        public Builder addAllIn(Iterable<? extends Long> values) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).addAllIn(values);
            return this;
        }

        public Builder clearIn() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearIn();
            return this;
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public List<Long> getNotInList() {
            return Collections.unmodifiableList(((Validate$Int64Rules) this.instance).getNotInList());
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public int getNotInCount() {
            return ((Validate$Int64Rules) this.instance).getNotInCount();
        }

        @Override // io.renvirix.pgv.validate.Validate$Int64RulesOrBuilder
        public long getNotIn(int index) {
            return ((Validate$Int64Rules) this.instance).getNotIn(index);
        }

        public Builder setNotIn(int index, long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).setNotIn(index, value);
            return this;
        }

        public Builder addNotIn(long value) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).addNotIn(value);
            return this;
        }

        public Builder addAllNotIn(Iterable<? extends Long> values) {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).addAllNotIn(values);
            return this;
        }

        public Builder clearNotIn() {
            copyOnWrite();
            ((Validate$Int64Rules) this.instance).clearNotIn();
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Validate$Int64Rules();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "const_", "lt_", "lte_", "gt_", "gte_", "in_", "notIn_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000\u0001\u0002\u0000\u0002\u0002\u0001\u0003\u0002\u0002\u0004\u0002\u0003\u0005\u0002\u0004\u0006\u0014\u0007\u0014", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Validate$Int64Rules> parser = PARSER;
                if (parser == null) {
                    synchronized (Validate$Int64Rules.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Validate$Int64Rules defaultInstance = new Validate$Int64Rules();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Validate$Int64Rules.class, defaultInstance);
    }

    public static Validate$Int64Rules getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Validate$Int64Rules> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
