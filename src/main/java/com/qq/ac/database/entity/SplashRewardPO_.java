/*
 * Describes the SplashRewardPO entity to ObjectBox: its class, model entity id, names, cursor
 * factory, id getter and six typed properties. The static block builds each Property on the shared
 * singleton, stores it in a public constant, then fills the array returned by getAllProperties and
 * names id as the key. All getters return these shared static values.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SplashRewardPO_ implements EntityInfo<SplashRewardPO> {
    public static final Property<SplashRewardPO>[] __ALL_PROPERTIES;

    public static final Property<SplashRewardPO> __ID_PROPERTY;
    public static final SplashRewardPO_ __INSTANCE = new SplashRewardPO_();
    public static final Class<SplashRewardPO> __ENTITY_CLASS = SplashRewardPO.class;
    public static final String __DB_NAME = "SplashRewardPO";
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "SplashRewardPO";
    public static final CursorFactory<SplashRewardPO> __CURSOR_FACTORY = new SplashRewardPOCursor.Factory();

    @Internal
    static final SplashRewardPOIdGetter __ID_GETTER = new SplashRewardPOIdGetter();
    public static final Property<SplashRewardPO> id;
    public static final Property<SplashRewardPO> itemId;
    public static final Property<SplashRewardPO> uin;
    public static final Property<SplashRewardPO> dateTime;
    public static final Property<SplashRewardPO> rewardClickCount;
    public static final Property<SplashRewardPO> isReachLimit;

    /**
     * Gets the key from the entity's primitive id; the object is used without a null check.
     */
    @Internal
    static final class SplashRewardPOIdGetter implements IdGetter<SplashRewardPO> {
        SplashRewardPOIdGetter() {
        }

        @Override
        public long getId(SplashRewardPO object) {
            return object.getId();
        }
    }

    @Override
    public Property<SplashRewardPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<SplashRewardPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SplashRewardPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<SplashRewardPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<SplashRewardPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Duplicates __ENTITY_ID as a literal, so both must change together, as must the name literals
     * below and their constants.
     */
    @Override
    public int getEntityId() {
        return 27;
    }

    @Override
    public String getEntityName() {
        return "SplashRewardPO";
    }

    @Override
    public String getDbName() {
        return "SplashRewardPO";
    }

    static {
        Property<SplashRewardPO> property = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        id = property;
        // Ordinal and model id diverge from here on: itemId has id 2, uin at ordinal 2 has id 4,
        // and rewardClickCount at ordinal 4 has id 3.
        property = new Property(__INSTANCE, 1, 2, Long.TYPE, "itemId");
        itemId = property;
        property = new Property(__INSTANCE, 2, 4, String.class, "uin");
        uin = property;
        property = new Property(__INSTANCE, 3, 5, String.class, "dateTime");
        dateTime = property;
        property = new Property(__INSTANCE, 4, 3, Integer.TYPE, "rewardClickCount");
        rewardClickCount = property;
        // A primitive boolean, so it always holds true or false.
        property = new Property(__INSTANCE, 5, 6, Boolean.TYPE, "isReachLimit");
        isReachLimit = property;
        // Entries sit in ordinal order 0 to 5, so index and ordinal agree.
        __ALL_PROPERTIES = new Property[]{id, itemId, uin, dateTime, rewardClickCount, isReachLimit};
        __ID_PROPERTY = id;
    }
}
