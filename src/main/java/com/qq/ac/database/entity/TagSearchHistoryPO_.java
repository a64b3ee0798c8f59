/*
 * Describes the TagSearchHistoryPO entity to ObjectBox: its names, entity id, cursor factory, id
 * reader and its three stored properties. The library reads all of this through the EntityInfo
 * methods, which return static fields. The static block fills those fields once, when the class
 * loads.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TagSearchHistoryPO_ implements EntityInfo<TagSearchHistoryPO> {

    public static final String __DB_NAME = "TagSearchHistoryPO";
    public static final Class<TagSearchHistoryPO> __ENTITY_CLASS = TagSearchHistoryPO.class;
    public static final String __ENTITY_NAME = "TagSearchHistoryPO";
    public static final CursorFactory<TagSearchHistoryPO> __CURSOR_FACTORY = new TagSearchHistoryPOCursor.Factory();
    @Internal
    static final TagSearchHistoryPOIdGetter __ID_GETTER = new TagSearchHistoryPOIdGetter();
    public static final TagSearchHistoryPO_ __INSTANCE;
    public static final Property<TagSearchHistoryPO> id;
    public static final Property<TagSearchHistoryPO> tag_id;
    public static final Property<TagSearchHistoryPO> add_time;
    public static final Property<TagSearchHistoryPO>[] __ALL_PROPERTIES;
    public static final Property<TagSearchHistoryPO> __ID_PROPERTY;
    public static final int __ENTITY_ID = 25;

    @Override
    public Property<TagSearchHistoryPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<TagSearchHistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<TagSearchHistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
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
    public String getDbName() {
        // Returns a literal equal to __DB_NAME instead of the field, so the two must be changed
        // together.
        return "TagSearchHistoryPO";
    }

    @Override
    public int getEntityId() {
        return 25;
    }

    @Override
    public String getEntityName() {
        return "TagSearchHistoryPO";
    }

    static {
        // The instance is created first because every Property below takes it as its owner; moving
        // this line after them would pass null.
        __INSTANCE = new TagSearchHistoryPO_();
        // Arguments are owner, ordinal, property id, Java type and name, plus an id flag and
        // stored name for the id. The id uses boxed Long, so it can be null.
        id = new Property(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        tag_id = new Property(__INSTANCE, 1, 2, String.class, "tag_id");
        add_time = new Property(__INSTANCE, 2, 3, Long.class, "add_time");
        __ALL_PROPERTIES = new Property[]{id, tag_id, add_time};
        __ID_PROPERTY = id;
    }

    @Internal
    static final class TagSearchHistoryPOIdGetter implements IdGetter<TagSearchHistoryPO> {
        public TagSearchHistoryPOIdGetter() {
        }

        @Override
        public long getId(TagSearchHistoryPO object) {
            Long id = object.getId();
            // A null id is reported as 0, and a stored id of 7 comes back as 7.
            return id != null ? id : 0L;
        }
    }
}
