/*
 * Writes BehaviorPO objects into ObjectBox's native store. put gathers each field with the column
 * id taken from BehaviorPO_, passes them in one native collect call and writes the returned id
 * back into the entity. Factory lets the store create a cursor for each transaction.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BehaviorPOCursor extends Cursor<BehaviorPO> {
    /**
     * Column ids are copied from the BehaviorPO_ metadata when this class loads.
     */
    public static final BehaviorPO_.BehaviorPOIdGetter ID_GETTER;
    public static final int uIdColumn;
    public static final int unionIdColumn;
    public static final int typeColumn;
    public static final int extendColumn;
    public static final int updateTimeColumn;

    @Override
    public final long getId(BehaviorPO entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BehaviorPO entity) {
        String uId;
        uId = entity.getUId();
        // A null field is passed with 0 instead of its column id, so no value is written for it.
        int uIdProperty = uId != null ? uIdColumn : 0;
        String unionId = entity.getUnionId();
        int unionIdProperty = unionId != null ? unionIdColumn : 0;
        String extend = entity.getExtend();
        int extendProperty = extend != null ? extendColumn : 0;
        Long updateTime = entity.getUpdateTime();
        int updateTimeProperty;
        if (updateTime != null) {
            updateTimeProperty = updateTimeColumn;
        } else {
            updateTimeProperty = 0;
        }

        Integer type;
        int typeProperty;
        // type goes into a long slot, widened from its int value.
        if ((type = entity.getType()) != null) {
            typeProperty = typeColumn;
        } else {
            typeProperty = 0;
        }

        // flags 3: first and complete put of this entity
        long id = collect313311(this.cursor, entity.getId(), 3, uIdProperty, uId, unionIdProperty, unionId, extendProperty, extend, 0, null,
                updateTimeProperty, updateTimeProperty != 0 ? updateTime.longValue() : 0L, typeProperty, typeProperty != 0 ? type.intValue
                        () : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The returned id is the newly assigned one for an entity with id 0, or the existing id.
        // Writing it back makes a later put of the same object update its row instead of inserting
        // another.
        entity.setId(id);
        return id;
    }

    public BehaviorPOCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BehaviorPO_.__INSTANCE, boxStore);
    }

    static {
        ID_GETTER = BehaviorPO_.__ID_GETTER;
        uIdColumn = BehaviorPO_.uId.id;
        unionIdColumn = BehaviorPO_.unionId.id;
        typeColumn = BehaviorPO_.type.id;
        extendColumn = BehaviorPO_.extend.id;
        updateTimeColumn = BehaviorPO_.updateTime.id;
    }

    /**
     * Registered through BehaviorPO_.__CURSOR_FACTORY; builds a cursor bound to the given
     * transaction and native handle.
     */
    public static final class Factory implements CursorFactory<BehaviorPO> {
        @Override
        public Cursor<BehaviorPO> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new BehaviorPOCursor(transaction, cursorHandle, boxStore);
        }
    }
}
