/*
 * Writes an OperationAdPO in a single native call that carries an item id string, a close time and
 * the key. The nested factory lets the store create this cursor for a transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class OperationAdPOCursor extends Cursor<OperationAdPO> {
    private static final io.objectbox.internal.IdGetter<OperationAdPO> idGetter = OperationAdPO_.__ID_GETTER;
    /**
     * The two property ids are cached from the OperationAdPO_ descriptors.
     */
    private static final int itemIdId = OperationAdPO_.itemId.id;
    private static final int closeTimeId = OperationAdPO_.closeTime.id;

    public OperationAdPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OperationAdPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OperationAdPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(OperationAdPO entity) {
        String itemId = entity.getItemId();
        int itemId_id = itemId != null ? itemIdId : 0;
        // Flag 3 makes this call both open and complete the put. itemId is skipped when null (id
        // 0), while closeTime is sent with its id and no null check, so it is written on every
        // put.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, itemId_id, itemId, 0, (String)null, 0, (String)null, 0, (byte[])null, closeTimeId, entity.getCloseTime(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The returned key is saved on the entity, so it maps to its stored record.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class OperationAdPOCursorFactory implements CursorFactory<OperationAdPO> {
        @Override
        public Cursor<OperationAdPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OperationAdPOCursor(tx, cursor, boxStore);
        }
    }
}
