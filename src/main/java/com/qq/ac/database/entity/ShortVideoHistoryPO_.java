/*
 * Describes the ShortVideoHistoryPO entity to ObjectBox: its Java class, model entity id, entity
 * and database name, cursor factory, id getter and six typed properties. The static block creates
 * each Property against the shared singleton, stores it in its public constant, then gathers them
 * all into the array returned by getAllProperties and marks id as the key property. Each getter
 * hands back one of these static values, so every caller sees the same objects.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ShortVideoHistoryPO_ implements EntityInfo<ShortVideoHistoryPO> {
    public static final Property<ShortVideoHistoryPO>[] __ALL_PROPERTIES;

    public static final Property<ShortVideoHistoryPO> __ID_PROPERTY;
    /**
     * Declared above the static block so it is already set when each Property there is built; Java
     * runs static initializers in textual order, and moving this below the block would pass null.
     */
    public static final ShortVideoHistoryPO_ __INSTANCE = new ShortVideoHistoryPO_();
    public static final Class<ShortVideoHistoryPO> __ENTITY_CLASS = ShortVideoHistoryPO.class;
    public static final String __DB_NAME = "ShortVideoHistoryPO";
    public static final int __ENTITY_ID = 44;
    public static final String __ENTITY_NAME = "ShortVideoHistoryPO";
    public static final CursorFactory<ShortVideoHistoryPO> __CURSOR_FACTORY = new ShortVideoHistoryPOCursor.Factory();

    @Internal
    static final ShortVideoHistoryPOIdGetter __ID_GETTER = new ShortVideoHistoryPOIdGetter();
    public static final Property<ShortVideoHistoryPO> id;
    public static final Property<ShortVideoHistoryPO> cartoonId;
    public static final Property<ShortVideoHistoryPO> vid;
    public static final Property<ShortVideoHistoryPO> playCountSize;
    public static final Property<ShortVideoHistoryPO> saveCountTime;
    public static final Property<ShortVideoHistoryPO> showTipsTime;

    /**
     * Reads the key straight from the entity's primitive id. The object must be non-null, as the
     * call is made on it without a check.
     */
    @Internal
    static final class ShortVideoHistoryPOIdGetter implements IdGetter<ShortVideoHistoryPO> {
        ShortVideoHistoryPOIdGetter() {
        }

        @Override
        public long getId(ShortVideoHistoryPO object) {
            return object.getId();
        }
    }

    @Override
    public Property<ShortVideoHistoryPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ShortVideoHistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ShortVideoHistoryPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ShortVideoHistoryPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<ShortVideoHistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the same literal as __ENTITY_ID, and the two name getters below repeat __ENTITY_NAME
     * and __DB_NAME, so a change to any constant must be made in its getter as well.
     */
    @Override
    public int getEntityId() {
        return 44;
    }

    @Override
    public String getEntityName() {
        return "ShortVideoHistoryPO";
    }

    @Override
    public String getDbName() {
        return "ShortVideoHistoryPO";
    }

    static {
        // Arguments are owning entity, ordinal, model property id, type, field name, then for the
        // key a true id flag and its database name; here ordinal 0 pairs with model id 1, and each
        // later property steps both by one.
        Property<ShortVideoHistoryPO> property = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        id = property;
        property = new Property(__INSTANCE, 1, 2, String.class, "cartoonId");
        cartoonId = property;
        property = new Property(__INSTANCE, 2, 3, String.class, "vid");
        vid = property;
        property = new Property(__INSTANCE, 3, 4, Integer.TYPE, "playCountSize");
        playCountSize = property;
        property = new Property(__INSTANCE, 4, 5, Long.TYPE, "saveCountTime");
        saveCountTime = property;
        property = new Property(__INSTANCE, 5, 6, Long.TYPE, "showTipsTime");
        showTipsTime = property;
        // Listed in ordinal order, 0 through 5, so each property's array index equals its ordinal.
        __ALL_PROPERTIES = new Property[]{id, cartoonId, vid, playCountSize, saveCountTime, showTipsTime};
        __ID_PROPERTY = id;
    }
}
