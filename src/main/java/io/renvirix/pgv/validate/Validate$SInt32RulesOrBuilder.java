package io.renvirix.pgv.validate;

import java.util.List;

/**
 * Read side shared by the message and its Builder; the Builder answers from its current instance
 * and wraps the lists in unmodifiable views. Each has method reports a presence bit, so an
 * explicit zero can be told from an unset bound, whose getter also returns zero. The repeated in
 * and not_in fields have no presence flag, so an empty list is the only sign that none were given.
 */
public interface Validate$SInt32RulesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  int getConst();
  /**
   * <pre>
   * Specifies that this field must be the given value
   * </pre>
   *
   * <code>sint32 const = 1;</code>
   */
  boolean hasConst();

  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  int getLt();
  /**
   * <pre>
   * Specifies that this field must be less than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 lt = 2;</code>
   */
  boolean hasLt();

  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  int getLte();
  /**
   * <pre>
   * Specifies that this field must be less than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 lte = 3;</code>
   */
  boolean hasLte();

  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  int getGt();
  /**
   * <pre>
   * Specifies that this field must be greater than the specified value,
   * exclusive
   * </pre>
   *
   * <code>sint32 gt = 4;</code>
   */
  boolean hasGt();

  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  int getGte();
  /**
   * <pre>
   * Specifies that this field must be greater than or equal to the
   * specified value, inclusive
   * </pre>
   *
   * <code>sint32 gte = 5;</code>
   */
  boolean hasGte();

  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  List<Integer> getInList();
  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  int getInCount();
  /**
   * <pre>
   * Specifies that this field must be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 in = 6;</code>
   */
  int getIn(int index);

  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  List<Integer> getNotInList();
  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  int getNotInCount();
  /**
   * <pre>
   * Specifies that this field must not be within this set of integers
   * </pre>
   *
   * <code>repeated sint32 not_in = 7;</code>
   */
  int getNotIn(int index);
}
