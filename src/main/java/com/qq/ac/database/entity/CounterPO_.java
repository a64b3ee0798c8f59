/*
 * Maps CounterPO to the ObjectBox store under model entity ID 12 with nine properties, one of them
 * the long key. The getters return the static constants, so every caller shares the same property
 * objects, cursor factory and ID getter. Queries can use the Property constants to name columns by
 * type.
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
public final class CounterPO_ implements EntityInfo<CounterPO> {
    // @formatter:off
    public static final Class<CounterPO> __ENTITY_CLASS = CounterPO.class;
    public static final String __DB_NAME = "CounterPO";
    public static final String __ENTITY_NAME = "CounterPO";
    public static final int __ENTITY_ID = 12;

    public final static CounterPO_ __INSTANCE = new CounterPO_();

    public final static Property<CounterPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Unlike the primitive key, these columns use boxed Long, Integer and String types.
     */
    public final static Property<CounterPO> primaryId = new Property<>(__INSTANCE, 1, 2, Long.class, "primaryId");
    public final static Property<CounterPO> secondId = new Property<>(__INSTANCE, 2, 3, Long.class, "secondId");
    public final static Property<CounterPO> goodCount = new Property<>(__INSTANCE, 3, 4, Integer.class, "goodCount");
    public final static Property<CounterPO> googState = new Property<>(__INSTANCE, 4, 5, Integer.class, "googState");
    public final static Property<CounterPO> type = new Property<>(__INSTANCE, 5, 6, Integer.class, "type");
    public final static Property<CounterPO> commentCount = new Property<>(__INSTANCE, 6, 7, Integer.class, "commentCount");
    public final static Property<CounterPO> timeStamp = new Property<>(__INSTANCE, 7, 8, Long.class, "timeStamp");
    /**
     * The one String column, ordinal 8 with model ID 9.
     */
    public final static Property<CounterPO> uin = new Property<>(__INSTANCE, 8, 9, String.class, "uin");

    @SuppressWarnings("unchecked")
    public final static Property<CounterPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        primaryId,
        secondId,
        goodCount,
        googState,
        type,
        commentCount,
        timeStamp,
        uin
    };

    public final static Property<CounterPO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<CounterPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CounterPO> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<CounterPO> getCursorFactory() {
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
    public Class<CounterPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<CounterPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class CounterPoIdGetter implements IdGetter<CounterPO> {
        @Override
        public long getId(CounterPO object) {
            // Reads the key through CounterPO's getter for the store.
            return object.getId();
        }
    }

    public final static CursorFactory<CounterPO> __CURSOR_FACTORY = new CounterPOCursor.Factory();
    @Internal
    final static CounterPoIdGetter __ID_GETTER = new CounterPoIdGetter();
}
