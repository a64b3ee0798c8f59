/*
 * Describes the stored NovelBookMarkPO entity to ObjectBox: eight Property fields, the id
 * property, the names, the entity id, a cursor factory and an id getter, held in static fields
 * that the interface methods return.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NovelBookMarkPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class NovelBookMarkPO_ implements EntityInfo<NovelBookMarkPO> {

    /**
     * Declared before the properties, which take it in their constructors while static fields are
     * initialised in order; after them they would get null.
     */
    public static final NovelBookMarkPO_ __INSTANCE = new NovelBookMarkPO_();

    public static final Property<NovelBookMarkPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * novelId, chapterId and wordsOffset are stored as strings here, unlike the numeric keys of
     * the other entities.
     */
    public static final Property<NovelBookMarkPO> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");
    public static final Property<NovelBookMarkPO> captureTitle = new Property<>(__INSTANCE, 2, 3, String.class, "captureTitle");
    public static final Property<NovelBookMarkPO> bookMarkText = new Property<>(__INSTANCE, 3, 4, String.class, "bookMarkText");
    /**
     * chapterSeqno and addTime are primitives, int and long, so unlike the String fields they
     * cannot be null.
     */
    public static final Property<NovelBookMarkPO> chapterSeqno = new Property<>(__INSTANCE, 4, 5, int.class, "chapterSeqno");
    public static final Property<NovelBookMarkPO> chapterId = new Property<>(__INSTANCE, 5, 6, String.class, "chapterId");
    public static final Property<NovelBookMarkPO> addTime = new Property<>(__INSTANCE, 6, 7, long.class, "addTime");
    public static final Property<NovelBookMarkPO> wordsOffset = new Property<>(__INSTANCE, 7, 8, String.class, "wordsOffset");

    /**
     * Eight entries, ordinals 0 to 7 in this order; each position must match its property's
     * ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NovelBookMarkPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        novelId,
        captureTitle,
        bookMarkText,
        chapterSeqno,
        chapterId,
        addTime,
        wordsOffset
    };

    public static final Property<NovelBookMarkPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "NovelBookMarkPO";

    public static final Class<NovelBookMarkPO> __ENTITY_CLASS = NovelBookMarkPO.class;

    public static final String __DB_NAME = "NovelBookMarkPO";

    /**
     * The cursor factory is NovelBookMarkPOCursorFactory, named like MonitorInfoPO's rather than a
     * nested Factory.
     */
    public static final CursorFactory<NovelBookMarkPO> __CURSOR_FACTORY = new NovelBookMarkPOCursor.NovelBookMarkPOCursorFactory();

    @Internal
    static final NovelBookMarkPOIdGetter __ID_GETTER = new NovelBookMarkPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<NovelBookMarkPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NovelBookMarkPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity id under which ObjectBox knows this entity, here 1.
        return 1;
    }

    public Class<NovelBookMarkPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<NovelBookMarkPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<NovelBookMarkPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class NovelBookMarkPOIdGetter implements IdGetter<NovelBookMarkPO> {
        /**
         * ObjectBox asks this getter for an object's key; it reads the entity's own getId.
         */
        @Override
        public long getId(NovelBookMarkPO object) {
            return object.getId();
        }
    }
}
