/*
 * Records a query as a list of Condition trees plus a list of comparators; build() then folds the
 * list into a single AND tree and hands it, with a copy of the orders, to the new Query's shadow.
 * Each condition method wraps its operands in a Condition tagged by an op string and passes it to
 * add(), which either appends it or, right after or(), replaces the last entry with an OR of that
 * entry and the new one. Matching reads each property through ShadowBox.value, so a converted
 * value is compared in its stored form, and numbers, booleans, dates and chars are compared as
 * longs.
 */
package com.qq.ac.android.host;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's stand-in for ObjectBox's native query builder (see ShadowBoxStore): collects the
 * conditions, each on the entity's field that its Property names, and the sort orders. Conditions
 * are joined with AND; or() joins the last one and the next one with OR. As in the native core, a
 * null value matches no condition but isNull, and string conditions ignore case.
 */
@Implements(QueryBuilder.class)
public class ShadowQueryBuilder<T> {

  /** One condition, or (for "or") two joined. */
  static final class Condition {
    /**
     * One of and, or, null, eq, ne, lt, le, gt, ge or in; and and or use only left and right, all
     * other ops use only property and value.
     */
    final String op;
    final Property<?> property;
    /**
     * Not final so that setParameter can replace it after build; holds a Long, String, String[] or
     * long[], or null for isNull.
     */
    Object value;
    final Condition left;
    final Condition right;

    Condition(String op, Property<?> property, Object value) {
      this(op, property, value, null, null);
    }

    Condition(String op, Property<?> property, Object value, Condition left, Condition right) {
      this.op = op;
      this.property = property;
      this.value = value;
      this.left = left;
      this.right = right;
    }

    /**
     * Example: equal(a, 1), or(), equal(b, 2), equal(c, 3) builds and(or(a=1, b=2), c=3), so a row
     * needs c = 3 and either a = 1 or b = 2.
     */
    boolean matches(Object entity) {
      switch (op) {
        case "and":
          return left.matches(entity) && right.matches(entity);
        case "or":
          return left.matches(entity) || right.matches(entity);
        default:
          break;
      }
      // Only leaf conditions get this far, since and and or have already returned.
      Object actual = ShadowBox.value(entity, property);
      if (op.equals("null")) {
        return actual == null;
      }
      // A null stored value fails every leaf op except isNull, ne and in included, so notEqual(p,
      // 5) does not match a row whose p is null.
      if (actual == null) {
        return false;
      }
      if (value instanceof String) {
        boolean equal = actual instanceof String && ((String) actual).equalsIgnoreCase((String) value);
        // For eq this is the case-insensitive equality; for any other op with a string value it is
        // the negation of that, as ne needs.
        return op.equals("eq") == equal;
      }
      if (value instanceof String[]) {
        for (String s : (String[]) value) {
          if (actual instanceof String && ((String) actual).equalsIgnoreCase(s)) {
            return true;
          }
        }
        return false;
      }
      // Computed before the long[] check, so a string stored value under a numeric condition
      // throws IllegalArgumentException here.
      long v = toLong(actual);
      if (value instanceof long[]) {
        for (long l : (long[]) value) {
          if (l == v) {
            return true;
          }
        }
        return false;
      }
      // Example: greater(p, 10) on a row with p = 12 gives v = 12 and x = 10 and returns true; a
      // boolean stored value counts as 1 or 0.
      long x = (Long) value;
      switch (op) {
        case "eq": return v == x;
        case "ne": return v != x;
        case "lt": return v < x;
        case "le": return v <= x;
        case "gt": return v > x;
        case "ge": return v >= x;
        default: throw new IllegalStateException(op);
      }
    }

    /** Gives the value to each condition on the property (Query.setParameter). */
    void setParameter(Property<?> p, Object newValue) {
      // Only and and or set left, and they always set right as well, so the walk reaches every
      // leaf.
      if (left != null) {
        left.setParameter(p, newValue);
        right.setParameter(p, newValue);
      } else if (property == p) {
        value = newValue;
      }
    }
  }

  /**
   * Turns a stored value into a long for comparisons, sums and findLongs: a Date gives its epoch
   * milliseconds, a Boolean 1 or 0 and a Character its code, while longValue truncates fractional
   * numbers.
   */
  static long toLong(Object value) {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    if (value instanceof Boolean) {
      return (Boolean) value ? 1 : 0;
    }
    if (value instanceof Date) {
      return ((Date) value).getTime();
    }
    if (value instanceof Character) {
      return (Character) value;
    }
    throw new IllegalArgumentException("Not a number property value: " + value);
  }

  @RealObject private QueryBuilder<T> realBuilder;

  /**
   * Kept for build(), which passes it both to the Query and to the query's shadow.
   */
  private Box<T> box;
  private final List<Condition> conditions = new ArrayList<>();
  /**
   * Set by or() and cleared by the next add(), so each or() joins exactly one following condition.
   */
  private boolean orNext;
  private final List<Comparator<Object>> orders = new ArrayList<>();

  @Implementation
  protected void __constructor__(Box<T> box, long storeHandle, String entityName) {
    this.box = box;
  }

  @Implementation
  protected Query<T> build() {
    // Handle 0, no eager relations, no filter and no comparator; ShadowQuery's constructor ignores
    // them all, and set() below supplies what the query evaluates.
    Query<T> query = ReflectionHelpers.callConstructor(Query.class,
        ClassParameter.from(Box.class, box),
        ClassParameter.from(long.class, 0L),
        ClassParameter.from(List.class, null),
        ClassParameter.from(QueryFilter.class, null),
        ClassParameter.from(Comparator.class, null));
    // A left fold: conditions [x, y, z] become and(and(x, y), z); with no conditions all stays
    // null.
    Condition all = null;
    for (Condition c : conditions) {
      all = all == null ? c : new Condition("and", null, null, all, c);
    }
    ShadowQuery<T> shadowQuery = Shadow.extract(query);
    // The orders list is copied, so orders added to the builder after build() don't change this
    // query.
    shadowQuery.set(box, all, new ArrayList<>(orders));
    return query;
  }

  @Implementation
  protected void close() {
  }

  @Implementation
  protected QueryBuilder<T> or() {
    // There must be an earlier condition for the next one to be joined with.
    if (conditions.isEmpty()) {
      throw new IllegalStateException("or() comes only between two conditions");
    }
    orNext = true;
    return realBuilder;
  }

  @Implementation
  protected QueryBuilder<T> isNull(Property<T> property) {
    return add(new Condition("null", property, null));
  }

  @Implementation
  protected QueryBuilder<T> equal(Property<T> property, long value) {
    return add(new Condition("eq", property, value));
  }

  @Implementation
  protected QueryBuilder<T> equal(Property<T> property, boolean value) {
    // Stored as 1 or 0, matching what toLong makes of a Boolean field.
    return add(new Condition("eq", property, value ? 1L : 0L));
  }

  @Implementation
  protected QueryBuilder<T> equal(Property<T> property, String value) {
    return add(new Condition("eq", property, value));
  }

  @Implementation
  protected QueryBuilder<T> notEqual(Property<T> property, long value) {
    return add(new Condition("ne", property, value));
  }

  @Implementation
  protected QueryBuilder<T> notEqual(Property<T> property, String value) {
    return add(new Condition("ne", property, value));
  }

  @Implementation
  protected QueryBuilder<T> less(Property<T> property, long value) {
    return add(new Condition("lt", property, value));
  }

  @Implementation
  protected QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
    return add(new Condition("le", property, value));
  }

  @Implementation
  protected QueryBuilder<T> greater(Property<T> property, long value) {
    return add(new Condition("gt", property, value));
  }

  @Implementation
  protected QueryBuilder<T> greaterOrEqual(Property<T> property, long value) {
    return add(new Condition("ge", property, value));
  }

  @Implementation
  protected QueryBuilder<T> in(Property<T> property, long[] values) {
    // Cloned so that later changes to the caller's array leave the condition as it was.
    return add(new Condition("in", property, values.clone()));
  }

  @Implementation
  protected QueryBuilder<T> in(Property<T> property, int[] values) {
    // Widened to long so that matches() handles int and long lists in its single long[] branch.
    long[] longs = new long[values.length];
    for (int i = 0; i < values.length; i++) {
      longs[i] = values[i];
    }
    return add(new Condition("in", property, longs));
  }

  @Implementation
  protected QueryBuilder<T> in(Property<T> property, String[] values) {
    return add(new Condition("in", property, values.clone()));
  }

  @Implementation
  protected QueryBuilder<T> order(Property<T> property) {
    return order(property, 0);
  }

  @Implementation
  protected QueryBuilder<T> orderDesc(Property<T> property) {
    return order(property, QueryBuilder.DESCENDING);
  }

  @Implementation
  protected QueryBuilder<T> order(Property<T> property, int flags) {
    // The comparator reads both properties afresh at each comparison; ShadowQuery.find gives
    // earlier orders precedence.
    orders.add((a, b) -> compare(ShadowBox.value(a, property), ShadowBox.value(b, property), flags));
    return realBuilder;
  }

  /** Nulls come first unless NULLS_LAST, or count as 0 with NULLS_ZERO; strings ignore case unless CASE_SENSITIVE. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compare(Object a, Object b, int flags) {
    // Applied first, so with NULLS_ZERO the null branch below is never taken and a null sorts as
    // the number 0.
    if ((flags & QueryBuilder.NULLS_ZERO) != 0) {
      a = a == null ? 0L : a;
      b = b == null ? 0L : b;
    }
    if (a == null || b == null) {
      if (a == b) {
        return 0;
      }
      // Example: a null and b = 3 give -1, putting the null first, and NULLS_LAST flips it to 1;
      // DESCENDING is not applied to this result, so nulls keep their place in either direction.
      int nullFirst = a == null ? -1 : 1;
      return (flags & QueryBuilder.NULLS_LAST) != 0 ? -nullFirst : nullFirst;
    }
    int result;
    if (a instanceof String && b instanceof String) {
      result = (flags & QueryBuilder.CASE_SENSITIVE) != 0
          ? ((String) a).compareTo((String) b)
          : String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
    } else if (a instanceof Number && b instanceof Number
        && !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double)) {
      result = Long.compare(((Number) a).longValue(), ((Number) b).longValue());
    } else if (a instanceof Number && b instanceof Number) {
      result = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    } else {
      // Any other pair, such as two Dates, uses its natural order.
      result = ((Comparable) a).compareTo(b);
    }
    return (flags & QueryBuilder.DESCENDING) != 0 ? -result : result;
  }

  private QueryBuilder<T> add(Condition next) {
    if (orNext) {
      // Replaces rather than appends: the last condition and the new one become one OR entry,
      // which build() then ANDs with the rest.
      int last = conditions.size() - 1;
      conditions.set(last, new Condition("or", null, null, conditions.get(last), next));
      orNext = false;
    } else {
      conditions.add(next);
    }
    return realBuilder;
  }
}
