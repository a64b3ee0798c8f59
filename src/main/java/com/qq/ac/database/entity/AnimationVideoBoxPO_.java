/*
 * Describes the AnimationVideoBoxPO entity to ObjectBox: its store name, entity id, cursor
 * factory, id accessor and one Property per persisted field, which queries use to name fields.
 * Each Property is built from this class's singleton __INSTANCE, its ordinal position, its
 * property id, its Java type and its name. The getters only return these static values.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AnimationVideoBoxPO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AnimationVideoBoxPO_ implements EntityInfo<AnimationVideoBoxPO> {

    public final static String __DB_NAME = "AnimationVideoBoxPO";

    public final static int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "AnimationVideoBoxPO";

    public final static Class<AnimationVideoBoxPO> __ENTITY_CLASS = AnimationVideoBoxPO.class;

    public final static CursorFactory<AnimationVideoBoxPO> __CURSOR_FACTORY = new AnimationVideoBoxPOCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Must stay declared before the Property fields: static fields initialize in text order, so a
     * later declaration would pass null to every Property constructor.
     */
    public final static AnimationVideoBoxPO_ __INSTANCE = new AnimationVideoBoxPO_();

    /**
     * The trailing true marks id as the primary key. Its primitive long type means it can't hold
     * null, unlike the boxed Integer fields statue and fromAi.
     */
    public final static Property<AnimationVideoBoxPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<AnimationVideoBoxPO> targetId = new Property<>(__INSTANCE, 1, 2, String.class, "targetId");

    public final static Property<AnimationVideoBoxPO> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<AnimationVideoBoxPO> albumId = new Property<>(__INSTANCE, 3, 4, String.class, "albumId");

    public final static Property<AnimationVideoBoxPO> topicContent = new Property<>(__INSTANCE, 4, 5, String.class, "topicContent");

    public final static Property<AnimationVideoBoxPO> topicVideoPath = new Property<>(__INSTANCE, 5, 6, String.class, "topicVideoPath");

    public final static Property<AnimationVideoBoxPO> topicVideoUri = new Property<>(__INSTANCE, 6, 7, String.class, "topicVideoUri");

    public final static Property<AnimationVideoBoxPO> serverVideoId = new Property<>(__INSTANCE, 7, 8, String.class, "serverVideoId");

    public final static Property<AnimationVideoBoxPO> signature = new Property<>(__INSTANCE, 8, 9, String.class, "signature");

    public final static Property<AnimationVideoBoxPO> topicVideoCoverLocalPath = new Property<>(__INSTANCE, 9, 10, String.class, "topicVideoCoverLocalPath");

    /**
     * Ordinal and property id differ here (10 and 14), and no property uses id 11. Ordinal 10 is
     * the field's position in __ALL_PROPERTIES, while 14 is the id the store knows it by, so the
     * two numbers are kept independently.
     */
    public final static Property<AnimationVideoBoxPO> topicVideoCoverPath = new Property<>(__INSTANCE, 10, 14, String.class, "topicVideoCoverPath");

    /**
     * Integer rather than int, so this column can be null.
     */
    public final static Property<AnimationVideoBoxPO> statue = new Property<>(__INSTANCE, 11, 12, Integer.class, "statue");

    public final static Property<AnimationVideoBoxPO> fromAi = new Property<>(__INSTANCE, 12, 13, Integer.class, "fromAi");

    @SuppressWarnings("unchecked")
    public final static Property<AnimationVideoBoxPO>[] __ALL_PROPERTIES = new Property[] {
            id,
            targetId,
            title,
            albumId,
            topicContent,
            topicVideoPath,
            topicVideoUri,
            serverVideoId,
            signature,
            topicVideoCoverLocalPath,
            topicVideoCoverPath,
            statue,
            fromAi
    };

    public final static Property<AnimationVideoBoxPO> __ID_PROPERTY = id;

    @Override
    public Property<AnimationVideoBoxPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AnimationVideoBoxPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AnimationVideoBoxPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AnimationVideoBoxPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<AnimationVideoBoxPO> getEntityClass() {
        return __ENTITY_CLASS;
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

    @Internal
    static final class EntityIdGetter implements IdGetter<AnimationVideoBoxPO> {
        @Override
        public long getId(AnimationVideoBoxPO object) {
            return object.getId();
        }
    }

}
