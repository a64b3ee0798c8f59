/*
 * Describes the MiniGamePO entity's schema to ObjectBox: its stored name, entity id, four
 * properties, how to read an object's key and how to open a cursor for it. Every getter returns
 * one of the static fields, so all callers share one set of descriptor objects that is built once
 * when the class loads.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MiniGamePO_ implements EntityInfo<MiniGamePO> {
    public static final String __DB_NAME = "MiniGamePO";

    public static final int __ENTITY_ID = 40;

    public static final String __ENTITY_NAME = "MiniGamePO";

    public static final Class<MiniGamePO> __ENTITY_CLASS = MiniGamePO.class;

    public static final CursorFactory<MiniGamePO> __CURSOR_FACTORY = new MiniGamePOCursor.Factory();

    @Internal
    static final MiniGamePOIdGetter __ID_GETTER = new MiniGamePOIdGetter();

    /**
     * This must be declared before the Property fields, because each of them passes __INSTANCE
     * during static initialization; if it were declared below them, they would receive null.
     */
    public static final MiniGamePO_ __INSTANCE = new MiniGamePO_();

    /**
     * The arguments are ordinal, schema id, type, name, the id flag and the stored name, so this
     * property has ordinal 0 and schema id 1, and it is marked as the key.
     */
    public static final Property<MiniGamePO> id = new Property<>(__INSTANCE,0,1,long.class,"id",true,"id");

    /**
     * Ordinal and schema id differ here: uin is second in the list (ordinal 1) but carries id 4,
     * so code must never use one in place of the other.
     */
    public static final Property<MiniGamePO> uin = new Property<>(__INSTANCE,1,4,String.class,"uin");

    public static final Property<MiniGamePO> appID = new Property<>(__INSTANCE,2,2,String.class,"appID");

    public static final Property<MiniGamePO> playTime = new Property<>(__INSTANCE,3,3,long.class,"playTime");

    /**
     * The array order follows the ordinals 0 to 3.
     */
    public static final Property<MiniGamePO>[] __ALL_PROPERTIES = new Property[]{id, uin, appID, playTime};

    public static final Property<MiniGamePO> __ID_PROPERTY = id;
    @Override
    public Property<MiniGamePO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public CursorFactory<MiniGamePO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public Class<MiniGamePO> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public IdGetter<MiniGamePO> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public Property<MiniGamePO> getIdProperty() {
        return __ID_PROPERTY;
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
    static final class MiniGamePOIdGetter implements IdGetter<MiniGamePO> {
        MiniGamePOIdGetter() {
        }
        @Override
        public long getId(MiniGamePO object) {
            return object.getId();
        }
    }
}
