/*
 * Describes the UserMedalPO entity to ObjectBox as three properties: a numeric id, the uin string
 * and lastTime. Its names, entity id and cursor factory are exposed through the EntityInfo
 * methods. Each of those methods returns static state built once at class load.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserMedalPO_ implements EntityInfo<UserMedalPO> {
    public static final String __DB_NAME = "UserMedalPO";
    public static final Class<UserMedalPO> __ENTITY_CLASS = UserMedalPO.class;
    public static final String __ENTITY_NAME = "UserMedalPO";
    public static final CursorFactory<UserMedalPO> __CURSOR_FACTORY = new UserMedalPOCursor.Factory();
    @Internal
    static final UserMedalPOIdGetter __ID_GETTER = new UserMedalPOIdGetter();
    /**
     * Set in its initializer, which Java runs before the static block below because it appears
     * earlier. The Property constructors there need this reference to be set already.
     */
    public static final UserMedalPO_ __INSTANCE = new UserMedalPO_();
    public static final Property<UserMedalPO> id;
    public static final Property<UserMedalPO> uin;
    public static final Property<UserMedalPO> lastTime;
    public static final Property<UserMedalPO>[] __ALL_PROPERTIES;
    public static final Property<UserMedalPO> __ID_PROPERTY;
    public static final int __ENTITY_ID = 36;

    @Override
    public Property<UserMedalPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<UserMedalPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<UserMedalPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<UserMedalPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<UserMedalPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "UserMedalPO";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID, which holds the same number separately.
        return 36;
    }

    @Override
    public String getEntityName() {
        return "UserMedalPO";
    }

    static {
        // Both id and lastTime are declared as primitive long, so unlike a boxed id there is no
        // null value for the id reader to map.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        uin = new Property(__INSTANCE, 1, 2, String.class, "uin");
        lastTime = new Property(__INSTANCE, 2, 3, Long.TYPE, "lastTime");
        // Array order must match the ordinals 0, 1 and 2 passed above, and each property id is one
        // above its ordinal.
        __ALL_PROPERTIES = new Property[]{id, uin, lastTime};
        __ID_PROPERTY = id;
    }

    @Internal
    static final class UserMedalPOIdGetter implements IdGetter<UserMedalPO> {
        public UserMedalPOIdGetter() {
        }

        @Override
        public long getId(UserMedalPO object) {
            // Passes the id through unchanged, so an object with id 12 reports 12.
            return object.getId();
        }
    }
}
