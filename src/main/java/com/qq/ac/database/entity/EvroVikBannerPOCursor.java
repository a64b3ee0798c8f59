/*
 * Writes EvroVikBannerPO objects into an ObjectBox store through a native cursor handle. The
 * nested Factory builds a cursor for a given transaction and handle, and getId reads the ID
 * through generated metadata. put packs the string itemId and the time value into one native
 * collect call, then writes the returned ID back onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link EvroVikBannerPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class EvroVikBannerPOCursor extends Cursor<EvroVikBannerPO> {
    private static final io.objectbox.internal.IdGetter<EvroVikBannerPO> idGetter = EvroVikBannerPO_.__ID_GETTER;
    /**
     * Property IDs are resolved once from the generated EvroVikBannerPO_ metadata and reused on
     * every put.
     */
    private static final int itemIdColumn = EvroVikBannerPO_.itemId.id;
    private static final int timeColumn = EvroVikBannerPO_.time.id;

    @Internal
    static final class Factory implements CursorFactory<EvroVikBannerPO> {
      @Override
      public Cursor<EvroVikBannerPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new EvroVikBannerPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public EvroVikBannerPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EvroVikBannerPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EvroVikBannerPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(EvroVikBannerPO entity) {
        String itemId = entity.getItemId();
        // A column ID of 0 tells the native call to skip that slot, so a null itemId is left out
        // rather than written.
        int itemIdCol = itemId != null ? itemIdColumn : 0;
        // PUT_FLAG_FIRST together with PUT_FLAG_COMPLETE makes this single call both open and
        // finish the put. Unused string, byte-array, long, int, float and double slots are passed
        // as 0 or null.
        long value = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                itemIdCol, itemId, 0, null, 0, null, 0, null,
                timeColumn, entity.getTime(), 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0,
                0, 0, 0);
        // Writing the ID back means a later put of the same object updates that record; an ID of 0
        // on the way in asks the store to assign a new one.
        entity.setId(value);
        return value;
    }
}
