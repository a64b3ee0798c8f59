/*
 * Answers a property query by running the owning query's find() and reading one property from each
 * result through ShadowBox.value, so a converted property yields its database value. The
 * constructor keeps the query's shadow, distinct() only sets a flag, and each find or sum call
 * recomputes the values from the table as it is at that moment. findStrings casts each value to
 * String, while findLongs and sum pass each through ShadowQueryBuilder.toLong, so the property's
 * stored type must suit the call.
 */
package com.qq.ac.android.host;

import io.objectbox.Property;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's stand-in for ObjectBox's native property query (see ShadowBoxStore): one property's
 * values in the query's results, in their order, nulls left out; distinct() keeps each value once
 * (strings ignoring case).
 */
@Implements(PropertyQuery.class)
public class ShadowPropertyQuery {

  /**
   * Returned by distinct() so that the caller's chain goes on with the real object.
   */
  @RealObject private PropertyQuery realPropertyQuery;

  private ShadowQuery<?> query;
  private Property<?> property;
  /**
   * Set by distinct() and never cleared; values() reads it on each call.
   */
  private boolean distinct;

  @Implementation
  protected void __constructor__(Query<?> query, Property<?> property) {
    this.query = Shadow.extract(query);
    this.property = property;
  }

  @Implementation
  protected PropertyQuery distinct() {
    distinct = true;
    return realPropertyQuery;
  }

  @Implementation
  protected String[] findStrings() {
    List<Object> values = values();
    String[] result = new String[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (String) values.get(i);
    }
    return result;
  }

  @Implementation
  protected long[] findLongs() {
    List<Object> values = values();
    long[] result = new long[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ShadowQueryBuilder.toLong(values.get(i));
    }
    return result;
  }

  @Implementation
  protected long sum() {
    long sum = 0;
    for (Object value : values()) {
      sum += ShadowQueryBuilder.toLong(value);
    }
    return sum;
  }

  private List<Object> values() {
    List<Object> values = new ArrayList<>();
    Set<Object> seen = new HashSet<>();
    // Case-insensitive, so with distinct() "Abc" and "abc" count as one value and the first one in
    // result order is kept.
    Set<String> seenStrings = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    for (Object entity : query.find()) {
      Object value = ShadowBox.value(entity, property);
      if (value == null) {
        continue;
      }
      // Set.add returns false for a value already seen, which skips it; non-string values compare
      // by equals, so a Long 5 and an Integer 5 both stay.
      if (distinct && !(value instanceof String ? seenStrings.add((String) value) : seen.add(value))) {
        continue;
      }
      values.add(value);
    }
    return values;
  }
}
