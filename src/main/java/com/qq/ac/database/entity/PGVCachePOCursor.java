/*
 * Saves PGVCachePO objects through ObjectBox's native cursor; the string eId is the only property
 * put writes besides the ID. put makes one collect call and copies the resulting ID onto the
 * entity, while getId and the nested Factory give the runtime ID access and cursor creation.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class PGVCachePOCursor extends Cursor<PGVCachePO> {
    private static final io.objectbox.internal.IdGetter<PGVCachePO> idGetter = PGVCachePO_.__ID_GETTER;
    private static final int eIdColumn = PGVCachePO_.eId.id;

    public PGVCachePOCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, PGVCachePO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PGVCachePO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(PGVCachePO entity) {
        String eId = entity.getEId();
        // A null eId gives column 0, which makes the native call ignore that string slot.
        int i = eId != null ? eIdColumn : 0;
        // One call carries the whole object: eId fills the first string slot, and every other slot
        // is zero or null. The returned value is the object's ID in the store.
        long collect = Cursor.collect313311(this.cursor, entity.getId(), 3, i, eId, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(collect);
        return collect;
    }

    @Internal
    static final class Factory implements CursorFactory<PGVCachePO> {
        @Override
        public Cursor<PGVCachePO> createCursor(Transaction diff, long cursorHandle, BoxStore boxStore) {
            return new PGVCachePOCursor(diff, cursorHandle, boxStore);
        }
    }
}
