/*
 * Gives ObjectBox the metadata for ComicBroadcastPO: its name, model id, cursor factory, id reader
 * and five properties, which hold a comic id, the last broadcast id, a time and a remaining count.
 * A single __INSTANCE is created before the properties that reference it. After that, each
 * EntityInfo method returns a fixed static field, so calls may come in any order and any number of
 * times.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicBroadcastPO_ implements EntityInfo<ComicBroadcastPO> {

    public static final String __ENTITY_NAME = "ComicBroadcastPO";
    /**
     * getEntityId() reports this value to the store as the model id of this entity.
     */
    public static final int __ENTITY_ID = 33;

    public static final String __DB_NAME = "ComicBroadcastPO";

    public static final Class<ComicBroadcastPO> __ENTITY_CLASS = ComicBroadcastPO.class;

    public static final CursorFactory<ComicBroadcastPO> __CURSOR_FACTORY = new ComicBroadcastPOCursor.ComicBroadcastPOCursorFactory();

    @Internal
    static final ComicBroadcastPOIdGetter __ID_GETTER = new ComicBroadcastPOIdGetter();

    /**
     * Declared before the properties, because each Property stores this object as its entity while
     * the class initializes.
     */
    public static final ComicBroadcastPO_ __INSTANCE = new ComicBroadcastPO_();

    public static final Property<ComicBroadcastPO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ComicBroadcastPO> comicId =
            new Property<>(__INSTANCE, 1, 2, String.class, "comicId");

    public static final Property<ComicBroadcastPO> lastBroadcastId =
            new Property<>(__INSTANCE, 2, 3, String.class, "lastBroadcastId");

    public static final Property<ComicBroadcastPO> lastTime =
            new Property<>(__INSTANCE, 3, 4, long.class, "lastTime");

    /**
     * remainCount uses the primitive int type, so it has no null state, unlike the String
     * properties above.
     */
    public static final Property<ComicBroadcastPO> remainCount =
            new Property<>(__INSTANCE, 4, 5, int.class, "remainCount");

    /**
     * Holds five entries in ordinal order 0 to 4; each property id is its ordinal plus one.
     */
    public static final Property<ComicBroadcastPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            comicId,
            lastBroadcastId,
            lastTime,
            remainCount
    };

    /**
     * Declared after id, because it copies that field's value during class initialization.
     */
    public static final Property<ComicBroadcastPO> __ID_PROPERTY = id;

    @Override
    public Property<ComicBroadcastPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ComicBroadcastPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ComicBroadcastPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<ComicBroadcastPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ComicBroadcastPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class ComicBroadcastPOIdGetter implements IdGetter<ComicBroadcastPO> {
        @Override
        public long getId(ComicBroadcastPO object) {
            // Delegates to the entity's own getter; a null argument throws NullPointerException.
            return object.getId();
        }
    }

}
