package com.qq.ac.android.host;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's stand-in for a box of ObjectBox's native core (see ShadowBoxStore): an entity's
 * objects in an in-memory table, keyed by id. put gives an object with id 0 the next id and writes
 * it to the object's @Id field; the table keeps a copy of each object's persisted properties, and
 * reads hand out new copies, as the native store does.
 */
@Implements(Box.class)
public class ShadowBox<T> {

  /** An entity's rows in id order and the last id given out. */
  static final class Table {
    final TreeMap<Long, Object> rows = new TreeMap<>();
    long lastId;
  }

  private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

  @RealObject private Box<T> realBox;

  private BoxStore store;
  private EntityInfo<T> info;
  private Table table;

  @Implementation
  protected void __constructor__(BoxStore store, Class<T> entityClass) {
    ShadowBoxStore shadowStore = Shadow.extract(store);
    this.store = store;
    this.info = shadowStore.info(entityClass);
    this.table = shadowStore.table(entityClass);
  }

  @Implementation
  protected long put(T entity) {
    synchronized (table) {
      long id = info.getIdGetter().getId(entity);
      if (id == 0) {
        id = ++table.lastId;
        Field idField = field(entity.getClass(), info.getIdProperty().name);
        try {
          if (idField.getType() == long.class) {
            idField.setLong(entity, id);
          } else {
            idField.set(entity, id);
          }
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      } else if (id > table.lastId) {
        table.lastId = id;
      }
      table.rows.put(id, copy(info, entity));
      return id;
    }
  }

  @Implementation
  protected void put(Collection<T> entities) {
    synchronized (table) {
      for (T entity : entities) {
        put(entity);
      }
    }
  }

  @Implementation
  @SuppressWarnings("unchecked")
  protected T get(long id) {
    synchronized (table) {
      Object row = table.rows.get(id);
      return row == null ? null : (T) copy(info, row);
    }
  }

  @Implementation
  protected List<T> getAll() {
    return rows(null);
  }

  @Implementation
  protected long count() {
    synchronized (table) {
      return table.rows.size();
    }
  }

  @Implementation
  protected boolean remove(long id) {
    synchronized (table) {
      return table.rows.remove(id) != null;
    }
  }

  @Implementation
  protected boolean remove(T entity) {
    return remove(info.getIdGetter().getId(entity));
  }

  @Implementation
  protected void remove(Collection<T> entities) {
    synchronized (table) {
      for (T entity : entities) {
        remove(entity);
      }
    }
  }

  @Implementation
  protected void removeAll() {
    synchronized (table) {
      table.rows.clear();
    }
  }

  @Implementation
  protected QueryBuilder<T> query() {
    return new QueryBuilder<>(realBox, 0L, info.getDbName());
  }

  @Implementation
  protected BoxStore getStore() {
    return store;
  }

  @Implementation
  protected EntityInfo<T> getEntityInfo() {
    return info;
  }

  /** Copies of the rows that the condition matches (all rows for null), in id order. */
  @SuppressWarnings("unchecked")
  List<T> rows(ShadowQueryBuilder.Condition condition) {
    synchronized (table) {
      List<T> result = new ArrayList<>();
      for (Object row : table.rows.values()) {
        if (condition == null || condition.matches(row)) {
          result.add((T) copy(info, row));
        }
      }
      return result;
    }
  }

  /** Removes the rows with the given objects' ids; returns how many there were. */
  long removeRows(List<T> entities) {
    long removed = 0;
    synchronized (table) {
      for (T entity : entities) {
        if (table.rows.remove(info.getIdGetter().getId(entity)) != null) {
          removed++;
        }
      }
    }
    return removed;
  }

  long id(T entity) {
    return info.getIdGetter().getId(entity);
  }

  /** The property's value in the object, as the store keeps it (after its converter, if any). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static Object value(Object entity, Property<?> property) {
    try {
      Object value = field(entity.getClass(), property.name).get(entity);
      if (property.converterClass != null) {
        PropertyConverter converter = property.converterClass.getDeclaredConstructor().newInstance();
        value = converter.convertToDatabaseValue(value);
      }
      return value;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read " + property, e);
    }
  }

  /** A new object of the entity's class holding the persisted properties of the given one. */
  private static Object copy(EntityInfo<?> info, Object source) {
    Class<?> type = source.getClass();
    try {
      Object target = newInstance(type);
      for (Property<?> property : info.getAllProperties()) {
        Field f = field(type, property.name);
        f.set(target, f.get(source));
      }
      return target;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot copy " + type.getName(), e);
    }
  }

  private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
    try {
      Constructor<?> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (NoSuchMethodException e) {
      // No no-argument constructor (a Kotlin class whose properties all come through its
      // constructor): the fields are filled below.
      Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      unsafeField.setAccessible(true);
      Object unsafe = unsafeField.get(null);
      return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }
  }

  private static Field field(Class<?> type, String name) {
    Map<String, Field> fields = FIELDS.computeIfAbsent(type, t -> new ConcurrentHashMap<>());
    Field cached = fields.get(name);
    if (cached != null) {
      return cached;
    }
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        fields.put(name, f);
        return f;
      } catch (NoSuchFieldException ignored) {
        // look in the superclass
      }
    }
    throw new IllegalStateException(type.getName() + " has no field " + name);
  }
}
