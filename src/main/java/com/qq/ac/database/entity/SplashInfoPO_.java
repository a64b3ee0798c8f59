/*
 * Describes the SplashInfoPO entity to ObjectBox with fourteen typed properties, its class, model
 * entity id, names, cursor factory and id getter. The static block creates each Property against
 * the shared singleton, keeps it in a public constant, then collects them into the array
 * getAllProperties returns and marks id as the key. Ordinals run 0 to 13 in declaration order,
 * while the model property ids are not in that order, and one property is stored under a database
 * name other than its field name.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SplashInfoPO_ implements EntityInfo<SplashInfoPO> {
    public static final Property<SplashInfoPO>[] __ALL_PROPERTIES;

    public static final Property<SplashInfoPO> __ID_PROPERTY;
    /**
     * Must be initialized before the static block runs, since every Property there is built with
     * this instance as its owner.
     */
    public static final SplashInfoPO_ __INSTANCE = new SplashInfoPO_();
    public static final Class<SplashInfoPO> __ENTITY_CLASS = SplashInfoPO.class;
    public static final String __DB_NAME = "SplashInfoPO";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "SplashInfoPO";
    public static final CursorFactory<SplashInfoPO> __CURSOR_FACTORY = new SplashInfoPOCursor.Factory();

    @Internal
    static final SplashInfoPOIdGetter __ID_GETTER = new SplashInfoPOIdGetter();
    public static final Property<SplashInfoPO> id;
    public static final Property<SplashInfoPO> itemId;
    public static final Property<SplashInfoPO> pic;
    public static final Property<SplashInfoPO> button;
    public static final Property<SplashInfoPO> title;
    public static final Property<SplashInfoPO> action;
    public static final Property<SplashInfoPO> start_time;
    public static final Property<SplashInfoPO> end_time;
    public static final Property<SplashInfoPO> showLogo;
    public static final Property<SplashInfoPO> important;
    public static final Property<SplashInfoPO> displayCount;
    public static final Property<SplashInfoPO> alreadyDisplayCount;
    public static final Property<SplashInfoPO> downloadComplete;
    public static final Property<SplashInfoPO> report;

    @Internal
    static final class SplashInfoPOIdGetter implements IdGetter<SplashInfoPO> {
        SplashInfoPOIdGetter() {
        }

        /**
         * Returns the entity's primitive id; a null object is not checked.
         */
        @Override
        public long getId(SplashInfoPO object) {
            return object.getId();
        }
    }

    @Override
    public Property<SplashInfoPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<SplashInfoPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SplashInfoPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<SplashInfoPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<SplashInfoPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Kept equal to __ENTITY_ID by hand; the name getters below likewise repeat their constants as
     * literals.
     */
    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public String getEntityName() {
        return "SplashInfoPO";
    }

    @Override
    public String getDbName() {
        return "SplashInfoPO";
    }

    static {
        Property<SplashInfoPO> property = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        id = property;
        // The false flag marks this as a plain property, and the last argument stores field itemId
        // under the database name item_id; ordinal 1 pairs with model id 5.
        property = new Property(__INSTANCE, 1, 5, Long.TYPE, "itemId", false, "item_id");
        itemId = property;
        // Model ids do not follow ordinals: pic at ordinal 2 has id 10, while start_time at
        // ordinal 6 has id 2. The model id, not the ordinal, ties a property to its stored data,
        // so each pairing should be kept as it is.
        property = new Property(__INSTANCE, 2, 10, String.class, "pic");
        pic = property;
        property = new Property(__INSTANCE, 3, 15, String.class, "button");
        button = property;
        property = new Property(__INSTANCE, 4, 11, String.class, "title");
        title = property;
        property = new Property(__INSTANCE, 5, 12, String.class, "action");
        action = property;
        property = new Property(__INSTANCE, 6, 2, Long.TYPE, "start_time");
        start_time = property;
        property = new Property(__INSTANCE, 7, 3, Long.TYPE, "end_time");
        end_time = property;
        // Boolean.TYPE declares a primitive boolean, so the field has no null state, unlike the
        // String properties.
        property = new Property(__INSTANCE, 8, 13, Boolean.TYPE, "showLogo");
        showLogo = property;
        property = new Property(__INSTANCE, 9, 7, Boolean.TYPE, "important");
        important = property;
        property = new Property(__INSTANCE, 10, 8, Integer.TYPE, "displayCount");
        displayCount = property;
        property = new Property(__INSTANCE, 11, 9, Integer.TYPE, "alreadyDisplayCount");
        alreadyDisplayCount = property;
        property = new Property(__INSTANCE, 12, 14, Boolean.TYPE, "downloadComplete");
        downloadComplete = property;
        property = new Property(__INSTANCE, 13, 16, String.class, "report");
        report = property;
        // Order matches ordinals 0 to 13, so the index of each entry is its ordinal.
        __ALL_PROPERTIES = new Property[]{id, itemId, pic, button, title, action, start_time, end_time, showLogo, important, displayCount, alreadyDisplayCount, downloadComplete, report};
        __ID_PROPERTY = id;
    }
}
