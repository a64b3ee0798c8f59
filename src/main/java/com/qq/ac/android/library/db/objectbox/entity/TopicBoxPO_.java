/*
 * Describes the TopicBoxPO entity to ObjectBox: store name, entity id 22, cursor factory, id
 * getter and twelve Property constants, all returned unchanged by the EntityInfo methods.
 * TopicBoxPOCursor reads each Property's id as the index it writes under, and queries or sorts
 * name these constants.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties of TopicBoxPO. Can be queried and used for sorting.
 */
public final class TopicBoxPO_ implements EntityInfo<TopicBoxPO> {
  public static final String __DB_NAME = "TopicBoxPO";

  public static final int __ENTITY_ID = 22;

  public static final String __ENTITY_NAME = "TopicBoxPO";

  public static final Class<TopicBoxPO> __ENTITY_CLASS = TopicBoxPO.class;

  public static final CursorFactory<TopicBoxPO> __CURSOR_FACTORY = new TopicBoxPOCursor.Factory();

  public static final TopicBoxPOIdGetter __ID_GETTER = new TopicBoxPOIdGetter();

  /**
   * Must precede the Property fields, since static initializers run top to bottom and each
   * Property is built with this instance.
   */
  public static final TopicBoxPO_ __INSTANCE = new TopicBoxPO_();

  /**
   * Declared as primitive long, so unlike a boxed id it can never be null.
   */
  public static final Property<TopicBoxPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The first number is the ordinal, matching the position in __ALL_PROPERTIES, and the second is
   * the property id. Ids are not the ordinals and are not contiguous: targetId has 16 while
   * topicContent has 4. They cannot be derived from position, and changing one changes the index
   * TopicBoxPOCursor.put writes under.
   */
  public static final Property<TopicBoxPO> targetId = new Property<>(__INSTANCE, 1, 16, String.class, "targetId");

  public static final Property<TopicBoxPO> topicContent = new Property<>(__INSTANCE, 2, 4, String.class, "topicContent");

  public static final Property<TopicBoxPO> topicImgPaths = new Property<>(__INSTANCE, 3, 5, String.class, "topicImgPaths");

  public static final Property<TopicBoxPO> topicImgIds = new Property<>(__INSTANCE, 4, 6, String.class, "topicImgIds");

  public static final Property<TopicBoxPO> topicVideoPath = new Property<>(__INSTANCE, 5, 7, String.class, "topicVideoPath");

  public static final Property<TopicBoxPO> topicVideoId = new Property<>(__INSTANCE, 6, 8, String.class, "topicVideoId");

  public static final Property<TopicBoxPO> serverVideoId = new Property<>(__INSTANCE, 7, 9, String.class, "serverVideoId");

  public static final Property<TopicBoxPO> tagList = new Property<>(__INSTANCE, 8, 10, String.class, "tagList");

  public static final Property<TopicBoxPO> extraType = new Property<>(__INSTANCE, 9, 12, Integer.class, "extraType");

  public static final Property<TopicBoxPO> statue = new Property<>(__INSTANCE, 10, 13, Integer.class, "statue");

  public static final Property<TopicBoxPO> contentType = new Property<>(__INSTANCE, 11, 15, Integer.class, "contentType");

  /**
   * Ordered to match the ordinals 0 to 11 given to each Property above.
   */
  @SuppressWarnings("unchecked")
  public static final Property<TopicBoxPO>[] __ALL_PROPERTIES = new Property[] {
      id,
      targetId,
      topicContent,
      topicImgPaths,
      topicImgIds,
      topicVideoPath,
      topicVideoId,
      serverVideoId,
      tagList,
      extraType,
      statue,
      contentType
  };

  public static final Property<TopicBoxPO> __ID_PROPERTY = id;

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
  public Class<TopicBoxPO> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<TopicBoxPO> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<TopicBoxPO> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<TopicBoxPO> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<TopicBoxPO>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public static final class TopicBoxPOIdGetter implements IdGetter<TopicBoxPO> {
    @Override
    public long getId(TopicBoxPO object) {
      // No null check is needed, unlike a boxed id, because getId returns a primitive long.
      return object.getId();
    }
  }
}
