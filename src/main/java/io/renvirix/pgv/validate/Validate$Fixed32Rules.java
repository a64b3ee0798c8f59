package io.renvirix.pgv.validate;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * <pre>
 * Fixed32Rules describes the accepted values for a field
 * of type fixed32.
 * </pre>
 */
public  final class Validate$Fixed32Rules extends
    GeneratedMessageLite<
        Validate$Fixed32Rules, Validate$Fixed32Rules.Builder> implements
    Validate$Fixed32RulesOrBuilder {
  private Validate$Fixed32Rules() {
    in_ = emptyIntList();
    notIn_ = emptyIntList();
  }
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private int const_;
  /**
   * <code>fixed32 const = 1;</code>
   * @return Whether the const field is available.
   */
  @java.lang.Override
  public boolean hasConst() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>fixed32 const = 1;</code>
   * @return The const.
   */
  @java.lang.Override
  public int getConst() {
    return const_;
  }
  /**
   * <code>fixed32 const = 1;</code>
   * @param value The const to set.
   */
  private void setConst(int value) {
    bitField0_ |= 0x00000001;
    const_ = value;
  }
  /**
   * <code>fixed32 const = 1;</code>
   */
  private void clearConst() {
    bitField0_ = (bitField0_ & ~0x00000001);
    const_ = 0;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private int lt_;
  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   * @return Whether the lt field is available.
   */
  @java.lang.Override
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   * @return The lt.
   */
  @java.lang.Override
  public int getLt() {
    return lt_;
  }
  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   * @param value The lt to set.
   */
  private void setLt(int value) {
    bitField0_ |= 0x00000002;
    lt_ = value;
  }
  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   */
  private void clearLt() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lt_ = 0;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private int lte_;
  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   * @return Whether the lte field is available.
   */
  @java.lang.Override
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   * @return The lte.
   */
  @java.lang.Override
  public int getLte() {
    return lte_;
  }
  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   * @param value The lte to set.
   */
  private void setLte(int value) {
    bitField0_ |= 0x00000004;
    lte_ = value;
  }
  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   */
  private void clearLte() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lte_ = 0;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private int gt_;
  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   * @return Whether the gt field is available.
   */
  @java.lang.Override
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   * @return The gt.
   */
  @java.lang.Override
  public int getGt() {
    return gt_;
  }
  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   * @param value The gt to set.
   */
  private void setGt(int value) {
    bitField0_ |= 0x00000008;
    gt_ = value;
  }
  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   */
  private void clearGt() {
    bitField0_ = (bitField0_ & ~0x00000008);
    gt_ = 0;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private int gte_;
  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   * @return Whether the gte field is available.
   */
  @java.lang.Override
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   * @return The gte.
   */
  @java.lang.Override
  public int getGte() {
    return gte_;
  }
  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   * @param value The gte to set.
   */
  private void setGte(int value) {
    bitField0_ |= 0x00000010;
    gte_ = value;
  }
  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   */
  private void clearGte() {
    bitField0_ = (bitField0_ & ~0x00000010);
    gte_ = 0;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private Internal.IntList in_;
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @return A list containing the in.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getInList() {
    return in_;
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @return The count of in.
   */
  @java.lang.Override
  public int getInCount() {
    return in_.size();
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @param index The index of the element to return.
   * @return The in at the given index.
   */
  @java.lang.Override
  public int getIn(int index) {
    return in_.getInt(index);
  }
  private void ensureInIsMutable() {
    if (!in_.isModifiable()) {
      in_ =
          mutableCopy(in_);
     }
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @param index The index to set the value at.
   * @param value The in to set.
   */
  private void setIn(
      int index, int value) {
    ensureInIsMutable();
    in_.setInt(index, value);
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @param value The in to add.
   */
  private void addIn(int value) {
    ensureInIsMutable();
    in_.addInt(value);
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @param values The in to add.
   */
  private void addAllIn(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, in_);
  }
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   */
  private void clearIn() {
    in_ = emptyIntList();
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private Internal.IntList notIn_;
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @return A list containing the notIn.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getNotInList() {
    return notIn_;
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @return The count of notIn.
   */
  @java.lang.Override
  public int getNotInCount() {
    return notIn_.size();
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @param index The index of the element to return.
   * @return The notIn at the given index.
   */
  @java.lang.Override
  public int getNotIn(int index) {
    return notIn_.getInt(index);
  }
  private void ensureNotInIsMutable() {
    if (!notIn_.isModifiable()) {
      notIn_ =
          mutableCopy(notIn_);
     }
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @param index The index to set the value at.
   * @param value The notIn to set.
   */
  private void setNotIn(
      int index, int value) {
    ensureNotInIsMutable();
    notIn_.setInt(index, value);
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @param value The notIn to add.
   */
  private void addNotIn(int value) {
    ensureNotInIsMutable();
    notIn_.addInt(value);
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @param values The notIn to add.
   */
  private void addAllNotIn(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureNotInIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, notIn_);
  }
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   */
  private void clearNotIn() {
    notIn_ = com.google.protobuf.GeneratedMessageLite.emptyIntList();
  }

  public static Validate$Fixed32Rules parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$Fixed32Rules parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Fixed32Rules parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$Fixed32Rules parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Fixed32Rules parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Validate$Fixed32Rules parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Validate$Fixed32Rules parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$Fixed32Rules parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$Fixed32Rules parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$Fixed32Rules parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Validate$Fixed32Rules parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Validate$Fixed32Rules parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Validate$Fixed32Rules prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * Fixed32Rules describes the accepted values for a field
   * of type fixed32.
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Validate$Fixed32Rules, Builder> implements
      Validate$Fixed32RulesOrBuilder {
    // Construct using Validate$Fixed32Rules.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>fixed32 const = 1;</code>
     * @return Whether the const field is available.
     */
    @java.lang.Override
    public boolean hasConst() {
      return instance.hasConst();
    }
    /**
     * <code>fixed32 const = 1;</code>
     * @return The const.
     */
    @java.lang.Override
    public int getConst() {
      return instance.getConst();
    }
    /**
     * <code>fixed32 const = 1;</code>
     * @param value The const to set.
     * @return This builder for chaining.
     */
    public Builder setConst(int value) {
      copyOnWrite();
      instance.setConst(value);
      return this;
    }
    /**
     * <code>fixed32 const = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearConst() {
      copyOnWrite();
      instance.clearConst();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must be less than &#39;lt&#39;.
     * </pre>
     *
     * <code>fixed32 lt = 2;</code>
     * @return Whether the lt field is available.
     */
    @java.lang.Override
    public boolean hasLt() {
      return instance.hasLt();
    }
    /**
     * <pre>
     * Fixed32 field must be less than &#39;lt&#39;.
     * </pre>
     *
     * <code>fixed32 lt = 2;</code>
     * @return The lt.
     */
    @java.lang.Override
    public int getLt() {
      return instance.getLt();
    }
    /**
     * <pre>
     * Fixed32 field must be less than &#39;lt&#39;.
     * </pre>
     *
     * <code>fixed32 lt = 2;</code>
     * @param value The lt to set.
     * @return This builder for chaining.
     */
    public Builder setLt(int value) {
      copyOnWrite();
      instance.setLt(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be less than &#39;lt&#39;.
     * </pre>
     *
     * <code>fixed32 lt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLt() {
      copyOnWrite();
      instance.clearLt();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must be less than or equal to &#39;lte&#39;.
     * </pre>
     *
     * <code>fixed32 lte = 3;</code>
     * @return Whether the lte field is available.
     */
    @java.lang.Override
    public boolean hasLte() {
      return instance.hasLte();
    }
    /**
     * <pre>
     * Fixed32 field must be less than or equal to &#39;lte&#39;.
     * </pre>
     *
     * <code>fixed32 lte = 3;</code>
     * @return The lte.
     */
    @java.lang.Override
    public int getLte() {
      return instance.getLte();
    }
    /**
     * <pre>
     * Fixed32 field must be less than or equal to &#39;lte&#39;.
     * </pre>
     *
     * <code>fixed32 lte = 3;</code>
     * @param value The lte to set.
     * @return This builder for chaining.
     */
    public Builder setLte(int value) {
      copyOnWrite();
      instance.setLte(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be less than or equal to &#39;lte&#39;.
     * </pre>
     *
     * <code>fixed32 lte = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLte() {
      copyOnWrite();
      instance.clearLte();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must be greater than &#39;gt&#39;.
     * </pre>
     *
     * <code>fixed32 gt = 4;</code>
     * @return Whether the gt field is available.
     */
    @java.lang.Override
    public boolean hasGt() {
      return instance.hasGt();
    }
    /**
     * <pre>
     * Fixed32 field must be greater than &#39;gt&#39;.
     * </pre>
     *
     * <code>fixed32 gt = 4;</code>
     * @return The gt.
     */
    @java.lang.Override
    public int getGt() {
      return instance.getGt();
    }
    /**
     * <pre>
     * Fixed32 field must be greater than &#39;gt&#39;.
     * </pre>
     *
     * <code>fixed32 gt = 4;</code>
     * @param value The gt to set.
     * @return This builder for chaining.
     */
    public Builder setGt(int value) {
      copyOnWrite();
      instance.setGt(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be greater than &#39;gt&#39;.
     * </pre>
     *
     * <code>fixed32 gt = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearGt() {
      copyOnWrite();
      instance.clearGt();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must be greater than or equal to &#39;gte&#39;.
     * </pre>
     *
     * <code>fixed32 gte = 5;</code>
     * @return Whether the gte field is available.
     */
    @java.lang.Override
    public boolean hasGte() {
      return instance.hasGte();
    }
    /**
     * <pre>
     * Fixed32 field must be greater than or equal to &#39;gte&#39;.
     * </pre>
     *
     * <code>fixed32 gte = 5;</code>
     * @return The gte.
     */
    @java.lang.Override
    public int getGte() {
      return instance.getGte();
    }
    /**
     * <pre>
     * Fixed32 field must be greater than or equal to &#39;gte&#39;.
     * </pre>
     *
     * <code>fixed32 gte = 5;</code>
     * @param value The gte to set.
     * @return This builder for chaining.
     */
    public Builder setGte(int value) {
      copyOnWrite();
      instance.setGte(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be greater than or equal to &#39;gte&#39;.
     * </pre>
     *
     * <code>fixed32 gte = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearGte() {
      copyOnWrite();
      instance.clearGte();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @return A list containing the in.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getInList() {
      return java.util.Collections.unmodifiableList(
          instance.getInList());
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @return The count of in.
     */
    @java.lang.Override
    public int getInCount() {
      return instance.getInCount();
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @param index The index of the element to return.
     * @return The in at the given index.
     */
    @java.lang.Override
    public int getIn(int index) {
      return instance.getIn(index);
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @param index The index to set the value at.
     * @param value The in to set.
     * @return This builder for chaining.
     */
    public Builder setIn(
        int index, int value) {
      copyOnWrite();
      instance.setIn(index, value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @param value The in to add.
     * @return This builder for chaining.
     */
    public Builder addIn(int value) {
      copyOnWrite();
      instance.addIn(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @param values The in to add.
     * @return This builder for chaining.
     */
    public Builder addAllIn(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllIn(values);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 in = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearIn() {
      copyOnWrite();
      instance.clearIn();
      return this;
    }

    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @return A list containing the notIn.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getNotInList() {
      return java.util.Collections.unmodifiableList(
          instance.getNotInList());
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @return The count of notIn.
     */
    @java.lang.Override
    public int getNotInCount() {
      return instance.getNotInCount();
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @param index The index of the element to return.
     * @return The notIn at the given index.
     */
    @java.lang.Override
    public int getNotIn(int index) {
      return instance.getNotIn(index);
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @param index The index to set the value at.
     * @param value The notIn to set.
     * @return This builder for chaining.
     */
    public Builder setNotIn(
        int index, int value) {
      copyOnWrite();
      instance.setNotIn(index, value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @param value The notIn to add.
     * @return This builder for chaining.
     */
    public Builder addNotIn(int value) {
      copyOnWrite();
      instance.addNotIn(value);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @param values The notIn to add.
     * @return This builder for chaining.
     */
    public Builder addAllNotIn(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllNotIn(values);
      return this;
    }
    /**
     * <pre>
     * Fixed32 field must not be in the provided list of values.
     * </pre>
     *
     * <code>repeated fixed32 not_in = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotIn() {
      copyOnWrite();
      instance.clearNotIn();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Validate$Fixed32Rules();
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
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000\u0001\u0006\u0000" +
              "\u0002\u0006\u0001\u0003\u0006\u0002\u0004\u0006\u0003\u0005\u0006\u0004\u0006" +
              "\u0018\u0007\u0018";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Validate$Fixed32Rules> parser = PARSER;
        if (parser == null) {
          synchronized (Validate$Fixed32Rules.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Validate$Fixed32Rules>(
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


  private static final Validate$Fixed32Rules DEFAULT_INSTANCE;
  static {
    Validate$Fixed32Rules defaultInstance = new Validate$Fixed32Rules();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Validate$Fixed32Rules.class, defaultInstance);
  }

  public static Validate$Fixed32Rules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Validate$Fixed32Rules> PARSER;

  public static com.google.protobuf.Parser<Validate$Fixed32Rules> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
