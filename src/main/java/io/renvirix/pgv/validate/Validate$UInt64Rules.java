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

/**
 * Protobuf type {@code validate.UInt64Rules}
 */
public final class Validate$UInt64Rules extends
    GeneratedMessageLite<Validate$UInt64Rules,
        Validate$UInt64Rules.Builder> implements
    // @@protoc_insertion_point(message_implements:validate.UInt64Rules)
    Validate$UInt64RulesOrBuilder {
  private Validate$UInt64Rules() {
    in_ = emptyLongList();
    notIn_ = emptyLongList();
  }
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private long const_;
  /**
   * <code>optional uint64 const = 1;</code>
   */
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional uint64 const = 1;</code>
   */
  public long getConst() {
    return const_;
  }
  /**
   * <code>optional uint64 const = 1;</code>
   */
  private void setConst(long value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }
  /**
   * <code>optional uint64 const = 1;</code>
   */
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0L;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private long lt_;
  /**
   * <code>optional uint64 lt = 2;</code>
   */
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional uint64 lt = 2;</code>
   */
  public long getLt() {
    return lt_;
  }
  /**
   * <code>optional uint64 lt = 2;</code>
   */
  private void setLt(long value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }
  /**
   * <code>optional uint64 lt = 2;</code>
   */
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0L;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private long lte_;
  /**
   * <code>optional uint64 lte = 3;</code>
   */
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional uint64 lte = 3;</code>
   */
  public long getLte() {
    return lte_;
  }
  /**
   * <code>optional uint64 lte = 3;</code>
   */
  private void setLte(long value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }
  /**
   * <code>optional uint64 lte = 3;</code>
   */
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0L;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private long gt_;
  /**
   * <code>optional uint64 gt = 4;</code>
   */
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional uint64 gt = 4;</code>
   */
  public long getGt() {
    return gt_;
  }
  /**
   * <code>optional uint64 gt = 4;</code>
   */
  private void setGt(long value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }
  /**
   * <code>optional uint64 gt = 4;</code>
   */
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0L;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private long gte_;
  /**
   * <code>optional uint64 gte = 5;</code>
   */
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional uint64 gte = 5;</code>
   */
  public long getGte() {
    return gte_;
  }
  /**
   * <code>optional uint64 gte = 5;</code>
   */
  private void setGte(long value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }
  /**
   * <code>optional uint64 gte = 5;</code>
   */
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0L;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private Internal.LongList in_;
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  public List<Long>
      getInList() {
    return in_;
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  public int getInCount() {
    return in_.size();
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  public long getIn(int index) {
    return in_.getLong(index);
  }
  private void ensureInIsMutable() {
    if (!in_.isModifiable()) {
      in_ =
          mutableCopy(in_);
     }
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  private void setIn(
      int index, long value) {
    ensureInIsMutable();
    in_.setLong(index, value);
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  private void addIn(long value) {
    ensureInIsMutable();
    in_.addLong(value);
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  private void addAllIn(
      Iterable<? extends Long> values) {
    ensureInIsMutable();
    AbstractMessageLite.addAll(
        values, in_);
  }
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  private void clearIn() {
    in_ = emptyLongList();
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private Internal.LongList notIn_;
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  public List<Long>
      getNotInList() {
    return notIn_;
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  public int getNotInCount() {
    return notIn_.size();
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  public long getNotIn(int index) {
    return notIn_.getLong(index);
  }
  private void ensureNotInIsMutable() {
    if (!notIn_.isModifiable()) {
      notIn_ =
          mutableCopy(notIn_);
     }
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  private void setNotIn(
      int index, long value) {
    ensureNotInIsMutable();
    notIn_.setLong(index, value);
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  private void addNotIn(long value) {
    ensureNotInIsMutable();
    notIn_.addLong(value);
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  private void addAllNotIn(
      Iterable<? extends Long> values) {
    ensureNotInIsMutable();
    AbstractMessageLite.addAll(
        values, notIn_);
  }
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  private void clearNotIn() {
    notIn_ = emptyLongList();
  }

  public static Validate$UInt64Rules parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$UInt64Rules parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$UInt64Rules parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$UInt64Rules parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$UInt64Rules parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$UInt64Rules parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$UInt64Rules parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$UInt64Rules parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$UInt64Rules parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$UInt64Rules parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$UInt64Rules parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$UInt64Rules parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$UInt64Rules prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code validate.UInt64Rules}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Validate$UInt64Rules, Builder> implements
      // @@protoc_insertion_point(builder_implements:validate.UInt64Rules)
      Validate$UInt64RulesOrBuilder {
    // Construct using Validate$UInt64Rules.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional uint64 const = 1;</code>
     */
    public boolean hasConst() {
      return instance.hasConst();
    }
    /**
     * <code>optional uint64 const = 1;</code>
     */
    public long getConst() {
      return instance.getConst();
    }
    /**
     * <code>optional uint64 const = 1;</code>
     */
    public Builder setConst(long value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    /**
     * <code>optional uint64 const = 1;</code>
     */
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    /**
     * <code>optional uint64 lt = 2;</code>
     */
    public boolean hasLt() {
      return instance.hasLt();
    }
    /**
     * <code>optional uint64 lt = 2;</code>
     */
    public long getLt() {
      return instance.getLt();
    }
    /**
     * <code>optional uint64 lt = 2;</code>
     */
    public Builder setLt(long value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    /**
     * <code>optional uint64 lt = 2;</code>
     */
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    /**
     * <code>optional uint64 lte = 3;</code>
     */
    public boolean hasLte() {
      return instance.hasLte();
    }
    /**
     * <code>optional uint64 lte = 3;</code>
     */
    public long getLte() {
      return instance.getLte();
    }
    /**
     * <code>optional uint64 lte = 3;</code>
     */
    public Builder setLte(long value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    /**
     * <code>optional uint64 lte = 3;</code>
     */
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    /**
     * <code>optional uint64 gt = 4;</code>
     */
    public boolean hasGt() {
      return instance.hasGt();
    }
    /**
     * <code>optional uint64 gt = 4;</code>
     */
    public long getGt() {
      return instance.getGt();
    }
    /**
     * <code>optional uint64 gt = 4;</code>
     */
    public Builder setGt(long value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    /**
     * <code>optional uint64 gt = 4;</code>
     */
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    /**
     * <code>optional uint64 gte = 5;</code>
     */
    public boolean hasGte() {
      return instance.hasGte();
    }
    /**
     * <code>optional uint64 gte = 5;</code>
     */
    public long getGte() {
      return instance.getGte();
    }
    /**
     * <code>optional uint64 gte = 5;</code>
     */
    public Builder setGte(long value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    /**
     * <code>optional uint64 gte = 5;</code>
     */
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public List<Long>
        getInList() {
      return Collections.unmodifiableList(
          instance.getInList());
    }
    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public int getInCount() {
      return instance.getInCount();
    }    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public long getIn(int index) {
      return instance.getIn(index);
    }
    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public Builder setIn(
        int index, long value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }
    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public Builder addIn(long value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }
    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public Builder addAllIn(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }
    /**
     * <pre>
     * in and not_in values
     * </pre>
     *
     * <code>repeated uint64 in = 6;</code>
     */
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public List<Long>
        getNotInList() {
      return Collections.unmodifiableList(
          instance.getNotInList());
    }
    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public int getNotInCount() {
      return instance.getNotInCount();
    }    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public long getNotIn(int index) {
      return instance.getNotIn(index);
    }
    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public Builder setNotIn(
        int index, long value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }
    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public Builder addNotIn(long value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }
    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public Builder addAllNotIn(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllNotIn(values);
      return this;
    }
    /**
     * <code>repeated uint64 not_in = 7;</code>
     */
    public Builder clearNotIn() {
      copyOnWrite();
      instance.clearNotIn();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:validate.UInt64Rules)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$UInt64Rules();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names in the order the lite runtime's schema descriptor refers to them
        Object[] objects = new Object[] {
            "bitField0_", "const_", "lt_", "lte_", "gt_", "gte_", "in_", "notIn_",
        };
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\u0002\0\u0001\u0003\0\u0002\u0003\u0001\u0003\u0003\u0002\u0004\u0003\u0003\u0005\u0003\u0004\u0006\u0015\u0007\u0015",
            objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Validate$UInt64Rules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$UInt64Rules.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Validate$UInt64Rules>(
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


  // @@protoc_insertion_point(class_scope:validate.UInt64Rules)
  private static final Validate$UInt64Rules DEFAULT_INSTANCE;
  static {
    Validate$UInt64Rules defaultInstance = new Validate$UInt64Rules();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Validate$UInt64Rules.class, defaultInstance);
  }

  public static Validate$UInt64Rules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Validate$UInt64Rules> PARSER;

  public static Parser<Validate$UInt64Rules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
