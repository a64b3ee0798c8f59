/*
 * Describes the YYBBoxPO entity to ObjectBox: static constants carry the database name, entity id,
 * cursor factory, id getter and eleven Property handles, one per persisted field. The getters at
 * the top only return those constants, which makes them usable once class initialization is done.
 * Field initializers run top to bottom, so __INSTANCE comes before the Property fields that take
 * it as their owner. __ALL_PROPERTIES and __ID_PROPERTY follow the fields they reference; if
 * either were moved above them, it would capture nulls.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "YYBBoxPO".
 */
public final class YYBBoxPO_ implements EntityInfo<YYBBoxPO> {

    @Override
    public Property<YYBBoxPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<YYBBoxPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<YYBBoxPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<YYBBoxPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<YYBBoxPO> getIdProperty() {
        return __ID_PROPERTY;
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

    public final static String __DB_NAME = "YYBBoxPO";
    public final static int __ENTITY_ID = 37;
    public final static String __ENTITY_NAME = "YYBBoxPO";

    public final static Class<YYBBoxPO> __ENTITY_CLASS = YYBBoxPO.class;
    public final static CursorFactory<YYBBoxPO> __CURSOR_FACTORY = new YYBBoxPOCursor.Factory();
    /**
     * Package-private and marked internal, so it is reached only through getIdGetter rather than
     * as a public constant like the cursor factory.
     */
    @Internal
    static final YYBBoxPOIdGetter __ID_GETTER = new YYBBoxPOIdGetter();
    public final static YYBBoxPO_ __INSTANCE = new YYBBoxPO_();

    /**
     * The true flag marks this as the id property, which __ID_PROPERTY repeats and getIdGetter
     * reads through getId.
     */
    public final static Property<YYBBoxPO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * For every field in this entity the model property id is its ordinal plus one, so appId has
     * ordinal 1 and id 2, and title has ordinal 2 and id 3.
     */
    public final static Property<YYBBoxPO> appId =
            new Property<>(__INSTANCE, 1, 2, String.class, "appId");

    public final static Property<YYBBoxPO> title =
            new Property<>(__INSTANCE, 2, 3, String.class, "title");

    /**
     * startTime and endTime use primitive long, so they always hold a value. The boxed Boolean on
     * reminder and downloaded permits null.
     */
    public final static Property<YYBBoxPO> startTime =
            new Property<>(__INSTANCE, 3, 4, long.class, "startTime");

    public final static Property<YYBBoxPO> endTime =
            new Property<>(__INSTANCE, 4, 5, long.class, "endTime");

    public final static Property<YYBBoxPO> packageName =
            new Property<>(__INSTANCE, 5, 6, String.class, "packageName");

    public final static Property<YYBBoxPO> url =
            new Property<>(__INSTANCE, 6, 7, String.class, "url");

    public final static Property<YYBBoxPO> downloadReport =
            new Property<>(__INSTANCE, 7, 8, String.class, "downloadReport");

    public final static Property<YYBBoxPO> installReport =
            new Property<>(__INSTANCE, 8, 9, String.class, "installReport");

    public final static Property<YYBBoxPO> reminder =
            new Property<>(__INSTANCE, 9, 10, Boolean.class, "reminder");

    public final static Property<YYBBoxPO> downloaded =
            new Property<>(__INSTANCE, 10, 11, Boolean.class, "downloaded");

    /**
     * The eleven entries sit at indexes 0 to 10, matching their ordinals. Reordering the array
     * without renumbering the ordinals would break that correspondence.
     */
    public final static Property<YYBBoxPO>[] __ALL_PROPERTIES = new Property[] {
            id,
            appId,
            title,
            startTime,
            endTime,
            packageName,
            url,
            downloadReport,
            installReport,
            reminder,
            downloaded,
    };
    public final static Property<YYBBoxPO> __ID_PROPERTY = id;

    @Internal
    static final class YYBBoxPOIdGetter implements IdGetter<YYBBoxPO> {
        @Override
        public long getId(YYBBoxPO object) {
            // Returns the stored id as is, so a null object throws NullPointerException.
            return object.getId();
        }
    }
}
