/*
 * Describes the TagSearchHistoryPO entity to ObjectBox: its store name, entity id 25, cursor
 * factory, id getter and three properties, id, tag_id and add_time. All of these are held in
 * static constants that the EntityInfo methods simply return. Queries and sorts refer to the
 * Property constants, and the id getter turns a missing id into 0.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties of TagSearchHistoryPO. Can be queried and used for sorting.
 */
public final class TagSearchHistoryPO_ implements EntityInfo<TagSearchHistoryPO> {
  public static final String __DB_NAME = "TagSearchHistoryPO";

  public static final int __ENTITY_ID = 25;

  public static final String __ENTITY_NAME = "TagSearchHistoryPO";

  public static final Class<TagSearchHistoryPO> __ENTITY_CLASS = TagSearchHistoryPO.class;

  public static final CursorFactory<TagSearchHistoryPO> __CURSOR_FACTORY = new TagSearchHistoryPOCursor.Factory();

  public static final TagSearchHistoryPOIdGetter __ID_GETTER = new TagSearchHistoryPOIdGetter();

  /**
   * Must stay above the Property fields, because static fields initialize in textual order and
   * each Property receives this instance; declared later, they would get null.
   */
  public static final TagSearchHistoryPO_ __INSTANCE = new TagSearchHistoryPO_();

  /**
   * The first int is the property's position in __ALL_PROPERTIES and the second its property id;
   * true marks this as the id property.
   */
  public static final Property<TagSearchHistoryPO> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public static final Property<TagSearchHistoryPO> tag_id = new Property<>(__INSTANCE, 1, 2, String.class, "tag_id");

  public static final Property<TagSearchHistoryPO> add_time = new Property<>(__INSTANCE, 2, 3, Long.class, "add_time");

  @SuppressWarnings("unchecked")
  public static final Property<TagSearchHistoryPO>[] __ALL_PROPERTIES = new Property[] {
      id,
      tag_id,
      add_time
  };

  public static final Property<TagSearchHistoryPO> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<TagSearchHistoryPO> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<TagSearchHistoryPO> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<TagSearchHistoryPO> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<TagSearchHistoryPO> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<TagSearchHistoryPO>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public static final class TagSearchHistoryPOIdGetter implements IdGetter<TagSearchHistoryPO> {
    @Override
    public long getId(TagSearchHistoryPO object) {
      Long id = object.getId();
      // A null id, as on an object never stored, is reported as 0, the value ObjectBox treats as
      // not yet assigned.
      return id != null ? id : 0;
    }
  }
}
