/*
 * Read-only view implemented by both the FloatRules message and its builder, exposing five
 * optional float bounds with presence checks and two repeated float lists.
 */
package io.renvirix.pgv.validate;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Validate$FloatRulesOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * An unset bound reads as 0, so call its has method before relying on the getter.
   */
  boolean hasConst();
  float getConst();

  boolean hasLt();
  float getLt();

  boolean hasLte();
  float getLte();

  boolean hasGt();
  float getGt();

  boolean hasGte();
  float getGte();

  java.util.List<Float> getInList();
  int getInCount();
  float getIn(int index);

  java.util.List<Float> getNotInList();
  int getNotInCount();
  float getNotIn(int index);
}
