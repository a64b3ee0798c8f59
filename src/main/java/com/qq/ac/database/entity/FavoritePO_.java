/*
 * Describes the FavoritePO entity to ObjectBox. It holds eight static property handles that
 * queries use to name fields, and answers the store's EntityInfo calls for the name, entity id 8,
 * id property, cursor factory and id getter. All of it is built once, top to bottom, at class
 * loading.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FavoritePO".
 */
public final class FavoritePO_ implements EntityInfo<FavoritePO> {

    /**
     * This must precede the properties, since each passes it to its constructor.
     */
    public static final FavoritePO_ __INSTANCE = new FavoritePO_();

    /**
     * The final true and "id" mark this long as the primary key and give its database name.
     */
    public static final Property<FavoritePO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<FavoritePO> comicId = new Property<>(__INSTANCE, 1, 2, long.class, "comicId");

    /**
     * Every property in this entity has an id one above its ordinal; hasNewChapter, for example,
     * is ordinal 2 with id 3.
     */
    public static final Property<FavoritePO> hasNewChapter = new Property<>(__INSTANCE, 2, 3, int.class, "hasNewChapter");

    public static final Property<FavoritePO> targetType = new Property<>(__INSTANCE, 3, 4, int.class, "targetType");

    public static final Property<FavoritePO> favoriteState = new Property<>(__INSTANCE, 4, 5, int.class, "favoriteState");

    /**
     * lastReadTime and createTime are primitive longs, so a stored row always has a value, never
     * null.
     */
    public static final Property<FavoritePO> lastReadTime = new Property<>(__INSTANCE, 5, 6, long.class, "lastReadTime");

    public static final Property<FavoritePO> createTime = new Property<>(__INSTANCE, 6, 7, long.class, "createTime");

    public static final Property<FavoritePO> opFlag = new Property<>(__INSTANCE, 7, 8, int.class, "opFlag");

    /**
     * The order follows the ordinals 0 to 7, so opFlag, ordinal 7, is the last element.
     */
    @SuppressWarnings("unchecked")
    public static final Property<FavoritePO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        hasNewChapter,
        targetType,
        favoriteState,
        lastReadTime,
        createTime,
        opFlag
    };

    public static final Property<FavoritePO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public Property<FavoritePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<FavoritePO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return "FavoritePO";
    }

    /**
     * This entity id pairs with the property ids to locate this type in the model.
     */
    public int getEntityId() {
        return 8;
    }

    public Class<FavoritePO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "FavoritePO";

    public static final Class<FavoritePO> __ENTITY_CLASS = FavoritePO.class;

    public static final String __DB_NAME = "FavoritePO";

    public static final CursorFactory<FavoritePO> __CURSOR_FACTORY = new FavoritePOCursor.Factory();

    @Internal
    static final FavoritePoIdGetter __ID_GETTER = new FavoritePoIdGetter();

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<FavoritePO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<FavoritePO> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Lets the store read a favorite's key without reflection; a null argument throws
     * NullPointerException.
     */
    @Internal
    static final class FavoritePoIdGetter implements IdGetter<FavoritePO> {
        @Override
        public long getId(FavoritePO object) {
            return object.getId();
        }
    }

}
