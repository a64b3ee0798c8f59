package io.renvirix.pgv.validate;

import com.google.protobuf.GeneratedMessageLite;

import java.util.List;

/**
 * <pre>
 * SInt32 specifies the constraints that can be applied
 * to validate a signed 32-bit integer.
 * </pre>
 */
public final class Validate$SInt32Rules extends
    GeneratedMessageLite<Validate$SInt32Rules, Validate$SInt32Rules.Builder> implements
    Validate$SInt32RulesOrBuilder {

  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private int const_;

  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  @Override
  public int getConst() {
    return const_;
  }

  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  @Override
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  private void setConst(int value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }

  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private int lt_;

  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  @Override
  public int getLt() {
    return lt_;
  }

  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  @Override
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  private void setLt(int value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }

  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private int lte_;

  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  @Override
  public int getLte() {
    return lte_;
  }

  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  @Override
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  private void setLte(int value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }

  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private int gt_;

  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  @Override
  public int getGt() {
    return gt_;
  }

  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  @Override
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  private void setGt(int value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }

  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private int gte_;

  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  @Override
  public int getGte() {
    return gte_;
  }

  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  @Override
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  private void setGte(int value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }

  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.IntList in_ = emptyIntList();

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  @Override
  public List<Integer>
      getInList() {
    return in_;
  }

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  @Override
  public int getInCount() {
    return in_.size();
  }
  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  @Override
  public int getIn(int index) {
    return in_.getInt(index);
  }
  private void ensureInIsMutable() {
    com.google.protobuf.Internal.IntList tmp = in_;
    if (!tmp.isModifiable()) {
      in_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  private void setIn(
      int index, int value) {
    ensureInIsMutable();
    in_.setInt(index, value);
  }

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  private void addIn(int value) {
    ensureInIsMutable();
    in_.addInt(value);
  }

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  private void addAllIn(
      Iterable<? extends Integer> values) {
    ensureInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, in_);
  }

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  private void clearIn() {
    in_ = emptyIntList();
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.IntList notIn_ = emptyIntList();

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  @Override
  public List<Integer>
      getNotInList() {
    return notIn_;
  }

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  @Override
  public int getNotInCount() {
    return notIn_.size();
  }
  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  @Override
  public int getNotIn(int index) {
    return notIn_.getInt(index);
  }
  private void ensureNotInIsMutable() {
    com.google.protobuf.Internal.IntList tmp = notIn_;
    if (!tmp.isModifiable()) {
      notIn_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  private void setNotIn(
      int index, int value) {
    ensureNotInIsMutable();
    notIn_.setInt(index, value);
  }

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  private void addNotIn(int value) {
    ensureNotInIsMutable();
    notIn_.addInt(value);
  }

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  private void addAllNotIn(
      Iterable<? extends Integer> values) {
    ensureNotInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, notIn_);
  }

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  private void clearNotIn() {
    notIn_ = emptyIntList();
  }

  public static Validate$SInt32Rules parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SInt32Rules parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SInt32Rules parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SInt32Rules parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SInt32Rules parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Validate$SInt32Rules parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$SInt32Rules parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$SInt32Rules parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$SInt32Rules parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$SInt32Rules parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$SInt32Rules parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$SInt32Rules parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$SInt32Rules prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * SInt32 specifies the constraints that can be applied
   * to validate a signed 32-bit integer.
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Validate$SInt32Rules, Builder> implements
      Validate$SInt32RulesOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * Specifies that this field must be the given value
     * </pre>
     *
     * <code>sint32 const = 1;</code>
     */
    @Override
    public int getConst() {
      return instance.getConst();
    }
    /**
     * <pre>
     * Specifies that this field must be the given value
     * </pre>
     *
     * <code>sint32 const = 1;</code>
     */
    @Override
    public boolean hasConst() {
      return instance.hasConst();
    }
    /**
     * <pre>
     * Specifies that this field must be the given value
     * </pre>
     *
     * <code>sint32 const = 1;</code>
     */
    public Builder setConst(int value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    /**
     * <pre>
     * Specifies that this field must be the given value
     * </pre>
     *
     * <code>sint32 const = 1;</code>
     */
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be less than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 lt = 2;</code>
     */
    @Override
    public int getLt() {
      return instance.getLt();
    }
    /**
     * <pre>
     * Specifies that this field must be less than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 lt = 2;</code>
     */
    @Override
    public boolean hasLt() {
      return instance.hasLt();
    }
    /**
     * <pre>
     * Specifies that this field must be less than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 lt = 2;</code>
     */
    public Builder setLt(int value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    /**
     * <pre>
     * Specifies that this field must be less than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 lt = 2;</code>
     */
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be less than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 lte = 3;</code>
     */
    @Override
    public int getLte() {
      return instance.getLte();
    }
    /**
     * <pre>
     * Specifies that this field must be less than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 lte = 3;</code>
     */
    @Override
    public boolean hasLte() {
      return instance.hasLte();
    }
    /**
     * <pre>
     * Specifies that this field must be less than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 lte = 3;</code>
     */
    public Builder setLte(int value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    /**
     * <pre>
     * Specifies that this field must be less than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 lte = 3;</code>
     */
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be greater than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 gt = 4;</code>
     */
    @Override
    public int getGt() {
      return instance.getGt();
    }
    /**
     * <pre>
     * Specifies that this field must be greater than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 gt = 4;</code>
     */
    @Override
    public boolean hasGt() {
      return instance.hasGt();
    }
    /**
     * <pre>
     * Specifies that this field must be greater than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 gt = 4;</code>
     */
    public Builder setGt(int value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    /**
     * <pre>
     * Specifies that this field must be greater than the specified value,
     * exclusive
     * </pre>
     *
     * <code>sint32 gt = 4;</code>
     */
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be greater than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 gte = 5;</code>
     */
    @Override
    public int getGte() {
      return instance.getGte();
    }
    /**
     * <pre>
     * Specifies that this field must be greater than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 gte = 5;</code>
     */
    @Override
    public boolean hasGte() {
      return instance.hasGte();
    }
    /**
     * <pre>
     * Specifies that this field must be greater than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 gte = 5;</code>
     */
    public Builder setGte(int value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    /**
     * <pre>
     * Specifies that this field must be greater than or equal to the
     * specified value, inclusive
     * </pre>
     *
     * <code>sint32 gte = 5;</code>
     */
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    @Override
    public List<Integer>
        getInList() {
      return java.util.Collections.unmodifiableList(
          instance.getInList());
    }
    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    @Override
    public int getInCount() {
      return instance.getInCount();
    }    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    @Override
    public int getIn(int index) {
      return instance.getIn(index);
    }    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    public Builder setIn(
        int index, int value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    public Builder addIn(int value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    public Builder addAllIn(
        Iterable<? extends Integer> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }    /**
     * <pre>
     * Specifies that this field must be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 in = 6;</code>
     */
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    @Override
    public List<Integer>
        getNotInList() {
      return java.util.Collections.unmodifiableList(
          instance.getNotInList());
    }
    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    @Override
    public int getNotInCount() {
      return instance.getNotInCount();
    }    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    @Override
    public int getNotIn(int index) {
      return instance.getNotIn(index);
    }    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    public Builder setNotIn(
        int index, int value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    public Builder addNotIn(int value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }

    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    public Builder addAllNotIn(
        Iterable<? extends Integer> values) {
      copyOnWrite();
      instance.addAllNotIn(values);
      return this;
    }    /**
     * <pre>
     * Specifies that this field must not be within this set of integers
     * </pre>
     *
     * <code>repeated sint32 not_in = 7;</code>
     */
    public Builder clearNotIn() {
      copyOnWrite();
      instance.clearNotIn();
      return this;
    }

  }
  @Override
  @SuppressWarnings("unchecked")
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$SInt32Rules();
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
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000\u0001\u000f\u0000\u0002" +
              "\u000f\u0001\u0003\u000f\u0002\u0004\u000f\u0003\u0005\u000f\u0004\u0006!" +
              "\u0007!";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Validate$SInt32Rules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$SInt32Rules.class) {
            parser = PARSER;
            if (parser == null) {
              parser = 
                  new DefaultInstanceBasedParser<Validate$SInt32Rules>(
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


  private static final Validate$SInt32Rules DEFAULT_INSTANCE;
  static {
    Validate$SInt32Rules defaultInstance = new Validate$SInt32Rules();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Validate$SInt32Rules.class, defaultInstance);
  }

  public static Validate$SInt32Rules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Validate$SInt32Rules> PARSER;

  public static com.google.protobuf.Parser<Validate$SInt32Rules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
