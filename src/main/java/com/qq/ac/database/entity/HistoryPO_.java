/*
 * Describes the stored HistoryPO entity to ObjectBox in the same shape as the other entity info
 * classes: static Property fields, the id property, the names, the entity id, a cursor factory and
 * an id getter, each returned by an interface method.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "HistoryPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class HistoryPO_ implements EntityInfo<HistoryPO> {

    /**
     * Must stay above the properties, which receive it in their constructors while static fields
     * are initialised in order.
     */
    public static final HistoryPO_ __INSTANCE = new HistoryPO_();

    public static final Property<HistoryPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * comicId is a primitive long and always has a value, whereas readChapterId and the boxed and
     * String fields after it may be null.
     */
    public static final Property<HistoryPO> comicId = new Property<>(__INSTANCE, 1, 2, long.class, "comicId");
    public static final Property<HistoryPO> readChapterId = new Property<>(__INSTANCE, 2, 3, Long.class, "readChapterId");
    public static final Property<HistoryPO> readSeqNo = new Property<>(__INSTANCE, 3, 4, Integer.class, "readSeqNo");
    public static final Property<HistoryPO> readImageIndex = new Property<>(__INSTANCE, 4, 5, Integer.class, "readImageIndex");
    public static final Property<HistoryPO> readTime = new Property<>(__INSTANCE, 5, 6, Long.class, "readTime");
    public static final Property<HistoryPO> opFlag = new Property<>(__INSTANCE, 6, 7, Integer.class, "opFlag");
    public static final Property<HistoryPO> lastReportSeqNo = new Property<>(__INSTANCE, 7, 8, Integer.class, "lastReportSeqNo");
    public static final Property<HistoryPO> pictureCount = new Property<>(__INSTANCE, 8, 9, Integer.class, "pictureCount");
    public static final Property<HistoryPO> chapterTitle = new Property<>(__INSTANCE, 9, 10, String.class, "chapterTitle");
    public static final Property<HistoryPO> chapterUrl = new Property<>(__INSTANCE, 10, 11, String.class, "chapterUrl");

    /**
     * Eleven entries in ordinal order 0 to 10; a property's position here must match the ordinal
     * it was built with.
     */
    @SuppressWarnings("unchecked")
    public static final Property<HistoryPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        readChapterId,
        readSeqNo,
        readImageIndex,
        readTime,
        opFlag,
        lastReportSeqNo,
        pictureCount,
        chapterTitle,
        chapterUrl
    };

    /**
     * id doubles as the key property through this field.
     */
    public static final Property<HistoryPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "HistoryPO";

    public static final Class<HistoryPO> __ENTITY_CLASS = HistoryPO.class;

    public static final String __DB_NAME = "HistoryPO";

    /**
     * Creates the cursors ObjectBox uses to read and write HistoryPO objects.
     */
    public static final CursorFactory<HistoryPO> __CURSOR_FACTORY = new HistoryPOCursor.Factory();

    @Internal
    static final HistoryPOIdGetter __ID_GETTER = new HistoryPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<HistoryPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<HistoryPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity id under which ObjectBox knows this entity, here 7.
        return 7;
    }

    public Class<HistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<HistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<HistoryPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class HistoryPOIdGetter implements IdGetter<HistoryPO> {
        /**
         * ObjectBox asks this getter for an object's key; it returns the entity's own getId.
         */
        @Override
        public long getId(HistoryPO object) {
            return object.getId();
        }
    }
}
