/*
 * Describes the DraftPo entity to ObjectBox through twelve static property handles and the
 * EntityInfo methods. Those methods report the entity's name, entity id 39, id property, cursor
 * factory and id getter. Queries and the store share the single static instance, and nothing here
 * changes after the class loads.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DraftPo".
 */
public final class DraftPo_ implements EntityInfo<DraftPo> {

    /**
     * This is created first because every Property constructor below receives it; if it were moved
     * down, those properties would hold null.
     */
    public static final DraftPo_ __INSTANCE = new DraftPo_();

    /**
     * Long.TYPE is the same class as long.class, so the key is a primitive and can't be null.
     */
    public static final Property<DraftPo> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    public static final Property<DraftPo> updateTime = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "updateTime");

    public static final Property<DraftPo> uin = new Property<>(__INSTANCE, 2, 3, String.class, "uin");

    public static final Property<DraftPo> type = new Property<>(__INSTANCE, 3, 4, Long.TYPE, "type");

    /**
     * The ordinal and property id diverge here: imgIds and imgUris sit at ordinals 4 and 5 but
     * carry ids 9 and 10, while topicId at ordinal 6 has id 5.
     */
    public static final Property<DraftPo> imgIds = new Property<>(__INSTANCE, 4, 9, String.class, "imgIds");

    public static final Property<DraftPo> imgUris = new Property<>(__INSTANCE, 5, 10, String.class, "imgUris");

    /**
     * Boxed Long.class, so topicId may be null, unlike the Long.TYPE fields.
     */
    public static final Property<DraftPo> topicId = new Property<>(__INSTANCE, 6, 5, Long.class, "topicId");

    public static final Property<DraftPo> title = new Property<>(__INSTANCE, 7, 6, String.class, "title");

    public static final Property<DraftPo> content = new Property<>(__INSTANCE, 8, 7, String.class, "content");

    public static final Property<DraftPo> state = new Property<>(__INSTANCE, 9, 8, Long.TYPE, "state");

    public static final Property<DraftPo> mode = new Property<>(__INSTANCE, 10, 11, Long.TYPE, "mode");

    /**
     * This property has id 13, and no property in this entity uses id 12.
     */
    public static final Property<DraftPo> tagInfo = new Property<>(__INSTANCE, 11, 13, String.class, "tagInfo");

    /**
     * The positions 0 to 11 here must equal each property's ordinal, and the array relies on the
     * fields above being set already.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DraftPo>[] __ALL_PROPERTIES = new Property[]{
        id,
        updateTime,
        uin,
        type,
        imgIds,
        imgUris,
        topicId,
        title,
        content,
        state,
        mode,
        tagInfo
    };

    public static final Property<DraftPo> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public Property<DraftPo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DraftPo> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getDbName() {
        return "DraftPo";
    }

    /**
     * Matches the entity to its model entry together with the property ids; it is unrelated to any
     * row's id value.
     */
    public int getEntityId() {
        return 39;
    }

    public Class<DraftPo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "DraftPo";

    public static final Class<DraftPo> __ENTITY_CLASS = DraftPo.class;

    public static final String __DB_NAME = "DraftPo";

    public static final CursorFactory<DraftPo> __CURSOR_FACTORY = new DraftPoCursor.Factory();

    @Internal
    static final DraftPoIdGetter __ID_GETTER = new DraftPoIdGetter();

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public CursorFactory<DraftPo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public IdGetter<DraftPo> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class DraftPoIdGetter implements IdGetter<DraftPo> {
        /**
         * Returns the primary key that the id property describes; a null draft throws
         * NullPointerException.
         */
        @Override
        public long getId(DraftPo object) {
            return object.getId();
        }
    }

}
