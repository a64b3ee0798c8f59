/*
 * Describes the H5CachePO entity to ObjectBox with five static property handles and the EntityInfo
 * methods. Those methods return its name, entity id 21, id property, cursor factory and id getter.
 * The shared instance is created first so that every property can refer to it.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "H5CachePO".
 */
public final class H5CachePO_ implements EntityInfo<H5CachePO> {

    public static final H5CachePO_ __INSTANCE = new H5CachePO_();

    /**
     * Ordinal 0, property id 1; true makes this primitive long the primary key.
     */
    public static final Property<H5CachePO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<H5CachePO> h5key = new Property<>(__INSTANCE, 1, 2, String.class, "h5key");

    public static final Property<H5CachePO> domain = new Property<>(__INSTANCE, 2, 3, String.class, "domain");

    public static final Property<H5CachePO> value = new Property<>(__INSTANCE, 3, 4, String.class, "value");

    /**
     * The boxed Integer lets type be null, while id stays a primitive.
     */
    public static final Property<H5CachePO> type = new Property<>(__INSTANCE, 4, 5, Integer.class, "type");

    /**
     * Indexes 0 to 4 equal the ordinals; the array must follow the fields so it doesn't capture
     * nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<H5CachePO>[] __ALL_PROPERTIES = new Property[]{
        id,
        h5key,
        domain,
        value,
        type
    };

    public static final Property<H5CachePO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public Property<H5CachePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<H5CachePO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return "H5CachePO";
    }

    /**
     * The fixed entity id for this type, used together with the property ids.
     */
    public int getEntityId() {
        return 21;
    }

    public Class<H5CachePO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "H5CachePO";

    public static final Class<H5CachePO> __ENTITY_CLASS = H5CachePO.class;

    public static final String __DB_NAME = "H5CachePO";

    /**
     * getCursorFactory returns this same shared factory on every call.
     */
    public static final CursorFactory<H5CachePO> __CURSOR_FACTORY = new H5CachePOCursor.Factory();

    @Internal
    static final H5CachePoIdGetter __ID_GETTER = new H5CachePoIdGetter();

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<H5CachePO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<H5CachePO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class H5CachePoIdGetter implements IdGetter<H5CachePO> {
        /**
         * Returns the object's primary key; calling it with null throws NullPointerException.
         */
        @Override
        public long getId(H5CachePO object) {
            return object.getId();
        }
    }

}
