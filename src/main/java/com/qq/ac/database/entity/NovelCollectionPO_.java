/*
 * Describes the NovelCollectionPO entity to ObjectBox. Each stored field gets one Property, and
 * the entity also gets its name, class, model id, cursor factory and id reader. Every EntityInfo
 * getter only hands back one of the static fields, and queries can name a field as
 * NovelCollectionPO_.title and so on. The static fields refer to one another, so their declaration
 * order matters. The ordinals, property ids and the entity id must agree with the model the store
 * is opened with.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NovelCollectionPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class NovelCollectionPO_ implements EntityInfo<NovelCollectionPO> {

    /**
     * Declared first because every Property below is built with this instance, and Java runs
     * static initializers in text order; if this moved lower, the properties would receive null.
     */
    public static final NovelCollectionPO_ __INSTANCE = new NovelCollectionPO_();

    /**
     * The arguments are the entity, the ordinal (the index in __ALL_PROPERTIES), the property id
     * in the model, the Java type and the name. Here true marks the id property, and the last
     * argument is its stored name. The primitive long cannot be null, unlike the boxed fields
     * below.
     */
    public static final Property<NovelCollectionPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<NovelCollectionPO> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");
    public static final Property<NovelCollectionPO> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<NovelCollectionPO> coverUrl = new Property<>(__INSTANCE, 3, 4, String.class, "coverUrl");
    /**
     * Boxed Integer and Long types, as here and in collectionTime and lastReadTime, let a field be
     * stored as null rather than forced to 0.
     */
    public static final Property<NovelCollectionPO> lastSeqNo = new Property<>(__INSTANCE, 4, 5, Integer.class, "lastSeqNo");
    public static final Property<NovelCollectionPO> chapterId = new Property<>(__INSTANCE, 5, 6, String.class, "chapterId");
    public static final Property<NovelCollectionPO> chapterSeqNo = new Property<>(__INSTANCE, 6, 7, Integer.class, "chapterSeqNo");
    public static final Property<NovelCollectionPO> chapterTitle = new Property<>(__INSTANCE, 7, 8, String.class, "chapterTitle");
    public static final Property<NovelCollectionPO> collectionTime = new Property<>(__INSTANCE, 8, 9, Long.class, "collectionTime");
    public static final Property<NovelCollectionPO> finishState = new Property<>(__INSTANCE, 9, 10, Integer.class, "finishState");
    public static final Property<NovelCollectionPO> validState = new Property<>(__INSTANCE, 10, 11, Integer.class, "validState");
    public static final Property<NovelCollectionPO> opFlag = new Property<>(__INSTANCE, 11, 12, Integer.class, "opFlag");
    public static final Property<NovelCollectionPO> hasNew = new Property<>(__INSTANCE, 12, 13, Integer.class, "hasNew");
    public static final Property<NovelCollectionPO> favoriteState = new Property<>(__INSTANCE, 13, 14, Integer.class, "favoriteState");
    public static final Property<NovelCollectionPO> lastReadTime = new Property<>(__INSTANCE, 14, 15, Long.class, "lastReadTime");

    /**
     * Listed in ordinal order 0 to 14, so each property's ordinal is also its index in this array;
     * a field added or reordered has to keep the two in step.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NovelCollectionPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        novelId,
        title,
        coverUrl,
        lastSeqNo,
        chapterId,
        chapterSeqNo,
        chapterTitle,
        collectionTime,
        finishState,
        validState,
        opFlag,
        hasNew,
        favoriteState,
        lastReadTime
    };

    /**
     * The same object as id, so getIdProperty and the id field always agree.
     */
    public static final Property<NovelCollectionPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "NovelCollectionPO";

    public static final Class<NovelCollectionPO> __ENTITY_CLASS = NovelCollectionPO.class;

    public static final String __DB_NAME = "NovelCollectionPO";

    /**
     * Handed out by getCursorFactory; the library uses it to create the cursors that read and
     * write stored NovelCollectionPO objects.
     */
    public static final CursorFactory<NovelCollectionPO> __CURSOR_FACTORY = new NovelCollectionPOCursor.NovelCollectionPOCursorFactory();

    /**
     * Package-private and internal, so other code reaches it only through getIdGetter.
     */
    @Internal
    static final NovelCollectionPOIdGetter __ID_GETTER = new NovelCollectionPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<NovelCollectionPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NovelCollectionPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity's id in the model; NovelPO_ returns 28 and NovelHistoryPO_ 30, so each entity
        // keeps a distinct number, and this one must match what the model holds for
        // NovelCollectionPO.
        return 29;
    }

    public Class<NovelCollectionPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<NovelCollectionPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<NovelCollectionPO> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id straight from the entity's getId, so a null object throws NullPointerException;
     * in ObjectBox an id of 0 marks an object not yet stored.
     */
    @Internal
    static final class NovelCollectionPOIdGetter implements IdGetter<NovelCollectionPO> {
        @Override
        public long getId(NovelCollectionPO object) {
            return object.getId();
        }
    }
}
