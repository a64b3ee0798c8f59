/*
 * Declares the read accessors that both Validate$SFixed64Rules and its Builder implement, so
 * callers can read rules from either.
 */
package io.renvirix.pgv.validate;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Validate$SFixed64RulesOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * Each has method reports whether its value was set, since the matching get returns 0 for an
   * unset value.
   */
  boolean hasConst();
  long getConst();

  boolean hasLt();
  long getLt();

  boolean hasLte();
  long getLte();

  boolean hasGt();
  long getGt();

  boolean hasGte();
  long getGte();

  java.util.List<java.lang.Long> getInList();
  int getInCount();
  long getIn(int index);

  java.util.List<java.lang.Long> getNotInList();
  int getNotInCount();
  long getNotIn(int index);
}
