/*
 * Describes the EvroVikBannerPO entity to ObjectBox: its class, numeric entity id, names, cursor
 * factory and three properties (id, itemId, time), with id as the key. All state is static and
 * final and is built once during class initialization. Every interface method returns one of those
 * fields, so callers share the same objects.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EvroVikBannerPO".
 */
public final class EvroVikBannerPO_ implements EntityInfo<EvroVikBannerPO> {

    public static final Class<EvroVikBannerPO> __ENTITY_CLASS = EvroVikBannerPO.class;
    public static final int __ENTITY_ID = 32;
    public static final String __ENTITY_NAME = "EvroVikBannerPO";
    public static final String __DB_NAME = "EvroVikBannerPO";

    public static final CursorFactory<EvroVikBannerPO> __CURSOR_FACTORY = new EvroVikBannerPOCursor.Factory();

    /**
     * This must be declared before the Property fields, because each of them passes this instance
     * to its constructor; if it were declared later, they would receive null.
     */
    public static final EvroVikBannerPO_ __INSTANCE = new EvroVikBannerPO_();

    /**
     * The arguments are the owning entity info, the ordinal (the position in __ALL_PROPERTIES),
     * the property id, the Java type, the name, the id flag and the database name. Only id sets
     * the flag.
     */
    public final static Property<EvroVikBannerPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<EvroVikBannerPO> itemId = new Property<>(__INSTANCE, 1, 2, String.class, "itemId");
    public final static Property<EvroVikBannerPO> time = new Property<>(__INSTANCE, 2, 3, long.class, "time");

    /**
     * This is built after the three fields so that it holds them rather than nulls. Its order
     * matches their ordinals 0, 1 and 2.
     */
    public final static Property<EvroVikBannerPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            itemId,
            time
    };

    public final static Property<EvroVikBannerPO> __ID_PROPERTY = id;

    @Override
    public Property<EvroVikBannerPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<EvroVikBannerPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<EvroVikBannerPO> getEntityClass() {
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
    public IdGetter<EvroVikBannerPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<EvroVikBannerPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class EvroVikBannerPOIdGetter implements IdGetter<EvroVikBannerPO> {
        @Override
        public long getId(EvroVikBannerPO object) {
            return object.getId();
        }
    }

    @Internal
    static final EvroVikBannerPOIdGetter __ID_GETTER = new EvroVikBannerPOIdGetter();

}
