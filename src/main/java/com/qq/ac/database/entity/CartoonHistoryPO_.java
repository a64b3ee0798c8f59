/*
 * Describes the CartoonHistoryPO entity to ObjectBox with one Property per stored field, giving
 * its ordinal, property id, Java type and name. The EntityInfo methods also supply the entity
 * name, entity id, id getter and cursor factory that the library asks for. CartoonHistoryPOCursor
 * reads its property ids and id getter from the static fields here, so both classes work from the
 * same ids. All fields are static and are filled in declaration order when the class is first
 * used.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CartoonHistoryPO".
 */
public final class CartoonHistoryPO_ implements EntityInfo<CartoonHistoryPO> {

    // Leave INSTANCE at the top.
    // This also ensures that static properties are initialized at the right time.
    // @formatter:off
    public static final CartoonHistoryPO_ __INSTANCE = new CartoonHistoryPO_();

    /**
     * Constructor arguments are entity info, ordinal, property id, type and name; the trailing
     * true and name mark this as the id property. Ordinal and id differ here, for example
     * cartoonId is ordinal 1 and id 2.
     */
    public static final Property<CartoonHistoryPO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CartoonHistoryPO> cartoonId = new Property<>(__INSTANCE, 1, 2, String.class, "cartoonId");
    public static final Property<CartoonHistoryPO> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");
    public static final Property<CartoonHistoryPO> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    public static final Property<CartoonHistoryPO> pic = new Property<>(__INSTANCE, 4, 5, String.class, "pic");
    public static final Property<CartoonHistoryPO> updateInfo = new Property<>(__INSTANCE, 5, 6, String.class, "updateInfo");
    public static final Property<CartoonHistoryPO> playInfo = new Property<>(__INSTANCE, 6, 7, String.class, "playInfo");
    public static final Property<CartoonHistoryPO> playVid = new Property<>(__INSTANCE, 7, 8, String.class, "playVid");
    public static final Property<CartoonHistoryPO> playTime = new Property<>(__INSTANCE, 8, 9, Float.class, "playTime");
    public static final Property<CartoonHistoryPO> length = new Property<>(__INSTANCE, 9, 10, Long.class, "length");
    public static final Property<CartoonHistoryPO> lastPlayTime = new Property<>(__INSTANCE, 10, 11, Long.class, "lastPlayTime");
    public static final Property<CartoonHistoryPO> seqNo = new Property<>(__INSTANCE, 11, 12, String.class, "seqNo");
    public static final Property<CartoonHistoryPO> seasonNo = new Property<>(__INSTANCE, 12, 13, String.class, "seasonNo");
    public static final Property<CartoonHistoryPO> seasonTitle = new Property<>(__INSTANCE, 13, 14, String.class, "seasonTitle");
    public static final Property<CartoonHistoryPO> historyId = new Property<>(__INSTANCE, 14, 15, String.class, "historyId");
    public static final Property<CartoonHistoryPO> finishState = new Property<>(__INSTANCE, 15, 16, Integer.class, "finishState");
    public static final Property<CartoonHistoryPO> validState = new Property<>(__INSTANCE, 16, 17, Integer.class, "validState");
    public static final Property<CartoonHistoryPO> playState = new Property<>(__INSTANCE, 17, 18, Integer.class, "playState");
    public static final Property<CartoonHistoryPO> opFlag = new Property<>(__INSTANCE, 18, 19, Integer.class, "opFlag");
    /**
     * The extra arguments name NullToEmptyStringConverter with String as the database type, which
     * is why the cursor passes this value through that converter before storing it.
     */
    public static final Property<CartoonHistoryPO> vidFromReading = new Property<>(__INSTANCE, 19, 20, String.class, "vidFromReading", false, "vidFromReading", NullToEmptyStringConverter.class, String.class);
    public static final Property<CartoonHistoryPO> playTimeFromReading = new Property<>(__INSTANCE, 20, 21, Float.class, "playTimeFromReading");
    /**
     * Declared with primitive int, unlike the boxed state fields, so the cursor writes it without
     * a null check.
     */
    public static final Property<CartoonHistoryPO> animationType = new Property<>(__INSTANCE, 21, 22, int.class, "animationType");
    /**
     * Ordinal 22 but id 24, so ids are not contiguous; code must read .id rather than derive it
     * from the ordinal.
     */
    public static final Property<CartoonHistoryPO> seqNoTotal = new Property<>(__INSTANCE, 22, 24, String.class, "seqNoTotal");
    // @formatter:on

    @SuppressWarnings("unchecked")
    public static final Property<CartoonHistoryPO>[] __ALL_PROPERTIES = new Property[]{
            id,
            cartoonId,
            type,
            title,
            pic,
            updateInfo,
            playInfo,
            playVid,
            playTime,
            length,
            lastPlayTime,
            seqNo,
            seasonNo,
            seasonTitle,
            historyId,
            finishState,
            validState,
            playState,
            opFlag,
            vidFromReading,
            playTimeFromReading,
            animationType,
            seqNoTotal
    };

    public static final Property<CartoonHistoryPO> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "CartoonHistoryPO";
    }

    @Override
    public Property<CartoonHistoryPO>[] getAllProperties() {
        // Returns the shared static array, ordered by ordinal from id at 0 to seqNoTotal at 22.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CartoonHistoryPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CartoonHistoryPO> getIdGetter() {
        // This is the same instance the cursor copies into its static idGetter; it reads getId()
        // from the entity.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CartoonHistoryPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final CartoonHistoryPOIdGetter __ID_GETTER = new CartoonHistoryPOIdGetter();

    @Internal
    static final class CartoonHistoryPOIdGetter implements IdGetter<CartoonHistoryPO> {
        @Override
        public long getId(CartoonHistoryPO object) {
            return object.getId();
        }
    }

    /**
     * The library calls getCursorFactory() and uses this factory to build a CartoonHistoryPOCursor
     * for a transaction.
     */
    public static final CursorFactory<CartoonHistoryPO> __CURSOR_FACTORY = new CartoonHistoryPOCursor.CartoonHistoryPOCursorFactory();

    @Override
    public Class<CartoonHistoryPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * The database name and the entity name are both the class's simple name.
     */
    public static final String __DB_NAME = "CartoonHistoryPO";

    /**
     * Entity id reported through getEntityId(); it is a separate number space from the property
     * ids above.
     */
    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "CartoonHistoryPO";

    public static final Class<CartoonHistoryPO> __ENTITY_CLASS = CartoonHistoryPO.class;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
