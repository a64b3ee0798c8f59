/*
 * Registers ComicLastCardGamePO with ObjectBox as a two-property entity: a long primary key and a
 * String comicId. The EntityInfo methods return the static metadata below, which the store uses to
 * build cursors and read ids.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicLastCardGamePO_ implements EntityInfo<ComicLastCardGamePO> {

    public static final String __ENTITY_NAME = "ComicLastCardGamePO";
    /**
     * getEntityId() returns this as the entity's id in the store model.
     */
    public static final int __ENTITY_ID = 35;

    public static final String __DB_NAME = "ComicLastCardGamePO";

    public static final Class<ComicLastCardGamePO> __ENTITY_CLASS = ComicLastCardGamePO.class;

    /**
     * The nested factory in ComicLastCardGamePOCursor creates the cursors that move this entity's
     * two fields into and out of storage.
     */
    public static final CursorFactory<ComicLastCardGamePO> __CURSOR_FACTORY = new ComicLastCardGamePOCursor.ComicLastCardGamePOCursorFactory();

    @Internal
    static final ComicLastCardGamePOIdGetter __ID_GETTER = new ComicLastCardGamePOIdGetter();

    /**
     * Must be created before id and comicId, which pass it in as their owning entity.
     */
    public static final ComicLastCardGamePO_ __INSTANCE = new ComicLastCardGamePO_();

    public static final Property<ComicLastCardGamePO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1, property id 2. Since it is a String, comicId may be null.
     */
    public static final Property<ComicLastCardGamePO> comicId =
            new Property<>(__INSTANCE, 1, 2, String.class, "comicId");

    /**
     * The array index equals the ordinal: id is at 0 and comicId is at 1.
     */
    public static final Property<ComicLastCardGamePO>[] __ALL_PROPERTIES = new Property[]{
            id,
            comicId
    };

    public static final Property<ComicLastCardGamePO> __ID_PROPERTY = id;

    @Override
    public Property<ComicLastCardGamePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ComicLastCardGamePO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ComicLastCardGamePO> getEntityClass() {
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
    public IdGetter<ComicLastCardGamePO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ComicLastCardGamePO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class ComicLastCardGamePOIdGetter implements IdGetter<ComicLastCardGamePO> {
        @Override
        public long getId(ComicLastCardGamePO object) {
            // Returns the key that getIdProperty() describes; a null argument throws
            // NullPointerException.
            return object.getId();
        }
    }

}
