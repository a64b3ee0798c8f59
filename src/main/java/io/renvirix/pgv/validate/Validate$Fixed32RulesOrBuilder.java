package io.renvirix.pgv.validate;

/**
 * Read-only view shared by the message and its Builder, so code that only inspects rules can
 * accept either. Each fixed32 value is held in a Java int, so values above 2147483647 come back
 * negative: 4294967295 reads as -1, and comparing it against lt or gt needs
 * Integer.compareUnsigned rather than plain less-than. A scalar getter returns 0 when the field is
 * unset, so check its has method to tell "no bound" from an explicit bound of 0. The in and not_in
 * lists are empty, never absent, when no values were given.
 */
public  interface Validate$Fixed32RulesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>fixed32 const = 1;</code>
   * @return Whether the const field is available.
   */
  boolean hasConst();
  /**
   * <code>fixed32 const = 1;</code>
   * @return The const.
   */
  int getConst();

  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   * @return Whether the lt field is available.
   */
  boolean hasLt();
  /**
   * <pre>
   * Fixed32 field must be less than &#39;lt&#39;.
   * </pre>
   *
   * <code>fixed32 lt = 2;</code>
   * @return The lt.
   */
  int getLt();

  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   * @return Whether the lte field is available.
   */
  boolean hasLte();
  /**
   * <pre>
   * Fixed32 field must be less than or equal to &#39;lte&#39;.
   * </pre>
   *
   * <code>fixed32 lte = 3;</code>
   * @return The lte.
   */
  int getLte();

  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   * @return Whether the gt field is available.
   */
  boolean hasGt();
  /**
   * <pre>
   * Fixed32 field must be greater than &#39;gt&#39;.
   * </pre>
   *
   * <code>fixed32 gt = 4;</code>
   * @return The gt.
   */
  int getGt();

  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   * @return Whether the gte field is available.
   */
  boolean hasGte();
  /**
   * <pre>
   * Fixed32 field must be greater than or equal to &#39;gte&#39;.
   * </pre>
   *
   * <code>fixed32 gte = 5;</code>
   * @return The gte.
   */
  int getGte();

  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @return A list containing the in.
   */
  java.util.List<java.lang.Integer> getInList();
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @return The count of in.
   */
  int getInCount();
  /**
   * <pre>
   * Fixed32 field must be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 in = 6;</code>
   * @param index The index of the element to return.
   * @return The in at the given index.
   */
  int getIn(int index);

  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @return A list containing the notIn.
   */
  java.util.List<java.lang.Integer> getNotInList();
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @return The count of notIn.
   */
  int getNotInCount();
  /**
   * <pre>
   * Fixed32 field must not be in the provided list of values.
   * </pre>
   *
   * <code>repeated fixed32 not_in = 7;</code>
   * @param index The index of the element to return.
   * @return The notIn at the given index.
   */
  int getNotIn(int index);
}
