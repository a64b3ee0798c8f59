/*
 * Describes the ComicBookMarkPO entity to the ObjectBox store: its entity name, model entity id,
 * cursor factory, id reader and six typed properties. Boxes and queries use these to read and
 * write bookmark objects. Static fields are set up in the order they are declared, so __INSTANCE
 * exists before each Property takes it as its owner. Every interface method just returns one of
 * these constants.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicBookMarkPO_ implements EntityInfo<ComicBookMarkPO> {

    public static final String __ENTITY_NAME = "ComicBookMarkPO";
    public static final int __ENTITY_ID = 3;

    public static final String __DB_NAME = "ComicBookMarkPO";

    public static final Class<ComicBookMarkPO> __ENTITY_CLASS = ComicBookMarkPO.class;

    /**
     * The store asks this factory for cursors, which copy field values between ComicBookMarkPO
     * objects and stored records.
     */
    public static final CursorFactory<ComicBookMarkPO> __CURSOR_FACTORY = new ComicBookMarkPOCursor.ComicBookMarkPOCursorFactory();

    @Internal
    static final ComicBookMarkPOIdGetter __ID_GETTER = new ComicBookMarkPOIdGetter();

    /**
     * Must stay above the Property fields: static initializers run from top to bottom, so any
     * Property declared before this line would receive null as its entity.
     */
    public static final ComicBookMarkPO_ __INSTANCE = new ComicBookMarkPO_();

    /**
     * The arguments are ordinal, property id, Java type, name, id flag and stored name. Here the
     * ordinal is 0 and the property id is 1, and the true flag marks this long as the primary key.
     */
    public static final Property<ComicBookMarkPO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ComicBookMarkPO> comicId =
            new Property<>(__INSTANCE, 1, 2, String.class, "comicId");

    public static final Property<ComicBookMarkPO> chapterId =
            new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");

    public static final Property<ComicBookMarkPO> chapterName =
            new Property<>(__INSTANCE, 3, 4, String.class, "chapterName");

    public static final Property<ComicBookMarkPO> imageId =
            new Property<>(__INSTANCE, 4, 5, String.class, "imageId");

    public static final Property<ComicBookMarkPO> addTime =
            new Property<>(__INSTANCE, 5, 6, long.class, "addTime");

    /**
     * The order must match each property's ordinal, 0 through 5, so index 3 yields chapterName.
     */
    public static final Property<ComicBookMarkPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            comicId,
            chapterId,
            chapterName,
            imageId,
            addTime
    };

    public static final Property<ComicBookMarkPO> __ID_PROPERTY = id;

    @Override
    public Property<ComicBookMarkPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ComicBookMarkPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ComicBookMarkPO> getEntityClass() {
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
    public IdGetter<ComicBookMarkPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ComicBookMarkPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class ComicBookMarkPOIdGetter implements IdGetter<ComicBookMarkPO> {
        @Override
        public long getId(ComicBookMarkPO object) {
            // Reads the key through getId(), so a null object throws NullPointerException here.
            return object.getId();
        }
    }

}
