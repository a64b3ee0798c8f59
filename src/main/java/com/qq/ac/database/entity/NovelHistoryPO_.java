/*
 * Describes the NovelHistoryPO entity to ObjectBox in the same shape as NovelCollectionPO_. It
 * shares that entity's first eight fields, then stores readTime, position and chapterWords instead
 * of the collection flags. Static Property fields carry each field's ordinal, model id, type and
 * name, and the EntityInfo getters return the static fields unchanged. The instance must exist
 * before the properties that point at it, and every id here must agree with the store's model.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NovelHistoryPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class NovelHistoryPO_ implements EntityInfo<NovelHistoryPO> {

    /**
     * Must stay above the properties: they take it as their entity during static initialization,
     * which runs top to bottom.
     */
    public static final NovelHistoryPO_ __INSTANCE = new NovelHistoryPO_();

    /**
     * The true flag makes this the id property; the rest follow the pattern entity, ordinal, model
     * id, type, name. Here the ordinal runs one below the model id for every field.
     */
    public static final Property<NovelHistoryPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<NovelHistoryPO> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");
    public static final Property<NovelHistoryPO> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<NovelHistoryPO> coverUrl = new Property<>(__INSTANCE, 3, 4, String.class, "coverUrl");
    public static final Property<NovelHistoryPO> lastSeqNo = new Property<>(__INSTANCE, 4, 5, Integer.class, "lastSeqNo");
    public static final Property<NovelHistoryPO> chapterId = new Property<>(__INSTANCE, 5, 6, String.class, "chapterId");
    public static final Property<NovelHistoryPO> chapterSeqNo = new Property<>(__INSTANCE, 6, 7, Integer.class, "chapterSeqNo");
    public static final Property<NovelHistoryPO> chapterTitle = new Property<>(__INSTANCE, 7, 8, String.class, "chapterTitle");
    /**
     * Boxed types on this and the Integer fields let them hold null.
     */
    public static final Property<NovelHistoryPO> readTime = new Property<>(__INSTANCE, 8, 9, Long.class, "readTime");
    public static final Property<NovelHistoryPO> finishState = new Property<>(__INSTANCE, 9, 10, Integer.class, "finishState");
    public static final Property<NovelHistoryPO> validState = new Property<>(__INSTANCE, 10, 11, Integer.class, "validState");
    public static final Property<NovelHistoryPO> position = new Property<>(__INSTANCE, 11, 12, Integer.class, "position");
    public static final Property<NovelHistoryPO> chapterWords = new Property<>(__INSTANCE, 12, 13, Integer.class, "chapterWords");
    public static final Property<NovelHistoryPO> opFlag = new Property<>(__INSTANCE, 13, 14, Integer.class, "opFlag");

    /**
     * The array order equals the ordinals 0 to 13; getAllProperties returns this very array rather
     * than a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NovelHistoryPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        novelId,
        title,
        coverUrl,
        lastSeqNo,
        chapterId,
        chapterSeqNo,
        chapterTitle,
        readTime,
        finishState,
        validState,
        position,
        chapterWords,
        opFlag
    };

    /**
     * Points at id, so the id property and the first array entry are one object.
     */
    public static final Property<NovelHistoryPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "NovelHistoryPO";

    public static final Class<NovelHistoryPO> __ENTITY_CLASS = NovelHistoryPO.class;

    public static final String __DB_NAME = "NovelHistoryPO";

    /**
     * The factory the library asks for when it needs a cursor over NovelHistoryPO objects.
     */
    public static final CursorFactory<NovelHistoryPO> __CURSOR_FACTORY = new NovelHistoryPOCursor.NovelHistoryPOCursorFactory();

    @Internal
    static final NovelHistoryPOIdGetter __ID_GETTER = new NovelHistoryPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<NovelHistoryPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NovelHistoryPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // Model id of this entity; the other two novel entities use 28 and 29, and this value must
        // equal the one the model records for NovelHistoryPO.
        return 30;
    }

    public Class<NovelHistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<NovelHistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<NovelHistoryPO> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns getId of the given entity; a null argument throws NullPointerException, and 0 means
     * the object has not been put yet.
     */
    @Internal
    static final class NovelHistoryPOIdGetter implements IdGetter<NovelHistoryPO> {
        @Override
        public long getId(NovelHistoryPO object) {
            return object.getId();
        }
    }
}
