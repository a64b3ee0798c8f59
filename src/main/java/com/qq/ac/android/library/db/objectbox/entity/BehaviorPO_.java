/*
 * Describes the BehaviorPO entity to ObjectBox: its names, entity id 11, the cursor factory, the
 * id getter and one Property per field. The store uses this metadata to build cursors and queries,
 * and BehaviorPOCursor reads its column numbers from the Property objects defined here.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BehaviorPO_ implements EntityInfo<BehaviorPO> {
    public static final String __DB_NAME = "BehaviorPO";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "BehaviorPO";

    public static final Class<BehaviorPO> __ENTITY_CLASS = BehaviorPO.class;

    public static final CursorFactory<BehaviorPO> __CURSOR_FACTORY = new BehaviorPOCursor.Factory();

    public static final BehaviorPOIdGetter __ID_GETTER = new BehaviorPOIdGetter();

    /**
     * Created before the static block runs, because static initializers run in textual order, so
     * each Property below is bound to a real instance.
     */
    public static final BehaviorPO_ __INSTANCE = new BehaviorPO_();

    public static final Property<BehaviorPO> id;

    public static final Property<BehaviorPO> uId;

    public static final Property<BehaviorPO> unionId;

    public static final Property<BehaviorPO> type;

    public static final Property<BehaviorPO> extend;

    public static final Property<BehaviorPO> updateTime;

    public static final Property<BehaviorPO>[] __ALL_PROPERTIES;

    public static final Property<BehaviorPO> __ID_PROPERTY;

    @Override
    public CursorFactory<BehaviorPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<BehaviorPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "BehaviorPO";
    }

    @Override
    public String getEntityName() {
        return "BehaviorPO";
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    @Override
    public Class<BehaviorPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<BehaviorPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<BehaviorPO> getIdGetter() {
        return __ID_GETTER;
    }

    static {
        // Arguments are the owning entity info, the position in __ALL_PROPERTIES, the property id
        // the cursor uses as its column number, the Java type and the name; the extra true marks
        // id as the id property.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        uId = new Property<>(__INSTANCE, 1, 2, String.class, "uId");
        unionId = new Property<>(__INSTANCE, 2, 3, String.class, "unionId");
        type = new Property<>(__INSTANCE, 3, 4, Integer.class, "type");
        extend = new Property<>(__INSTANCE, 4, 5, String.class, "extend");
        updateTime = new Property<>(__INSTANCE, 5, 6, Long.class, "updateTime");
        // The order must follow the positions given above, 0 to 5.
        __ALL_PROPERTIES = new Property[]{
                id,
                uId,
                unionId,
                type,
                extend,
                updateTime
        };
        __ID_PROPERTY = id;
    }

    public static final class BehaviorPOIdGetter implements IdGetter<BehaviorPO> {

        @Override
        public long getId(BehaviorPO entity) {
            // Reads the id straight from the entity; 0 means it is not stored yet.
            return entity.getId();
        }
    }
}
