/*
 * Evaluates a query against the box's in-memory table on every call. The builder's build()
 * constructs the real Query, whose constructor does nothing here, and then calls set() to hand
 * over the box, the combined condition and the sort orders. find() copies the matching rows in id
 * order and, when there are orders, sorts them by the first order that tells two rows apart; the
 * paging, first, id, count and remove calls all start from those rows. Nothing is cached, so rows
 * put after build() show up in later calls.
 */
package com.qq.ac.android.host;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;
import io.objectbox.query.QueryFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's stand-in for ObjectBox's native query (see ShadowBoxStore): runs the builder's
 * conditions over the box's in-memory table each time it is asked, in id order or in the
 * builder's sort orders.
 */
@Implements(Query.class)
public class ShadowQuery<T> {

  @RealObject private Query<T> realQuery;

  private ShadowBox<T> box;
  private ShadowQueryBuilder.Condition condition;
  private List<Comparator<Object>> orders;

  @Implementation
  protected void __constructor__(Box<T> box, long queryHandle, List<?> eagerRelations,
      QueryFilter<T> filter, Comparator<T> comparator) {
  }

  /**
   * Must run before any find-style call, because box, condition and orders stay null until then; a
   * null condition matches every row.
   */
  void set(Box<T> box, ShadowQueryBuilder.Condition condition, List<Comparator<Object>> orders) {
    this.box = Shadow.extract(box);
    this.condition = condition;
    this.orders = orders;
  }

  @Implementation
  protected void close() {
  }

  @Implementation
  protected List<T> find() {
    List<T> result = box.rows(condition);
    if (!orders.isEmpty()) {
      // List.sort is stable, so rows that tie on every order keep their id order.
      result.sort((a, b) -> {
        for (Comparator<Object> order : orders) {
          int c = order.compare(a, b);
          if (c != 0) {
            return c;
          }
        }
        return 0;
      });
    }
    return result;
  }

  /** A limit of 0 means no limit. */
  @Implementation
  protected List<T> find(long offset, long limit) {
    List<T> all = find();
    // Example: with 5 rows, offset 3 and limit 4, from is 3 and to is min(7, 5) = 5, which gives
    // two rows; an offset past the end gives an empty list.
    int from = (int) Math.min(offset, all.size());
    int to = limit == 0 ? all.size() : (int) Math.min(from + limit, all.size());
    return new ArrayList<>(all.subList(from, to));
  }

  @Implementation
  protected T findFirst() {
    List<T> all = find();
    return all.isEmpty() ? null : all.get(0);
  }

  @Implementation
  protected long[] findIds() {
    List<T> all = find();
    long[] ids = new long[all.size()];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = box.id(all.get(i));
    }
    return ids;
  }

  @Implementation
  protected long count() {
    // Counts without sorting, since order cannot change the count.
    return box.rows(condition).size();
  }

  @Implementation
  protected long remove() {
    // Removes by the ids of the matching copies and returns how many rows were really there to
    // remove.
    return box.removeRows(box.rows(condition));
  }

  @Implementation
  protected Query<T> setParameter(Property<?> property, long value) {
    // With no conditions there is nothing to receive the value, so the call has no effect.
    if (condition != null) {
      condition.setParameter(property, value);
    }
    return realQuery;
  }

  @Implementation
  protected PropertyQuery property(Property<T> property) {
    // ShadowPropertyQuery's constructor takes over here, keeping this query's shadow so that it
    // can read the property from this query's results.
    return ReflectionHelpers.callConstructor(PropertyQuery.class,
        ClassParameter.from(Query.class, realQuery),
        ClassParameter.from(Property.class, property));
  }
}
