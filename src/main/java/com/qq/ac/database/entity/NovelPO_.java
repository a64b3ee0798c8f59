/*
 * Describes the NovelPO entity, a novel's own details, to ObjectBox. It lists the title, author,
 * tags, description, state fields and word count. Each static Property ties a Java field to its
 * ordinal and model id, and the EntityInfo getters expose the static fields. Static initialization
 * order matters because the properties are built from __INSTANCE. The ids must agree with the
 * store's model.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NovelPO"; ids as in app.database.model.ObjectBoxModel.
 */
public final class NovelPO_ implements EntityInfo<NovelPO> {

    /**
     * Created before the properties, which receive it as their entity; declared later it would
     * still be null when they are built.
     */
    public static final NovelPO_ __INSTANCE = new NovelPO_();

    /**
     * The id property: true flags it as the id, and its primitive long cannot be null. The other
     * properties use the form entity, ordinal, model id, type and name.
     */
    public static final Property<NovelPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<NovelPO> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");
    public static final Property<NovelPO> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<NovelPO> coverUrl = new Property<>(__INSTANCE, 3, 4, String.class, "coverUrl");
    public static final Property<NovelPO> authorCode = new Property<>(__INSTANCE, 4, 5, String.class, "authorCode");
    public static final Property<NovelPO> author = new Property<>(__INSTANCE, 5, 6, String.class, "author");
    public static final Property<NovelPO> tags = new Property<>(__INSTANCE, 6, 7, String.class, "tags");
    public static final Property<NovelPO> description = new Property<>(__INSTANCE, 7, 8, String.class, "description");
    /**
     * The Integer type, shared by the other state and count fields, allows null.
     */
    public static final Property<NovelPO> finishState = new Property<>(__INSTANCE, 8, 9, Integer.class, "finishState");
    public static final Property<NovelPO> lastSeqNo = new Property<>(__INSTANCE, 9, 10, Integer.class, "lastSeqNo");
    public static final Property<NovelPO> validState = new Property<>(__INSTANCE, 10, 11, Integer.class, "validState");
    public static final Property<NovelPO> chargeState = new Property<>(__INSTANCE, 11, 12, Integer.class, "chargeState");
    public static final Property<NovelPO> totalWords = new Property<>(__INSTANCE, 12, 13, Integer.class, "totalWords");
    public static final Property<NovelPO> updateDesc = new Property<>(__INSTANCE, 13, 14, String.class, "updateDesc");

    /**
     * Ordinals 0 to 13 in order, so each property sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NovelPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        novelId,
        title,
        coverUrl,
        authorCode,
        author,
        tags,
        description,
        finishState,
        lastSeqNo,
        validState,
        chargeState,
        totalWords,
        updateDesc
    };

    public static final Property<NovelPO> __ID_PROPERTY = id;

    public static final String __ENTITY_NAME = "NovelPO";

    public static final Class<NovelPO> __ENTITY_CLASS = NovelPO.class;

    public static final String __DB_NAME = "NovelPO";

    /**
     * Source of the cursors the library uses to read and write NovelPO objects.
     */
    public static final CursorFactory<NovelPO> __CURSOR_FACTORY = new NovelPOCursor.NovelPOCursorFactory();

    @Internal
    static final NovelPOIdGetter __ID_GETTER = new NovelPOIdGetter();

    @SuppressWarnings("unchecked")
    public Property<NovelPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NovelPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        // The entity's model id, distinct from 29 and 30 used by the other novel entities; it must
        // equal the id the model holds for NovelPO.
        return 28;
    }

    public Class<NovelPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<NovelPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<NovelPO> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id via getId; a null object throws NullPointerException, and ObjectBox treats 0 as
     * unsaved.
     */
    @Internal
    static final class NovelPOIdGetter implements IdGetter<NovelPO> {
        @Override
        public long getId(NovelPO object) {
            return object.getId();
        }
    }
}
