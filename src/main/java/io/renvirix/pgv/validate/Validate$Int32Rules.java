package io.renvirix.pgv.validate;


/**
 * Describes the constraints applied to {@code int32} values
 */
public  final class Validate$Int32Rules extends
    com.google.protobuf.GeneratedMessageLite<
        Validate$Int32Rules, Validate$Int32Rules.Builder> implements
    Validate$Int32RulesOrBuilder {
  private Validate$Int32Rules() {
    in_ = emptyIntList();
    notIn_ = emptyIntList();
  }
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private int const_;
  /**
   * <code>optional int32 const = 1;</code>
   */
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 const = 1;</code>
   */
  public int getConst() {
    return const_;
  }
  private void setConst(int value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private int lt_;
  /**
   * <code>optional int32 lt = 2;</code>
   */
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int32 lt = 2;</code>
   */
  public int getLt() {
    return lt_;
  }
  private void setLt(int value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private int lte_;
  /**
   * <code>optional int32 lte = 3;</code>
   */
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int32 lte = 3;</code>
   */
  public int getLte() {
    return lte_;
  }
  private void setLte(int value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private int gt_;
  /**
   * <code>optional int32 gt = 4;</code>
   */
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 gt = 4;</code>
   */
  public int getGt() {
    return gt_;
  }
  private void setGt(int value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private int gte_;
  /**
   * <code>optional int32 gte = 5;</code>
   */
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 gte = 5;</code>
   */
  public int getGte() {
    return gte_;
  }
  private void setGte(int value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.IntList in_;
  /**
   * <code>repeated int32 in = 6;</code>
   */
  public java.util.List<Integer>
      getInList() {
    return in_;
  }
  /**
   * <code>repeated int32 in = 6;</code>
   */
  public int getInCount() {
    return in_.size();
  }
  /**
   * <code>repeated int32 in = 6;</code>
   */
  public int getIn(int index) {
    return in_.getInt(index);
  }
  private void ensureInIsMutable() {
    if (!in_.isModifiable()) {
      in_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(in_);
     }
  }
  private void setIn(
      int index, int value) {
    ensureInIsMutable();
    in_.setInt(index, value);
  }
  private void addIn(int value) {
    ensureInIsMutable();
    in_.addInt(value);
  }
  private void addAllIn(
      java.lang.Iterable<? extends Integer> values) {
    ensureInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, in_);
  }
  private void clearIn() {
    in_ = emptyIntList();
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.IntList notIn_;
  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  public java.util.List<Integer>
      getNotInList() {
    return notIn_;
  }
  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  public int getNotInCount() {
    return notIn_.size();
  }
  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  public int getNotIn(int index) {
    return notIn_.getInt(index);
  }
  private void ensureNotInIsMutable() {
    if (!notIn_.isModifiable()) {
      notIn_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(notIn_);
     }
  }
  private void setNotIn(
      int index, int value) {
    ensureNotInIsMutable();
    notIn_.setInt(index, value);
  }
  private void addNotIn(int value) {
    ensureNotInIsMutable();
    notIn_.addInt(value);
  }
  private void addAllNotIn(
      java.lang.Iterable<? extends Integer> values) {
    ensureNotInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, notIn_);
  }
  private void clearNotIn() {
    notIn_ = emptyIntList();
  }

  public static Validate$Int32Rules parseFrom(
          java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$Int32Rules parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Int32Rules parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$Int32Rules parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Int32Rules parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$Int32Rules parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Int32Rules parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$Int32Rules parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$Int32Rules parseFrom(
          com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$Int32Rules parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$Int32Rules parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$Int32Rules parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$Int32Rules prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Describes the constraints applied to {@code int32} values
   */
  public  static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Validate$Int32Rules, Builder> implements
      Validate$Int32RulesOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }



    /**
     * <code>optional int32 const = 1;</code>
     */
    public boolean hasConst() {
      return instance.hasConst();
    }
    /**
     * <code>optional int32 const = 1;</code>
     */
    public int getConst() {
      return instance.getConst();
    }
    /**
     * <code>optional int32 const = 1;</code>
     */
    public Builder setConst(int value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    /**
     * <code>optional int32 const = 1;</code>
     */
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    /**
     * <code>optional int32 lt = 2;</code>
     */
    public boolean hasLt() {
      return instance.hasLt();
    }
    /**
     * <code>optional int32 lt = 2;</code>
     */
    public int getLt() {
      return instance.getLt();
    }
    /**
     * <code>optional int32 lt = 2;</code>
     */
    public Builder setLt(int value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    /**
     * <code>optional int32 lt = 2;</code>
     */
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    /**
     * <code>optional int32 lte = 3;</code>
     */
    public boolean hasLte() {
      return instance.hasLte();
    }
    /**
     * <code>optional int32 lte = 3;</code>
     */
    public int getLte() {
      return instance.getLte();
    }
    /**
     * <code>optional int32 lte = 3;</code>
     */
    public Builder setLte(int value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    /**
     * <code>optional int32 lte = 3;</code>
     */
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    /**
     * <code>optional int32 gt = 4;</code>
     */
    public boolean hasGt() {
      return instance.hasGt();
    }
    /**
     * <code>optional int32 gt = 4;</code>
     */
    public int getGt() {
      return instance.getGt();
    }
    /**
     * <code>optional int32 gt = 4;</code>
     */
    public Builder setGt(int value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    /**
     * <code>optional int32 gt = 4;</code>
     */
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    /**
     * <code>optional int32 gte = 5;</code>
     */
    public boolean hasGte() {
      return instance.hasGte();
    }
    /**
     * <code>optional int32 gte = 5;</code>
     */
    public int getGte() {
      return instance.getGte();
    }
    /**
     * <code>optional int32 gte = 5;</code>
     */
    public Builder setGte(int value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    /**
     * <code>optional int32 gte = 5;</code>
     */
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    /**
     * <code>repeated int32 in = 6;</code>
     */
    public java.util.List<Integer>
        getInList() {
      return java.util.Collections.unmodifiableList(
          instance.getInList());
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public int getInCount() {
      return instance.getInCount();
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public int getIn(int index) {
      return instance.getIn(index);
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public Builder setIn(
        int index, int value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public Builder addIn(int value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public Builder addAllIn(
        java.lang.Iterable<? extends Integer> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }
    /**
     * <code>repeated int32 in = 6;</code>
     */
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public java.util.List<Integer>
        getNotInList() {
      return java.util.Collections.unmodifiableList(
          instance.getNotInList());
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public int getNotInCount() {
      return instance.getNotInCount();
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public int getNotIn(int index) {
      return instance.getNotIn(index);
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public Builder setNotIn(
        int index, int value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public Builder addNotIn(int value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public Builder addAllNotIn(
        java.lang.Iterable<? extends Integer> values) {
      copyOnWrite();
      instance.addAllNotIn(values);
      return this;
    }
    /**
     * <code>repeated int32 not_in = 7;</code>
     */
    public Builder clearNotIn() {
      copyOnWrite();
      instance.clearNotIn();
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$Int32Rules();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "const_",
            "lt_",
            "lte_",
            "gt_",
            "gte_",
            "in_",
            "notIn_",
          };
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000\u0001\u0004\u0000" +
              "\u0002\u0004\u0001\u0003\u0004\u0002\u0004\u0004\u0003\u0005\u0004\u0004\u0006" +
              "\u0016\u0007\u0016";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Validate$Int32Rules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$Int32Rules.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Validate$Int32Rules>(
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


  private static final Validate$Int32Rules DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Validate$Int32Rules();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Validate$Int32Rules.class, DEFAULT_INSTANCE);
  }

  public static Validate$Int32Rules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Validate$Int32Rules> PARSER;

  public static com.google.protobuf.Parser<Validate$Int32Rules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
