/*
 * Supplies ObjectBox with the metadata for NovelReadPO, which has a long key id and the String
 * fields novelId and readText. Static fields fixed at class load hold the entity id, names, cursor
 * factory and property list. The interface getters return those fields unchanged, so every caller
 * sees one shared set.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NovelReadPO".
 */
public final class NovelReadPO_ implements EntityInfo<NovelReadPO> {

    public static final Class<NovelReadPO> __ENTITY_CLASS = NovelReadPO.class;
    public static final int __ENTITY_ID = 31;
    public static final String __ENTITY_NAME = "NovelReadPO";
    public static final String __DB_NAME = "NovelReadPO";

    public static final CursorFactory<NovelReadPO> __CURSOR_FACTORY = new NovelReadPOCursor.NovelReadPOCursorFactory();

    /**
     * Each Property below receives this instance, so it has to exist before they are created in
     * declaration order.
     */
    public static final NovelReadPO_ __INSTANCE = new NovelReadPO_();

    /**
     * Only id is flagged as the key, and its primitive long type rules out null. novelId and
     * readText are Strings, so either may be null on an object.
     */
    public final static Property<NovelReadPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<NovelReadPO> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");
    public final static Property<NovelReadPO> readText = new Property<>(__INSTANCE, 2, 3, String.class, "readText");

    /**
     * The array order mirrors the ordinals 0, 1 and 2 given to the fields above.
     */
    public final static Property<NovelReadPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            novelId,
            readText
    };

    public final static Property<NovelReadPO> __ID_PROPERTY = id;

    @Override
    public Property<NovelReadPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<NovelReadPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<NovelReadPO> getEntityClass() {
        return __ENTITY_CLASS;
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
    public IdGetter<NovelReadPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<NovelReadPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the entity's primitive id as is; a primitive key has no null case to map.
     */
    @Internal
    static final class NovelReadPOIdGetter implements IdGetter<NovelReadPO> {
        @Override
        public long getId(NovelReadPO object) {
            return object.getId();
        }
    }

    @Internal
    static final NovelReadPOIdGetter __ID_GETTER = new NovelReadPOIdGetter();

}
