/*
 * Describes the stored MonitorInfoPO entity to ObjectBox: five Property fields, the id property,
 * the names, the entity id, a cursor factory and an id getter, held in static fields and returned
 * by the interface methods.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MonitorInfoPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class MonitorInfoPO_ implements EntityInfo<MonitorInfoPO> {

    /**
     * Declared first because every property below takes it in its constructor, and static fields
     * are set in order.
     */
    public static final MonitorInfoPO_ __INSTANCE = new MonitorInfoPO_();

    public static final Property<MonitorInfoPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * type, errorCode and createTime are boxed and may be null; only id is a primitive long.
     */
    public static final Property<MonitorInfoPO> type = new Property<>(__INSTANCE, 1, 2, Integer.class, "type");
    public static final Property<MonitorInfoPO> errorCode = new Property<>(__INSTANCE, 2, 3, Integer.class, "errorCode");
    public static final Property<MonitorInfoPO> imgUrl = new Property<>(__INSTANCE, 3, 4, String.class, "imgUrl");
    public static final Property<MonitorInfoPO> createTime = new Property<>(__INSTANCE, 4, 5, Long.class, "createTime");

    /**
     * Five entries, ordinals 0 to 4 in this exact order; each position must match the ordinal its
     * property was built with.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MonitorInfoPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        type,
        errorCode,
        imgUrl,
        createTime
    };

    public static final Property<MonitorInfoPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "MonitorInfoPO";

    public static final Class<MonitorInfoPO> __ENTITY_CLASS = MonitorInfoPO.class;

    public static final String __DB_NAME = "MonitorInfoPO";

    /**
     * The cursor factory here is MonitorInfoPOCursorFactory, not a nested Factory as for
     * CartoonCollectPO and HistoryPO.
     */
    public static final CursorFactory<MonitorInfoPO> __CURSOR_FACTORY = new MonitorInfoPOCursor.MonitorInfoPOCursorFactory();

    @Internal
    static final MonitorInfoPOIdGetter __ID_GETTER = new MonitorInfoPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<MonitorInfoPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MonitorInfoPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity id under which ObjectBox knows this entity, here 15.
        return 15;
    }

    public Class<MonitorInfoPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<MonitorInfoPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<MonitorInfoPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class MonitorInfoPOIdGetter implements IdGetter<MonitorInfoPO> {
        /**
         * ObjectBox asks this getter for an object's key; it reads the entity's own getId.
         */
        @Override
        public long getId(MonitorInfoPO object) {
            return object.getId();
        }
    }
}
