/*
 * Writes a BehaviorPO into ObjectBox with a single native collect call and puts the returned id
 * back on the entity; the nested Factory lets the store create this cursor per transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BehaviorPOCursor extends Cursor<BehaviorPO> {
    private final static io.objectbox.internal.IdGetter<BehaviorPO> idGetter = BehaviorPO_.__ID_GETTER;
    private final static int __ID_uId = BehaviorPO_.uId.id;
    private final static int __ID_unionId = BehaviorPO_.unionId.id;
    private final static int __ID_type = BehaviorPO_.type.id;
    private final static int __ID_extend = BehaviorPO_.extend.id;
    private final static int __ID_updateTime = BehaviorPO_.updateTime.id;

    public BehaviorPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BehaviorPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BehaviorPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BehaviorPO entity) {
        String uId = entity.getUId();
        // Id 0 tells the native call to skip a slot, so a null property is left out rather than
        // written.
        int __id1 = uId != null ? __ID_uId : 0;

        String unionId = entity.getUnionId();
        int __id2 = unionId != null ? __ID_unionId : 0;

        String extend = entity.getExtend();
        int __id3 = extend != null ? __ID_extend : 0;

        Long updateTime = entity.getUpdateTime();
        int __id4 = updateTime != null ? __ID_updateTime : 0;
        // type and updateTime are unboxed in the call only when their id is non-zero, so a null
        // never throws.
        Integer type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;

        // Flags 3 mark this one call as both first and complete; it carries three strings, an
        // unused byte-array slot, updateTime and type in long slots, and the entity id, where 0
        // asks for a new id.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, uId, __id2, unionId, __id3, extend, 0, null,
                __id4, __id4 != 0 ? updateTime : 0, __id5, __id5 != 0 ? type : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<BehaviorPO> {
        @Override
        public Cursor<BehaviorPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BehaviorPOCursor(tx, cursor, boxStore);
        }
    }
}
