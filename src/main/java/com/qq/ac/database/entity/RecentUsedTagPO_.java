/*
 * Describes RecentUsedTagPO to ObjectBox, with a boxed Long key id, a String tag_id and a Long
 * add_time. Static fields set at class load hold the entity id, names, cursor factory and property
 * list. The getters return them directly. Because the key is boxed, the id getter converts a
 * missing id into a primitive value.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RecentUsedTagPO".
 */
public final class RecentUsedTagPO_ implements EntityInfo<RecentUsedTagPO> {

    public static final Class<RecentUsedTagPO> __ENTITY_CLASS = RecentUsedTagPO.class;
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "RecentUsedTagPO";
    public static final String __DB_NAME = "RecentUsedTagPO";

    public static final CursorFactory<RecentUsedTagPO> __CURSOR_FACTORY = new RecentUsedTagPOCursor.Factory();

    public static final RecentUsedTagPO_ __INSTANCE = new RecentUsedTagPO_();

    /**
     * Long.class rather than long.class marks id as boxed, so an object may hold null here.
     */
    public final static Property<RecentUsedTagPO> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<RecentUsedTagPO> tag_id = new Property<>(__INSTANCE, 1, 2, String.class, "tag_id");
    /**
     * add_time has ordinal 2 but property id 4, and no property in this class uses id 3. The
     * ordinal is only its slot in __ALL_PROPERTIES, so the two numbers must not be treated as
     * equal.
     */
    public final static Property<RecentUsedTagPO> add_time = new Property<>(__INSTANCE, 2, 4, Long.class, "add_time");

    public final static Property<RecentUsedTagPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            tag_id,
            add_time
    };

    public final static Property<RecentUsedTagPO> __ID_PROPERTY = id;

    @Override
    public Property<RecentUsedTagPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<RecentUsedTagPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<RecentUsedTagPO> getEntityClass() {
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
    public IdGetter<RecentUsedTagPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<RecentUsedTagPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class RecentUsedTagPOIdGetter implements IdGetter<RecentUsedTagPO> {
        @Override
        public long getId(RecentUsedTagPO object) {
            // Maps null to 0 because the interface returns a primitive long. For example, a
            // getId() of null yields 0, while 7L yields 7. In ObjectBox, an id of 0 marks an
            // object that has not yet been stored.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    @Internal
    static final RecentUsedTagPOIdGetter __ID_GETTER = new RecentUsedTagPOIdGetter();

}
