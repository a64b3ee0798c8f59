package com.qq.ac.android.host;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.EntityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's stand-in for ObjectBox's native core (a device library that no registry serves for
 * every machine the tests run on): a store opens without it and keeps its objects in memory, one
 * table per entity that the builder registered. Boxes, queries and property queries work on those
 * tables (ShadowBox, ShadowQueryBuilder, ShadowQuery, ShadowPropertyQuery). Nothing is written to
 * disk, so each opened store starts empty.
 */
@Implements(BoxStore.class)
public class ShadowBoxStore {

  @RealObject private BoxStore realStore;

  private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
  private final Map<Class<?>, ShadowBox.Table> tables = new HashMap<>();
  private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
  private boolean closed;

  @Implementation
  protected void __constructor__(BoxStoreBuilder builder) {
    List<EntityInfo<?>> list = ReflectionHelpers.getField(builder, "entityInfoList");
    for (EntityInfo<?> info : list) {
      infos.put(info.getEntityClass(), info);
      tables.put(info.getEntityClass(), new ShadowBox.Table());
    }
  }

  @Implementation
  @SuppressWarnings("unchecked")
  protected synchronized <T> Box<T> boxFor(Class<T> entityClass) {
    if (closed) {
      throw new IllegalStateException("Store is closed");
    }
    Box<T> box = (Box<T>) boxes.get(entityClass);
    if (box == null) {
      if (!infos.containsKey(entityClass)) {
        throw new IllegalArgumentException(entityClass + " is not a known entity");
      }
      box = ReflectionHelpers.callConstructor(Box.class,
          ClassParameter.from(BoxStore.class, realStore),
          ClassParameter.from(Class.class, entityClass));
      boxes.put(entityClass, box);
    }
    return box;
  }

  @Implementation
  protected synchronized void close() {
    closed = true;
  }

  @Implementation
  protected synchronized boolean isClosed() {
    return closed;
  }

  @SuppressWarnings("unchecked")
  synchronized <T> EntityInfo<T> info(Class<T> entityClass) {
    return (EntityInfo<T>) infos.get(entityClass);
  }

  synchronized ShadowBox.Table table(Class<?> entityClass) {
    return tables.get(entityClass);
  }
}
