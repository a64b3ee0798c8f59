/*
 * Describes the BehaviorPO entity to ObjectBox: its store name, entity id 11, cursor factory, id
 * accessor and six Property descriptors for queries. The getters only return the static values set
 * up here.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BehaviorPO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BehaviorPO_ implements EntityInfo<BehaviorPO> {

    public final static String __DB_NAME = "BehaviorPO";

    public final static int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "BehaviorPO";

    public final static Class<BehaviorPO> __ENTITY_CLASS = BehaviorPO.class;

    public final static CursorFactory<BehaviorPO> __CURSOR_FACTORY = new BehaviorPOCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Declared ahead of the properties because each Property constructor receives it during static
     * initialization, which runs top to bottom.
     */
    public final static BehaviorPO_ __INSTANCE = new BehaviorPO_();

    /**
     * A primitive long key, flagged as the id by true. The other fields use boxed String, Integer
     * and Long types, so each of them may be null.
     */
    public final static Property<BehaviorPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals 0 to 5 line up with property ids 1 to 6, each id being its ordinal plus one.
     */
    public final static Property<BehaviorPO> uId = new Property<>(__INSTANCE, 1, 2, String.class, "uId");

    public final static Property<BehaviorPO> unionId = new Property<>(__INSTANCE, 2, 3, String.class, "unionId");

    public final static Property<BehaviorPO> type = new Property<>(__INSTANCE, 3, 4, Integer.class, "type");

    public final static Property<BehaviorPO> extend = new Property<>(__INSTANCE, 4, 5, String.class, "extend");

    /**
     * Boxed Long, so an unset update time stays null instead of 0.
     */
    public final static Property<BehaviorPO> updateTime = new Property<>(__INSTANCE, 5, 6, Long.class, "updateTime");

    @SuppressWarnings("unchecked")
    public final static Property<BehaviorPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            uId,
            unionId,
            type,
            extend,
            updateTime
    };

    public final static Property<BehaviorPO> __ID_PROPERTY = id;

    @Override
    public Property<BehaviorPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BehaviorPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BehaviorPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BehaviorPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<BehaviorPO> getEntityClass() {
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
    static final class EntityIdGetter implements IdGetter<BehaviorPO> {
        @Override
        public long getId(BehaviorPO object) {
            return object.getId();
        }
    }

}
