/*
 * Gives ObjectBox the metadata for PGVCachePO, an entity with just two properties: the long key id
 * and a String eId. Everything is a static final built during class initialization. The getters
 * hand back those fixed objects, including the cursor factory and the id getter the store uses per
 * object.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PGVCachePO".
 */
public final class PGVCachePO_ implements EntityInfo<PGVCachePO> {

    public static final Class<PGVCachePO> __ENTITY_CLASS = PGVCachePO.class;
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "PGVCachePO";
    public static final String __DB_NAME = "PGVCachePO";

    public static final CursorFactory<PGVCachePO> __CURSOR_FACTORY = new PGVCachePOCursor.Factory();

    /**
     * This is created ahead of id and eId, since both constructors take it as their owner.
     */
    public static final PGVCachePO_ __INSTANCE = new PGVCachePO_();

    public final static Property<PGVCachePO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * eId has ordinal 1 and property id 2, and it is stored under its own name.
     */
    public final static Property<PGVCachePO> eId = new Property<>(__INSTANCE, 1, 2, String.class, "eId");

    public final static Property<PGVCachePO>[] __ALL_PROPERTIES = new Property[]{
            id,
            eId
    };

    public final static Property<PGVCachePO> __ID_PROPERTY = id;

    @Override
    public Property<PGVCachePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<PGVCachePO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<PGVCachePO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<PGVCachePO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<PGVCachePO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key through getId. __ID_GETTER is declared last but is set once class
     * initialization finishes, before getIdGetter can run.
     */
    @Internal
    static final class PGVCachePOIdGetter implements IdGetter<PGVCachePO> {
        @Override
        public long getId(PGVCachePO object) {
            return object.getId();
        }
    }

    @Internal
    static final PGVCachePOIdGetter __ID_GETTER = new PGVCachePOIdGetter();

}
