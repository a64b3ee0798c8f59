/*
 * Persists CounterPO objects through an ObjectBox cursor. Its seven numbers exceed the six numeric
 * slots of one collect313311 call, so put splits them over two calls on the same cursor. The first
 * call, flagged PUT_FLAG_FIRST with key 0, sends uin and six numbers. The second, flagged
 * PUT_FLAG_COMPLETE with the entity id, sends commentCount, finishes the write and returns the id
 * that is stored back on the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link CounterPO}.
 */
public final class CounterPOCursor extends Cursor<CounterPO> {
    private static final io.objectbox.internal.IdGetter<CounterPO> idGetter = CounterPO_.__ID_GETTER;
    private final static int __ID_primaryId = CounterPO_.primaryId.id;
    private final static int __ID_secondId = CounterPO_.secondId.id;
    private final static int __ID_goodCount = CounterPO_.goodCount.id;
    private final static int __ID_googState = CounterPO_.googState.id;
    private final static int __ID_type = CounterPO_.type.id;
    private final static int __ID_commentCount = CounterPO_.commentCount.id;
    private final static int __ID_timeStamp = CounterPO_.timeStamp.id;
    private final static int __ID_uin = CounterPO_.uin.id;

    public CounterPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CounterPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CounterPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CounterPO entity) {
        String uin = entity.getUin();
        // Every property is read as a nullable object; a null one gets id 0, so its slot is
        // skipped rather than written.
        int __id1 = uin != null ? __ID_uin : 0;
        Long primaryId = entity.getPrimaryId();
        int __id3 = primaryId != null ? __ID_primaryId : 0;
        Long secondId = entity.getSecondId();
        int __id4 = secondId != null ? __ID_secondId : 0;
        Long timeStamp = entity.getTimeStamp();
        int __id5 = timeStamp != null ? __ID_timeStamp : 0;
        Integer goodCount = entity.getGoodCount();
        int __id2 = goodCount != null ? __ID_goodCount : 0;
        Integer googState = entity.getGoogState();
        int __id6 = googState != null ? __ID_googState : 0;
        Integer type = entity.getType();
        int __id7 = type != null ? __ID_type : 0;
        // The ternaries unbox only when the id is nonzero, so a null value is never unboxed. For
        // example, a null primaryId is sent as (0, 0) and is not written. Key 0 is a placeholder,
        // because the real key goes with the completing call.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, __id1, uin, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? primaryId.longValue() : 0, __id4, __id4 != 0 ? secondId.longValue() : 0, __id5, __id5 != 0 ? timeStamp.longValue() : 0, __id2, __id2 != 0 ? goodCount.intValue() : 0, __id6, __id6 != 0 ? googState.intValue() : 0, __id7, __id7 != 0 ? type.intValue() : 0, 0, 0, 0, 0);
        Integer commentCount = entity.getCommentCount();
        int __id8 = commentCount != null ? __ID_commentCount : 0;
        // Must follow the first call: only this call carries the entity id and PUT_FLAG_COMPLETE,
        // which finishes the object and returns its id. commentCount takes the first long slot,
        // and the other three are empty.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __id8, __id8 != 0 ? commentCount.intValue() : 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<CounterPO> {
        @Override
        public Cursor<CounterPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CounterPOCursor(tx, cursor, boxStore);
        }
    }
}
