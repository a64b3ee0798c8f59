/*
 * Describes the ComicReadTimePO entity to the ObjectBox store: its class, table name, model entity
 * ID, nine column properties and its key. The store reads these through the EntityInfo getters,
 * each returning one static constant. It uses the cursor factory to read and write rows and the ID
 * getter to take the key from an object. The Property constants also act as typed column handles
 * for queries.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for DB.
 */
public final class ComicReadTimePO_ implements EntityInfo<ComicReadTimePO> {
    // @formatter:off
    public static final Class<ComicReadTimePO> __ENTITY_CLASS = ComicReadTimePO.class;
    public static final String __DB_NAME = "ComicReadTimePO";
    public static final String __ENTITY_NAME = "ComicReadTimePO";
    public static final int __ENTITY_ID = 2;

    /**
     * Static fields initialize in textual order, so this instance must exist before the Property
     * constants below, which each take it as their owning entity.
     */
    public final static ComicReadTimePO_ __INSTANCE = new ComicReadTimePO_();

    /**
     * The arguments are owner, ordinal, model property ID, Java type and name; the extra true and
     * "id" mark this long column as the key, and only this property sets that flag.
     */
    public final static Property<ComicReadTimePO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ComicReadTimePO> comicId = new Property<>(__INSTANCE, 1, 2, String.class, "comicId");
    public final static Property<ComicReadTimePO> chapterId = new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");
    public final static Property<ComicReadTimePO> duration = new Property<>(__INSTANCE, 3, 4, long.class, "duration");
    public final static Property<ComicReadTimePO> startTime = new Property<>(__INSTANCE, 4, 5, long.class, "startTime");
    public final static Property<ComicReadTimePO> endTime = new Property<>(__INSTANCE, 5, 6, long.class, "endTime");
    public final static Property<ComicReadTimePO> source = new Property<>(__INSTANCE, 6, 8, int.class, "source");
    public final static Property<ComicReadTimePO> payType = new Property<>(__INSTANCE, 7, 9, int.class, "payType");
    /**
     * The ordinal follows position in the array but the model ID does not: vipState is ordinal 8
     * with ID 7, while source and payType hold IDs 8 and 9.
     */
    public final static Property<ComicReadTimePO> vipState = new Property<>(__INSTANCE, 8, 7, int.class, "vipState");

    /**
     * Ordered by ordinal, so index i holds the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ComicReadTimePO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        chapterId,
        duration,
        startTime,
        endTime,
        source,
        payType,
        vipState
    };

    public final static Property<ComicReadTimePO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<ComicReadTimePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ComicReadTimePO> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<ComicReadTimePO> getCursorFactory() {
        return __CURSOR_FACTORY;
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
    public Class<ComicReadTimePO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<ComicReadTimePO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class ComicReadTimePoIdGetter implements IdGetter<ComicReadTimePO> {
        @Override
        public long getId(ComicReadTimePO object) {
            return object.getId();
        }
    }

    /**
     * Set after every property constant; getCursorFactory and getIdGetter hand these out once
     * class initialization has finished.
     */
    public final static CursorFactory<ComicReadTimePO> __CURSOR_FACTORY = new ComicReadTimePOCursor.Factory();
    @Internal
    final static ComicReadTimePoIdGetter __ID_GETTER = new ComicReadTimePoIdGetter();
}
