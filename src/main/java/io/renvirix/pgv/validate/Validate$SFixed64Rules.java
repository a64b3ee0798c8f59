package io.renvirix.pgv.validate;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

public final class Validate$SFixed64Rules extends
    GeneratedMessageLite<
        Validate$SFixed64Rules, Validate$SFixed64Rules.Builder> implements
    Validate$SFixed64RulesOrBuilder {
  private Validate$SFixed64Rules() {
    in_ = emptyLongList();
    notIn_ = emptyLongList();
  }
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private long const_;
  @java.lang.Override
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public long getConst() {
    return const_;
  }
  private void setConst(long value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0L;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private long lt_;
  @java.lang.Override
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public long getLt() {
    return lt_;
  }
  private void setLt(long value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0L;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private long lte_;
  @java.lang.Override
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public long getLte() {
    return lte_;
  }
  private void setLte(long value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0L;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private long gt_;
  @java.lang.Override
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public long getGt() {
    return gt_;
  }
  private void setGt(long value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0L;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private long gte_;
  @java.lang.Override
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public long getGte() {
    return gte_;
  }
  private void setGte(long value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0L;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.LongList in_;
  @java.lang.Override
  public java.util.List<java.lang.Long>
      getInList() {
    return in_;
  }
  @java.lang.Override
  public int getInCount() {
    return in_.size();
  }
  @java.lang.Override
  public long getIn(int index) {
    return in_.getLong(index);
  }
  private void ensureInIsMutable() {
    com.google.protobuf.Internal.LongList tmp = in_;
    if (!tmp.isModifiable()) {
      in_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setIn(
      int index, long value) {
    ensureInIsMutable();
    in_.setLong(index, value);
  }
  private void addIn(long value) {
    ensureInIsMutable();
    in_.addLong(value);
  }
  private void addAllIn(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, in_);
  }
  private void clearIn() {
    in_ = emptyLongList();
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.LongList notIn_;
  @java.lang.Override
  public java.util.List<java.lang.Long>
      getNotInList() {
    return notIn_;
  }
  @java.lang.Override
  public int getNotInCount() {
    return notIn_.size();
  }
  @java.lang.Override
  public long getNotIn(int index) {
    return notIn_.getLong(index);
  }
  private void ensureNotInIsMutable() {
    com.google.protobuf.Internal.LongList tmp = notIn_;
    if (!tmp.isModifiable()) {
      notIn_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setNotIn(
      int index, long value) {
    ensureNotInIsMutable();
    notIn_.setLong(index, value);
  }
  private void addNotIn(long value) {
    ensureNotInIsMutable();
    notIn_.addLong(value);
  }
  private void addAllNotIn(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureNotInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, notIn_);
  }
  private void clearNotIn() {
    notIn_ = emptyLongList();
  }

  public static Validate$SFixed64Rules parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SFixed64Rules parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SFixed64Rules parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SFixed64Rules parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SFixed64Rules parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SFixed64Rules parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SFixed64Rules parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$SFixed64Rules parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$SFixed64Rules parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$SFixed64Rules parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$SFixed64Rules parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$SFixed64Rules parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$SFixed64Rules prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Validate$SFixed64Rules, Builder> implements
      Validate$SFixed64RulesOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean hasConst() {
      return instance.hasConst();
    }
    @java.lang.Override
    public long getConst() {
      return instance.getConst();
    }
    public Builder setConst(long value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    @java.lang.Override
    public boolean hasLt() {
      return instance.hasLt();
    }
    @java.lang.Override
    public long getLt() {
      return instance.getLt();
    }
    public Builder setLt(long value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    @java.lang.Override
    public boolean hasLte() {
      return instance.hasLte();
    }
    @java.lang.Override
    public long getLte() {
      return instance.getLte();
    }
    public Builder setLte(long value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    @java.lang.Override
    public boolean hasGt() {
      return instance.hasGt();
    }
    @java.lang.Override
    public long getGt() {
      return instance.getGt();
    }
    public Builder setGt(long value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    @java.lang.Override
    public boolean hasGte() {
      return instance.hasGte();
    }
    @java.lang.Override
    public long getGte() {
      return instance.getGte();
    }
    public Builder setGte(long value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    @java.lang.Override
    public java.util.List<java.lang.Long>
        getInList() {
      return java.util.Collections.unmodifiableList(
          instance.getInList());
    }
    @java.lang.Override
    public int getInCount() {
      return instance.getInCount();
    }
    @java.lang.Override
    public long getIn(int index) {
      return instance.getIn(index);
    }
    public Builder setIn(
        int index, long value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }
    public Builder addIn(long value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }
    public Builder addAllIn(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    @java.lang.Override
    public java.util.List<java.lang.Long>
        getNotInList() {
      return java.util.Collections.unmodifiableList(
          instance.getNotInList());
    }
    @java.lang.Override
    public int getNotInCount() {
      return instance.getNotInCount();
    }
    @java.lang.Override
    public long getNotIn(int index) {
      return instance.getNotIn(index);
    }
    public Builder setNotIn(
        int index, long value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }
    public Builder addNotIn(long value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }
    public Builder addAllNotIn(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllNotIn(values);
      return this;
    }
    public Builder clearNotIn() {
      copyOnWrite();
      instance.clearNotIn();
      return this;
    }

  }
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$SFixed64Rules();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "const_",
            "lt_",
            "lte_",
            "gt_",
            "gte_",
            "in_",
            "notIn_",
          };
          // Encoded field layout read by the protobuf runtime
          java.lang.String info =
              "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\u0002\0\u0001\u000e\0\u0002\u000e\u0001\u0003\u000e\u0002\u0004\u000e\u0003\u0005\u000e\u0004\u0006 \u0007 ";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Validate$SFixed64Rules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$SFixed64Rules.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Validate$SFixed64Rules>(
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


  private static final Validate$SFixed64Rules DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Validate$SFixed64Rules();
    GeneratedMessageLite.registerDefaultInstance(
      Validate$SFixed64Rules.class, DEFAULT_INSTANCE);
  }

  public static Validate$SFixed64Rules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Validate$SFixed64Rules> PARSER;

  public static com.google.protobuf.Parser<Validate$SFixed64Rules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
