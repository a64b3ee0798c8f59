/*
 * Maps the ComicPO entity for ObjectBox with 25 properties, covering comic details such as title,
 * author, grade, popularity, states, cover and detail URLs, tags and activity time. A single
 * __INSTANCE is created first. Each Property then records that instance, its ordinal, its property
 * id and its Java type, and __ALL_PROPERTIES gathers them in ordinal order. The store reads all of
 * this through the EntityInfo getters, which only return constants.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicPO_ implements EntityInfo<ComicPO> {

    public static final String __ENTITY_NAME = "ComicPO";
    /**
     * This is the value getEntityId() hands to the store as the model id of this entity.
     */
    public static final int __ENTITY_ID = 9;

    public static final String __DB_NAME = "ComicPO";

    public static final Class<ComicPO> __ENTITY_CLASS = ComicPO.class;

    public static final CursorFactory<ComicPO> __CURSOR_FACTORY = new ComicPOCursor.ComicPOCursorFactory();

    @Internal
    static final ComicPOIdGetter __ID_GETTER = new ComicPOIdGetter();

    /**
     * Must be initialized before every Property below, because each one captures it as its entity.
     */
    public static final ComicPO_ __INSTANCE = new ComicPO_();

    /**
     * The true flag marks this long as the primary key, which is also what __ID_PROPERTY and
     * ComicPOIdGetter expose.
     */
    public static final Property<ComicPO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Here comicId is a long, so comparisons against it are numeric rather than string-based.
     */
    public static final Property<ComicPO> comicId =
            new Property<>(__INSTANCE, 1, 2, long.class, "comicId");

    public static final Property<ComicPO> title =
            new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final Property<ComicPO> author =
            new Property<>(__INSTANCE, 3, 4, String.class, "author");

    /**
     * The boxed Integer type lets grade be null. Primitive properties such as showDanmu always
     * hold a number.
     */
    public static final Property<ComicPO> grade =
            new Property<>(__INSTANCE, 4, 5, Integer.class, "grade");

    public static final Property<ComicPO> popularity =
            new Property<>(__INSTANCE, 5, 6, Long.class, "popularity");

    public static final Property<ComicPO> lastSeqo =
            new Property<>(__INSTANCE, 6, 7, Integer.class, "lastSeqo");

    public static final Property<ComicPO> finishState =
            new Property<>(__INSTANCE, 7, 8, Integer.class, "finishState");

    public static final Property<ComicPO> vipState =
            new Property<>(__INSTANCE, 8, 9, Integer.class, "vipState");

    public static final Property<ComicPO> nationState =
            new Property<>(__INSTANCE, 9, 10, Integer.class, "nationState");

    public static final Property<ComicPO> updateDate =
            new Property<>(__INSTANCE, 10, 11, String.class, "updateDate");

    public static final Property<ComicPO> bookCover =
            new Property<>(__INSTANCE, 11, 12, String.class, "bookCover");

    public static final Property<ComicPO> introduction =
            new Property<>(__INSTANCE, 12, 13, String.class, "introduction");

    public static final Property<ComicPO> strip =
            new Property<>(__INSTANCE, 13, 14, Integer.class, "strip");

    public static final Property<ComicPO> japan =
            new Property<>(__INSTANCE, 14, 15, String.class, "japan");

    public static final Property<ComicPO> validState =
            new Property<>(__INSTANCE, 15, 16, Integer.class, "validState");

    public static final Property<ComicPO> extraCoverUrl =
            new Property<>(__INSTANCE, 16, 17, String.class, "extraCoverUrl");

    /**
     * showDanmu and targetType use primitive int, so they can never be null.
     */
    public static final Property<ComicPO> showDanmu =
            new Property<>(__INSTANCE, 17, 18, int.class, "showDanmu");

    public static final Property<ComicPO> targetType =
            new Property<>(__INSTANCE, 18, 19, int.class, "targetType");

    public static final Property<ComicPO> comicDetailUrl =
            new Property<>(__INSTANCE, 19, 20, String.class, "comicDetailUrl");

    public static final Property<ComicPO> welroTorState =
            new Property<>(__INSTANCE, 20, 21, Integer.class, "welroTorState");

    public static final Property<ComicPO> payType =
            new Property<>(__INSTANCE, 21, 22, Integer.class, "payType");

    public static final Property<ComicPO> tagId =
            new Property<>(__INSTANCE, 22, 23, String.class, "tagId");

    public static final Property<ComicPO> lastActiveTime =
            new Property<>(__INSTANCE, 23, 24, long.class, "lastActiveTime");

    /**
     * The primitive boolean flag is the last property, with ordinal 24 and property id 25.
     */
    public static final Property<ComicPO> isFamousComic =
            new Property<>(__INSTANCE, 24, 25, boolean.class, "isFamousComic");

    /**
     * Has 25 entries in ordinal order from 0 to 24. Inserting a property in the middle without
     * renumbering the later ordinals would make the indexes disagree.
     */
    public static final Property<ComicPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            comicId,
            title,
            author,
            grade,
            popularity,
            lastSeqo,
            finishState,
            vipState,
            nationState,
            updateDate,
            bookCover,
            introduction,
            strip,
            japan,
            validState,
            extraCoverUrl,
            showDanmu,
            targetType,
            comicDetailUrl,
            welroTorState,
            payType,
            tagId,
            lastActiveTime,
            isFamousComic
    };

    /**
     * Declared after id, because it copies that field's value during class initialization.
     */
    public static final Property<ComicPO> __ID_PROPERTY = id;

    @Override
    public Property<ComicPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ComicPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ComicPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<ComicPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ComicPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class ComicPOIdGetter implements IdGetter<ComicPO> {
        @Override
        public long getId(ComicPO object) {
            // Returns the key that getIdProperty() describes; a null argument throws
            // NullPointerException.
            return object.getId();
        }
    }

}
