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

/**
 * Protobuf type {@code FloatRules}
 */
public final class Validate$FloatRules extends
GeneratedMessageLite<Validate$FloatRules, Validate$FloatRules.Builder> implements
Validate$FloatRulesOrBuilder {
  // Presence bits: const=0x01, lt=0x02, lte=0x04, gt=0x08, gte=0x10
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private float const_;
  @Override
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public float getConst() {
    return const_;
  }
  private void setConst(float value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0F;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private float lt_;
  @Override
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public float getLt() {
    return lt_;
  }
  private void setLt(float value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0F;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private float lte_;
  @Override
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public float getLte() {
    return lte_;
  }
  private void setLte(float value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0F;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private float gt_;
  @Override
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @Override
  public float getGt() {
    return gt_;
  }
  private void setGt(float value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0F;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private float gte_;
  @Override
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @Override
  public float getGte() {
    return gte_;
  }
  private void setGte(float value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0F;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private Internal.FloatList in_ =
      emptyFloatList();
  @Override
  public java.util.List<Float>
      getInList() {
    return in_;
  }
  @Override
  public int getInCount() {
    return in_.size();
  }
  @Override
  public float getIn(int index) {
    return in_.getFloat(index);
  }
  private void setIn(
      int index, float value) {
    ensureInIsMutable();
    in_.setFloat(index, value);
  }
  private void addIn(float value) {
    ensureInIsMutable();
    in_.addFloat(value);
  }
  private void addAllIn(
      Iterable<? extends Float> values) {
    ensureInIsMutable();
    AbstractMessageLite.addAll(
        values, in_);
  }
  private void clearIn() {
    in_ = emptyFloatList();
  }
  private void ensureInIsMutable() {
    Internal.FloatList tmp = in_;
    if (!tmp.isModifiable()) {
      in_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private Internal.FloatList notIn_ =
      emptyFloatList();
  @Override
  public java.util.List<Float>
      getNotInList() {
    return notIn_;
  }
  @Override
  public int getNotInCount() {
    return notIn_.size();
  }
  @Override
  public float getNotIn(int index) {
    return notIn_.getFloat(index);
  }
  private void setNotIn(
      int index, float value) {
    ensureNotInIsMutable();
    notIn_.setFloat(index, value);
  }
  private void addNotIn(float value) {
    ensureNotInIsMutable();
    notIn_.addFloat(value);
  }
  private void addAllNotIn(
      Iterable<? extends Float> values) {
    ensureNotInIsMutable();
    AbstractMessageLite.addAll(
        values, notIn_);
  }
  private void clearNotIn() {
    notIn_ = emptyFloatList();
  }
  private void ensureNotInIsMutable() {
    Internal.FloatList tmp = notIn_;
    if (!tmp.isModifiable()) {
      notIn_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  public static Validate$FloatRules parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$FloatRules parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$FloatRules parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$FloatRules parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$FloatRules parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$FloatRules parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$FloatRules parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$FloatRules parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$FloatRules parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$FloatRules parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$FloatRules parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Validate$FloatRules parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$FloatRules prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code FloatRules}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Validate$FloatRules, Builder> implements
      Validate$FloatRulesOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasConst() {
      return instance.hasConst();
    }
    @Override
    public float getConst() {
      return instance.getConst();
    }
    public Builder setConst(float value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    @Override
    public boolean hasLt() {
      return instance.hasLt();
    }
    @Override
    public float getLt() {
      return instance.getLt();
    }
    public Builder setLt(float value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    @Override
    public boolean hasLte() {
      return instance.hasLte();
    }
    @Override
    public float getLte() {
      return instance.getLte();
    }
    public Builder setLte(float value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    @Override
    public boolean hasGt() {
      return instance.hasGt();
    }
    @Override
    public float getGt() {
      return instance.getGt();
    }
    public Builder setGt(float value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    @Override
    public boolean hasGte() {
      return instance.hasGte();
    }
    @Override
    public float getGte() {
      return instance.getGte();
    }
    public Builder setGte(float value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    @Override
    public java.util.List<Float>
        getInList() {
      return java.util.Collections.unmodifiableList(
          instance.getInList());
    }
    @Override
    public int getInCount() {
      return instance.getInCount();
    }
    @Override
    public float getIn(int index) {
      return instance.getIn(index);
    }
    public Builder setIn(
        int index, float value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }
    public Builder addIn(float value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }
    public Builder addAllIn(
        Iterable<? extends Float> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    @Override
    public java.util.List<Float>
        getNotInList() {
      return java.util.Collections.unmodifiableList(
          instance.getNotInList());
    }
    @Override
    public int getNotInCount() {
      return instance.getNotInCount();
    }
    @Override
    public float getNotIn(int index) {
      return instance.getNotIn(index);
    }
    public Builder setNotIn(
        int index, float value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }
    public Builder addNotIn(float value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }
    public Builder addAllNotIn(
        Iterable<? extends Float> values) {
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
  @Override
  @SuppressWarnings({"unchecked"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$FloatRules();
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
          // Encoded field layout read by the protobuf lite runtime
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000"
              + "\u0001\u0001\u0000\u0002\u0001\u0001\u0003\u0001\u0002\u0004"
              + "\u0001\u0003\u0005\u0001\u0004\u0006\u0013\u0007\u0013";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Validate$FloatRules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$FloatRules.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


  private static final Validate$FloatRules DEFAULT_INSTANCE;
  static {
    Validate$FloatRules defaultInstance = new Validate$FloatRules();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Validate$FloatRules.class, defaultInstance);
  }

  public static Validate$FloatRules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Validate$FloatRules> PARSER;

  public static com.google.protobuf.Parser<Validate$FloatRules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
