package io.renvirix.pgv.validate;

/**
 * Read-only view shared by the message and its Builder. getX returns 0 whether the field is unset
 * or set to 0, so use hasX to tell them apart. The in and not_in lists start empty and become
 * empty again when cleared.
 */
public interface Validate$Int32RulesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>optional int32 const = 1;</code>
   */
  boolean hasConst();
  /**
   * <code>optional int32 const = 1;</code>
   */
  int getConst();

  /**
   * <code>optional int32 lt = 2;</code>
   */
  boolean hasLt();
  /**
   * <code>optional int32 lt = 2;</code>
   */
  int getLt();

  /**
   * <code>optional int32 lte = 3;</code>
   */
  boolean hasLte();
  /**
   * <code>optional int32 lte = 3;</code>
   */
  int getLte();

  /**
   * <code>optional int32 gt = 4;</code>
   */
  boolean hasGt();
  /**
   * <code>optional int32 gt = 4;</code>
   */
  int getGt();

  /**
   * <code>optional int32 gte = 5;</code>
   */
  boolean hasGte();
  /**
   * <code>optional int32 gte = 5;</code>
   */
  int getGte();

  /**
   * <code>repeated int32 in = 6;</code>
   */
  java.util.List<Integer> getInList();
  /**
   * <code>repeated int32 in = 6;</code>
   */
  int getInCount();
  /**
   * <code>repeated int32 in = 6;</code>
   */
  int getIn(int index);

  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  java.util.List<Integer> getNotInList();
  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  int getNotInCount();
  /**
   * <code>repeated int32 not_in = 7;</code>
   */
  int getNotIn(int index);
}
