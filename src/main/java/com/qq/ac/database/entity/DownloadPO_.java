/*
 * Describes the DownloadPO entity to ObjectBox. One shared instance owns typed handles for its
 * thirteen properties, which queries use to name fields. The EntityInfo methods give the store its
 * name, entity id, id property, cursor factory and id getter. Every field is static and final and
 * is set once, in declaration order, when the class loads.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DownloadPO".
 */
public final class DownloadPO_ implements EntityInfo<DownloadPO> {

    /**
     * This must be declared before every Property, because each one passes this instance to its
     * constructor; declared later, static initialisation would hand them null.
     */
    public static final DownloadPO_ __INSTANCE = new DownloadPO_();

    /**
     * The arguments are the ordinal, the property id, the Java type, the name, an id flag and the
     * database name; true marks this long as the primary key.
     */
    public static final Property<DownloadPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DownloadPO> comicId = new Property<>(__INSTANCE, 1, 2, long.class, "comicId");

    public static final Property<DownloadPO> chapterId = new Property<>(__INSTANCE, 2, 3, long.class, "chapterId");

    /**
     * Ordinal 3 matches this property's slot in __ALL_PROPERTIES, while 13 is its property id, so
     * array order and property ids do not have to agree.
     */
    public static final Property<DownloadPO> chapterTitle = new Property<>(__INSTANCE, 3, 13, String.class, "chapterTitle");

    public static final Property<DownloadPO> seqNo = new Property<>(__INSTANCE, 4, 4, int.class, "seqNo");

    public static final Property<DownloadPO> status = new Property<>(__INSTANCE, 5, 5, int.class, "status");

    public static final Property<DownloadPO> progress = new Property<>(__INSTANCE, 6, 6, int.class, "progress");

    public static final Property<DownloadPO> total = new Property<>(__INSTANCE, 7, 7, int.class, "total");

    public static final Property<DownloadPO> size = new Property<>(__INSTANCE, 8, 8, int.class, "size");

    public static final Property<DownloadPO> localPath = new Property<>(__INSTANCE, 9, 9, String.class, "localPath");

    public static final Property<DownloadPO> downloadTime = new Property<>(__INSTANCE, 10, 10, long.class, "downloadTime");

    public static final Property<DownloadPO> validTime = new Property<>(__INSTANCE, 11, 11, long.class, "validTime");

    /**
     * Integer.class rather than int.class lets this property hold null, unlike the other numeric
     * fields here.
     */
    public static final Property<DownloadPO> welroTorState = new Property<>(__INSTANCE, 12, 12, Integer.class, "welroTorState");

    /**
     * Listed in ordinal order, 0 to 12, so each property's index here equals its ordinal; the
     * array must come after the fields, or it would capture nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DownloadPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        comicId,
        chapterId,
        chapterTitle,
        seqNo,
        status,
        progress,
        total,
        size,
        localPath,
        downloadTime,
        validTime,
        welroTorState
    };

    /**
     * This is the same object as id, so getIdProperty and a direct use of id refer to one handle.
     */
    public static final Property<DownloadPO> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public Property<DownloadPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DownloadPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return "DownloadPO";
    }

    /**
     * This fixed entity id, together with the property ids above, identifies this type in the
     * database model.
     */
    public int getEntityId() {
        return 10;
    }

    public Class<DownloadPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "DownloadPO";

    public static final Class<DownloadPO> __ENTITY_CLASS = DownloadPO.class;

    public static final String __DB_NAME = "DownloadPO";

    /**
     * The store asks for this through getCursorFactory when it needs a cursor to read or write
     * DownloadPO rows.
     */
    public static final CursorFactory<DownloadPO> __CURSOR_FACTORY = new DownloadPOCursor.Factory();

    @Internal
    static final DownloadPoIdGetter __ID_GETTER = new DownloadPoIdGetter();

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<DownloadPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<DownloadPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class DownloadPoIdGetter implements IdGetter<DownloadPO> {
        /**
         * Reads the key through getId(); passing a null object throws NullPointerException.
         */
        @Override
        public long getId(DownloadPO object) {
            return object.getId();
        }
    }

}
