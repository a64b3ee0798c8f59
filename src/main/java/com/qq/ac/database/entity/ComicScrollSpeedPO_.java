/*
 * Holds the ObjectBox metadata for ComicScrollSpeedPO: a long key, a String comic ID and an int
 * level, stored under model entity ID 38. The store reaches the class, names, properties, cursor
 * factory and ID getter through the overridden getters, each of which returns one static field.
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
public final class ComicScrollSpeedPO_ implements EntityInfo<ComicScrollSpeedPO> {
    // @formatter:off
    public static final Class<ComicScrollSpeedPO> __ENTITY_CLASS = ComicScrollSpeedPO.class;
    public static final String __DB_NAME = "ComicScrollSpeedPO";
    public static final String __ENTITY_NAME = "ComicScrollSpeedPO";
    public static final int __ENTITY_ID = 38;

    public final static ComicScrollSpeedPO_ __INSTANCE = new ComicScrollSpeedPO_();

    /**
     * Ordinal 0 and model ID 1; the true flag makes this the key column, named "id" in the store.
     */
    public final static Property<ComicScrollSpeedPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ComicScrollSpeedPO> comicId = new Property<>(__INSTANCE, 1, 2, String.class, "comicId");
    public final static Property<ComicScrollSpeedPO> level = new Property<>(__INSTANCE, 2, 3, int.class, "level");

    @SuppressWarnings("unchecked")
    public final static Property<ComicScrollSpeedPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        level
    };

    public final static Property<ComicScrollSpeedPO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<ComicScrollSpeedPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ComicScrollSpeedPO> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<ComicScrollSpeedPO> getCursorFactory() {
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
    public Class<ComicScrollSpeedPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<ComicScrollSpeedPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class ComicScrollSpeedPoIdGetter implements IdGetter<ComicScrollSpeedPO> {
        @Override
        public long getId(ComicScrollSpeedPO object) {
            return object.getId();
        }
    }

    /**
     * Both helpers are created last, after the properties; the getters return these same shared
     * instances on every call.
     */
    public final static CursorFactory<ComicScrollSpeedPO> __CURSOR_FACTORY = new ComicScrollSpeedPOCursor.Factory();
    @Internal
    final static ComicScrollSpeedPoIdGetter __ID_GETTER = new ComicScrollSpeedPoIdGetter();
}
