package io.renvirix.pgv.validate;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its Builder, so code can read rules from either. The
 * uint64 fields are held in a Java long, so values above Long.MAX_VALUE come back negative. For
 * example, 18446744073709551615 reads as -1L, so compare with Long.compareUnsigned, not the <
 * operator. An unset optional field reads as 0; use has* to tell it apart from an explicit 0. The
 * in and not_in lists start empty rather than null.
 */
public interface Validate$UInt64RulesOrBuilder extends
    // @@protoc_insertion_point(interface_extends:validate.UInt64Rules)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * Const specifies that this field must be exactly the specified value
   * </pre>
   *
   * <code>optional uint64 const = 1;</code>
   */
  boolean hasConst();
  /**
   * <pre>
   * Const specifies that this field must be exactly the specified value
   * </pre>
   *
   * <code>optional uint64 const = 1;</code>
   */
  long getConst();

  /**
   * <pre>
   * Lt specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>optional uint64 lt = 2;</code>
   */
  boolean hasLt();
  /**
   * <pre>
   * Lt specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>optional uint64 lt = 2;</code>
   */
  long getLt();

  /**
   * <pre>
   * Lte specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>optional uint64 lte = 3;</code>
   */
  boolean hasLte();
  /**
   * <pre>
   * Lte specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>optional uint64 lte = 3;</code>
   */
  long getLte();

  /**
   * <pre>
   * Gt specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>optional uint64 gt = 4;</code>
   */
  boolean hasGt();
  /**
   * <pre>
   * Gt specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>optional uint64 gt = 4;</code>
   */
  long getGt();

  /**
   * <pre>
   * Gte specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>optional uint64 gte = 5;</code>
   */
  boolean hasGte();
  /**
   * <pre>
   * Gte specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>optional uint64 gte = 5;</code>
   */
  long getGte();

  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  List<Long> getInList();
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  int getInCount();
  /**
   * <pre>
   * in and not_in values
   * </pre>
   *
   * <code>repeated uint64 in = 6;</code>
   */
  long getIn(int index);

  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  List<Long> getNotInList();
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  int getNotInCount();
  /**
   * <code>repeated uint64 not_in = 7;</code>
   */
  long getNotIn(int index);
}
