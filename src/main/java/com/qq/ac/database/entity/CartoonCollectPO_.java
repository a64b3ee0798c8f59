/*
 * Describes the stored CartoonCollectPO entity to ObjectBox: one Property per stored field, the id
 * property, the entity and database names, the entity id, a cursor factory and an id getter. All
 * of it sits in static fields that the interface methods return, so every instance answers alike,
 * and the Property fields can be used to name fields in queries.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CartoonCollectPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class CartoonCollectPO_ implements EntityInfo<CartoonCollectPO> {

    /**
     * The instance is declared before the properties because each takes it in its constructor and
     * Java runs static initialisers in order; placed after them, they would receive null.
     */
    public static final CartoonCollectPO_ __INSTANCE = new CartoonCollectPO_();

    /**
     * Arguments run: owning entity info, ordinal, property id, Java type, name, then for the id
     * alone the id flag and database name. Primitive long fields cannot hold null, while the boxed
     * Integer, Long and String fields can.
     */
    public static final Property<CartoonCollectPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CartoonCollectPO> cartoonId = new Property<>(__INSTANCE, 1, 2, long.class, "cartoonId");
    public static final Property<CartoonCollectPO> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");
    public static final Property<CartoonCollectPO> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    public static final Property<CartoonCollectPO> coverUrl = new Property<>(__INSTANCE, 4, 5, String.class, "coverUrl");
    public static final Property<CartoonCollectPO> lastedSeqNo = new Property<>(__INSTANCE, 5, 6, Integer.class, "lastedSeqNo");
    public static final Property<CartoonCollectPO> updateInfo = new Property<>(__INSTANCE, 6, 7, String.class, "updateInfo");
    public static final Property<CartoonCollectPO> playInfo = new Property<>(__INSTANCE, 7, 8, String.class, "playInfo");
    public static final Property<CartoonCollectPO> playVid = new Property<>(__INSTANCE, 8, 9, String.class, "playVid");
    public static final Property<CartoonCollectPO> playTime = new Property<>(__INSTANCE, 9, 10, Long.class, "playTime");
    public static final Property<CartoonCollectPO> hasNew = new Property<>(__INSTANCE, 10, 11, Integer.class, "hasNew");
    public static final Property<CartoonCollectPO> favoriteState = new Property<>(__INSTANCE, 11, 12, Integer.class, "favoriteState");
    public static final Property<CartoonCollectPO> validState = new Property<>(__INSTANCE, 12, 13, Integer.class, "validState");
    public static final Property<CartoonCollectPO> lastPlayTime = new Property<>(__INSTANCE, 13, 14, Long.class, "lastPlayTime");
    public static final Property<CartoonCollectPO> collectTime = new Property<>(__INSTANCE, 14, 15, Long.class, "collectTime");
    public static final Property<CartoonCollectPO> opFlag = new Property<>(__INSTANCE, 15, 16, Integer.class, "opFlag");

    /**
     * Each property's ordinal equals its position in this array, 0 for id up to 15 for opFlag, so
     * adding or moving a property means keeping both in step.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CartoonCollectPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        cartoonId,
        type,
        title,
        coverUrl,
        lastedSeqNo,
        updateInfo,
        playInfo,
        playVid,
        playTime,
        hasNew,
        favoriteState,
        validState,
        lastPlayTime,
        collectTime,
        opFlag
    };

    /**
     * The id property is the same object as id, not a second description of it.
     */
    public static final Property<CartoonCollectPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "CartoonCollectPO";

    public static final Class<CartoonCollectPO> __ENTITY_CLASS = CartoonCollectPO.class;

    public static final String __DB_NAME = "CartoonCollectPO";

    public static final CursorFactory<CartoonCollectPO> __CURSOR_FACTORY = new CartoonCollectPOCursor.Factory();

    @Internal
    static final CartoonCollectPOIdGetter __ID_GETTER = new CartoonCollectPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<CartoonCollectPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CartoonCollectPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity id under which ObjectBox knows this entity, here 16.
        return 16;
    }

    public Class<CartoonCollectPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<CartoonCollectPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<CartoonCollectPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class CartoonCollectPOIdGetter implements IdGetter<CartoonCollectPO> {
        /**
         * ObjectBox asks this getter for an object's key; it reads it through the entity's own
         * getId.
         */
        @Override
        public long getId(CartoonCollectPO object) {
            return object.getId();
        }
    }
}
