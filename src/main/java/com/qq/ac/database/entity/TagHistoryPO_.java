/*
 * Describes the TagHistoryPO entity to ObjectBox with four properties, its class, model entity id,
 * names, cursor factory and id getter. Unlike a primitive key, the id here is a boxed Long, so the
 * id getter turns a missing value into 0. The static block builds each Property on the shared
 * singleton, then fills the array getAllProperties returns and sets id as the key.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TagHistoryPO_ implements EntityInfo<TagHistoryPO> {
    public static final Property<TagHistoryPO>[] __ALL_PROPERTIES;

    public static final Property<TagHistoryPO> __ID_PROPERTY;
    public static final TagHistoryPO_ __INSTANCE = new TagHistoryPO_();
    public static final Class<TagHistoryPO> __ENTITY_CLASS = TagHistoryPO.class;
    public static final String __DB_NAME = "TagHistoryPO";
    public static final int __ENTITY_ID = 24;
    public static final String __ENTITY_NAME = "TagHistoryPO";
    public static final CursorFactory<TagHistoryPO> __CURSOR_FACTORY = new TagHistoryPOCursor.Factory();

    @Internal
    static final TagHistoryPOIdGetter __ID_GETTER = new TagHistoryPOIdGetter();
    public static final Property<TagHistoryPO> id;
    public static final Property<TagHistoryPO> tagId;
    public static final Property<TagHistoryPO> addTime;
    public static final Property<TagHistoryPO> action;

    @Internal
    static final class TagHistoryPOIdGetter implements IdGetter<TagHistoryPO> {
        TagHistoryPOIdGetter() {
        }

        @Override
        public long getId(TagHistoryPO object) {
            // The boxed id may be null, for example on an entity not yet stored; it is then
            // reported as 0, the value ObjectBox treats as a new object, instead of failing on
            // unboxing.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    @Override
    public Property<TagHistoryPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<TagHistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TagHistoryPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TagHistoryPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<TagHistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Same value as __ENTITY_ID, written as a literal; change both together, and likewise the name
     * literals below.
     */
    @Override
    public int getEntityId() {
        return 24;
    }

    @Override
    public String getEntityName() {
        return "TagHistoryPO";
    }

    @Override
    public String getDbName() {
        return "TagHistoryPO";
    }

    static {
        // Long.class declares a boxed, nullable key, which is why the id getter above checks for
        // null.
        Property<TagHistoryPO> property = new Property(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        id = property;
        property = new Property(__INSTANCE, 1, 2, String.class, "tagId");
        tagId = property;
        // Also a boxed Long, so addTime may be null, while action below is a primitive boolean.
        property = new Property(__INSTANCE, 2, 3, Long.class, "addTime");
        addTime = property;
        // Ordinal 3 takes model id 5; no property here uses id 4.
        property = new Property(__INSTANCE, 3, 5, Boolean.TYPE, "action");
        action = property;
        // Ordinal order, 0 to 3, so each index matches its ordinal.
        __ALL_PROPERTIES = new Property[]{id, tagId, addTime, action};
        __ID_PROPERTY = id;
    }
}
