/*
 * Describes the VoteBoxPO entity to ObjectBox through static constants: the database name, entity
 * id, cursor factory, id getter and one Property per persisted field. Each EntityInfo override
 * just returns one of those constants. The Property constants also serve as the handles that
 * queries name. Static initializers run in textual order, so __INSTANCE must be declared before
 * the Property fields that receive it, and the array and id property must come after the fields
 * they collect.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VoteBoxPO".
 */
public final class VoteBoxPO_ implements EntityInfo<VoteBoxPO> {

    @Override
    public Property<VoteBoxPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<VoteBoxPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<VoteBoxPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<VoteBoxPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<VoteBoxPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public final static String __DB_NAME = "VoteBoxPO";
    public final static int __ENTITY_ID = 17;
    public final static String __ENTITY_NAME = "VoteBoxPO";

    public final static Class<VoteBoxPO> __ENTITY_CLASS = VoteBoxPO.class;
    public final static CursorFactory<VoteBoxPO> __CURSOR_FACTORY = new VoteBoxPOCursor.Factory();
    @Internal
    static final VoteBoxPOIdGetter __ID_GETTER = new VoteBoxPOIdGetter();
    /**
     * Declared before every Property so that each constructor below receives a non-null owner
     * rather than the default null of an uninitialized static.
     */
    public final static VoteBoxPO_ __INSTANCE = new VoteBoxPO_();

    /**
     * Arguments are the owning info, the ordinal, the model property id, the Java type, the field
     * name, the flag marking the id property, and the database name. Ordinals run 0 to 4 while
     * property ids run 1, 3, 4, 5, 6, so the two numbers cannot be used interchangeably.
     */
    public final static Property<VoteBoxPO> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VoteBoxPO> voteContent =
            new Property<>(__INSTANCE, 1, 3, String.class, "voteContent");

    public final static Property<VoteBoxPO> voteItems =
            new Property<>(__INSTANCE, 2, 4, String.class, "voteItems");

    /**
     * The boxed Integer type lets voteType and voteTimeLimit hold null, unlike the primitive long
     * id.
     */
    public final static Property<VoteBoxPO> voteType =
            new Property<>(__INSTANCE, 3, 5, Integer.class, "voteType");

    public final static Property<VoteBoxPO> voteTimeLimit =
            new Property<>(__INSTANCE, 4, 6, Integer.class, "voteTimeLimit");

    /**
     * Each Property's ordinal is its index in this array, so voteItems, with ordinal 2, must stay
     * third.
     */
    public final static Property<VoteBoxPO>[] __ALL_PROPERTIES = new Property[] {
            id,
            voteContent,
            voteItems,
            voteType,
            voteTimeLimit,
    };
    public final static Property<VoteBoxPO> __ID_PROPERTY = id;

    @Internal
    static final class VoteBoxPOIdGetter implements IdGetter<VoteBoxPO> {
        @Override
        public long getId(VoteBoxPO object) {
            // Reads the id directly from the entity, so a null object throws NullPointerException.
            return object.getId();
        }
    }
}
