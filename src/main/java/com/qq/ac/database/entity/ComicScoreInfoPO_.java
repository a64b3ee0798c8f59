/*
 * Gives ObjectBox the metadata for ComicScoreInfoPO: entity class, table name, model entity ID 6,
 * five typed columns and the long key. Each EntityInfo getter returns one static constant, and the
 * store builds cursors through the factory and reads keys through the ID getter.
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
public final class ComicScoreInfoPO_ implements EntityInfo<ComicScoreInfoPO> {
    // @formatter:off
    public static final Class<ComicScoreInfoPO> __ENTITY_CLASS = ComicScoreInfoPO.class;
    public static final String __DB_NAME = "ComicScoreInfoPO";
    public static final String __ENTITY_NAME = "ComicScoreInfoPO";
    /**
     * Must match this entity's ID in the store's model, since the store identifies the entity by
     * it.
     */
    public static final int __ENTITY_ID = 6;

    public final static ComicScoreInfoPO_ __INSTANCE = new ComicScoreInfoPO_();

    /**
     * Only this property passes the is-ID flag, so it is the key; the others take just owner,
     * ordinal, model ID, type and name.
     */
    public final static Property<ComicScoreInfoPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ComicScoreInfoPO> comicId = new Property<>(__INSTANCE, 1, 2, String.class, "comicId");
    public final static Property<ComicScoreInfoPO> showCount = new Property<>(__INSTANCE, 2, 3, int.class, "showCount");
    public final static Property<ComicScoreInfoPO> type = new Property<>(__INSTANCE, 3, 4, int.class, "type");
    public final static Property<ComicScoreInfoPO> displayState = new Property<>(__INSTANCE, 4, 5, int.class, "displayState");

    @SuppressWarnings("unchecked")
    public final static Property<ComicScoreInfoPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        showCount,
        type,
        displayState
    };

    public final static Property<ComicScoreInfoPO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<ComicScoreInfoPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ComicScoreInfoPO> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<ComicScoreInfoPO> getCursorFactory() {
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
    public Class<ComicScoreInfoPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<ComicScoreInfoPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class ComicScoreInfoPoIdGetter implements IdGetter<ComicScoreInfoPO> {
        @Override
        public long getId(ComicScoreInfoPO object) {
            // Reads the key through the entity's own getter, so the store needs no field access of
            // its own.
            return object.getId();
        }
    }

    public final static CursorFactory<ComicScoreInfoPO> __CURSOR_FACTORY = new ComicScoreInfoPOCursor.Factory();
    @Internal
    final static ComicScoreInfoPoIdGetter __ID_GETTER = new ComicScoreInfoPoIdGetter();
}
