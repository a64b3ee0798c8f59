/*
 * Describes the TopicBoxPO entity to ObjectBox: its stored name, entity id, one Property
 * descriptor per persisted field, the cursor factory and the id reader. All of these are static
 * constants bound to the singleton __INSTANCE, and the EntityInfo getters hand the same objects
 * back. Queries and cursors refer to the entity's fields through these Property constants.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TopicBoxPO_ implements EntityInfo<TopicBoxPO> {

    public static final String __DB_NAME = "TopicBoxPO";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "TopicBoxPO";

    public static final Class<TopicBoxPO> __ENTITY_CLASS = TopicBoxPO.class;

    public static final CursorFactory<TopicBoxPO> __CURSOR_FACTORY = new TopicBoxPOCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Must stay above the Property fields: static fields initialise in textual order, so moving it
     * below them would bind each Property to a null entity info.
     */
    public static final TopicBoxPO_ __INSTANCE = new TopicBoxPO_();

    /**
     * Arguments are the owning entity info, the ordinal (position in __ALL_PROPERTIES), the
     * property id, the Java type and the name; true marks this as the id property and the last
     * argument is its database name. Ordinals run 0 to 16 without gaps while property ids do not,
     * e.g. targetId has ordinal 1 but id 16.
     */
    public static final Property<TopicBoxPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<TopicBoxPO> targetId = new Property<>(__INSTANCE, 1, 16, String.class, "targetId");

    public static final Property<TopicBoxPO> topicContent = new Property<>(__INSTANCE, 2, 4, String.class, "topicContent");

    public static final Property<TopicBoxPO> topicImgPaths = new Property<>(__INSTANCE, 3, 5, String.class, "topicImgPaths");

    public static final Property<TopicBoxPO> topicImgIds = new Property<>(__INSTANCE, 4, 6, String.class, "topicImgIds");

    public static final Property<TopicBoxPO> topicVideoPath = new Property<>(__INSTANCE, 5, 7, String.class, "topicVideoPath");

    public static final Property<TopicBoxPO> topicVideoUri = new Property<>(__INSTANCE, 6, 17, String.class, "topicVideoUri");

    public static final Property<TopicBoxPO> topicVideoId = new Property<>(__INSTANCE, 7, 8, String.class, "topicVideoId");

    public static final Property<TopicBoxPO> serverVideoId = new Property<>(__INSTANCE, 8, 9, String.class, "serverVideoId");

    public static final Property<TopicBoxPO> tagList = new Property<>(__INSTANCE, 9, 10, String.class, "tagList");

    /**
     * Integer.class rather than int makes this a boxed, nullable value.
     */
    public static final Property<TopicBoxPO> extraType = new Property<>(__INSTANCE, 10, 12, Integer.class, "extraType");

    public static final Property<TopicBoxPO> statue = new Property<>(__INSTANCE, 11, 13, Integer.class, "statue");

    public static final Property<TopicBoxPO> contentType = new Property<>(__INSTANCE, 12, 15, Integer.class, "contentType");

    public static final Property<TopicBoxPO> signature = new Property<>(__INSTANCE, 13, 18, String.class, "signature");

    public static final Property<TopicBoxPO> topicVideoCoverLocalPath = new Property<>(__INSTANCE, 14, 19, String.class, "topicVideoCoverLocalPath");

    public static final Property<TopicBoxPO> targetType = new Property<>(__INSTANCE, 15, 22, Integer.class, "targetType");

    public static final Property<TopicBoxPO> lordeRioTargetId = new Property<>(__INSTANCE, 16, 23, String.class, "lordeRioTargetId");

    /**
     * Entries must stay in ordinal order, so element n is the property whose ordinal is n; the raw
     * Property[] is used because Java forbids creating generic arrays.
     */
    public static final Property<TopicBoxPO>[] __ALL_PROPERTIES = new Property[]{
        id,
        targetId,
        topicContent,
        topicImgPaths,
        topicImgIds,
        topicVideoPath,
        topicVideoUri,
        topicVideoId,
        serverVideoId,
        tagList,
        extraType,
        statue,
        contentType,
        signature,
        topicVideoCoverLocalPath,
        targetType,
        lordeRioTargetId
    };

    public static final Property<TopicBoxPO> __ID_PROPERTY = id;

    @Override
    public Property<TopicBoxPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<TopicBoxPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<TopicBoxPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<TopicBoxPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TopicBoxPO> getIdProperty() {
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

    /**
     * Reads the key from the entity's getId; being package-private, it can be shared through
     * __ID_GETTER with a cursor in this package.
     */
    @Internal
    static final class EntityIdGetter implements IdGetter<TopicBoxPO> {
        @Override
        public long getId(TopicBoxPO object) {
            return object.getId();
        }
    }

}
