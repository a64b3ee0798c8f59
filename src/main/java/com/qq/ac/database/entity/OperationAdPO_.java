/*
 * Holds the ObjectBox metadata for OperationAdPO: the key id, the String itemId and the long
 * closeTime. The class builds one shared instance and its properties while it is initialized. The
 * overridden getters then expose the entity id, names, cursor factory, property array and id
 * getter to the store without computing anything.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OperationAdPO".
 */
public final class OperationAdPO_ implements EntityInfo<OperationAdPO> {

    public static final Class<OperationAdPO> __ENTITY_CLASS = OperationAdPO.class;
    /**
     * getEntityId reports this value. __ENTITY_NAME and __DB_NAME are both "OperationAdPO", so the
     * stored name equals the class name.
     */
    public static final int __ENTITY_ID = 34;
    public static final String __ENTITY_NAME = "OperationAdPO";
    public static final String __DB_NAME = "OperationAdPO";

    public static final CursorFactory<OperationAdPO> __CURSOR_FACTORY = new OperationAdPOCursor.OperationAdPOCursorFactory();

    public static final OperationAdPO_ __INSTANCE = new OperationAdPO_();

    /**
     * Ordinals 0 to 2 and property ids 1 to 3 run in step here, each id one above its ordinal.
     * closeTime is a primitive long, so every object carries a value for it.
     */
    public final static Property<OperationAdPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<OperationAdPO> itemId = new Property<>(__INSTANCE, 1, 2, String.class, "itemId");
    public final static Property<OperationAdPO> closeTime = new Property<>(__INSTANCE, 2, 3, long.class, "closeTime");

    public final static Property<OperationAdPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            itemId,
            closeTime
    };

    /**
     * getIdProperty returns this alias of id, the one property created with the id flag set.
     */
    public final static Property<OperationAdPO> __ID_PROPERTY = id;

    @Override
    public Property<OperationAdPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<OperationAdPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<OperationAdPO> getEntityClass() {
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
    public IdGetter<OperationAdPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<OperationAdPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class OperationAdPOIdGetter implements IdGetter<OperationAdPO> {
        @Override
        public long getId(OperationAdPO object) {
            return object.getId();
        }
    }

    @Internal
    static final OperationAdPOIdGetter __ID_GETTER = new OperationAdPOIdGetter();

}
