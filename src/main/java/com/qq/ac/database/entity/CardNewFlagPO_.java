/*
 * Describes the CardNewFlagPO entity to ObjectBox: its store name, entity id 41, cursor factory,
 * id accessor and six Property descriptors for queries. Each getter only hands back a static
 * value.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CardNewFlagPO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CardNewFlagPO_ implements EntityInfo<CardNewFlagPO> {

    public final static String __DB_NAME = "CardNewFlagPO";

    public final static int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "CardNewFlagPO";

    public final static Class<CardNewFlagPO> __ENTITY_CLASS = CardNewFlagPO.class;

    public final static CursorFactory<CardNewFlagPO> __CURSOR_FACTORY = new CardNewFlagPOCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Must precede the Property fields, which pass it to their constructors while static
     * initialization runs in declaration order.
     */
    public final static CardNewFlagPO_ __INSTANCE = new CardNewFlagPO_();

    /**
     * The primary key, flagged by true; the same object is exposed as __ID_PROPERTY.
     */
    public final static Property<CardNewFlagPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but property id 7, and no property carries id 2. The ordinal is the field's
     * position in __ALL_PROPERTIES, while the id is how the store knows this field.
     */
    public final static Property<CardNewFlagPO> cardID = new Property<>(__INSTANCE, 1, 7, String.class, "cardID");

    public final static Property<CardNewFlagPO> setID = new Property<>(__INSTANCE, 2, 3, String.class, "setID");

    /**
     * Primitive boolean, int and long types are used here and below, so these fields can't hold
     * null.
     */
    public final static Property<CardNewFlagPO> clicked = new Property<>(__INSTANCE, 3, 4, boolean.class, "clicked");

    public final static Property<CardNewFlagPO> count = new Property<>(__INSTANCE, 4, 5, int.class, "count");

    public final static Property<CardNewFlagPO> timestamp = new Property<>(__INSTANCE, 5, 6, long.class, "timestamp");

    @SuppressWarnings("unchecked")
    public final static Property<CardNewFlagPO>[] __ALL_PROPERTIES = new Property[] {
            id,
            cardID,
            setID,
            clicked,
            count,
            timestamp
    };

    public final static Property<CardNewFlagPO> __ID_PROPERTY = id;

    @Override
    public Property<CardNewFlagPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CardNewFlagPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CardNewFlagPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CardNewFlagPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<CardNewFlagPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class EntityIdGetter implements IdGetter<CardNewFlagPO> {
        @Override
        public long getId(CardNewFlagPO object) {
            return object.getId();
        }
    }

}
