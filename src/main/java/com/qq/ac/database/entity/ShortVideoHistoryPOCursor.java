/*
 * Persists ShortVideoHistoryPO records in a single native put: two strings (cartoonId, vid) and
 * three numeric values (save count time, tips time, play count size). The class fields hold
 * property IDs looked up once from ShortVideoHistoryPO_. put hands each value with its column ID
 * to collect313311, then copies the returned ID back to the entity so later puts overwrite the
 * same record.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link ShortVideoHistoryPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class ShortVideoHistoryPOCursor extends Cursor<ShortVideoHistoryPO> {
    private static final io.objectbox.internal.IdGetter<ShortVideoHistoryPO> idGetter = ShortVideoHistoryPO_.__ID_GETTER;
    private static final int cartoonIdColumn = ShortVideoHistoryPO_.cartoonId.id;
    private static final int vidColumn = ShortVideoHistoryPO_.vid.id;
    private static final int playCountSizeColumn = ShortVideoHistoryPO_.playCountSize.id;
    private static final int saveCountTimeColumn = ShortVideoHistoryPO_.saveCountTime.id;
    private static final int showTipsTimeColumn = ShortVideoHistoryPO_.showTipsTime.id;

    @Internal
    static final class Factory implements CursorFactory<ShortVideoHistoryPO> {
      @Override
      public Cursor<ShortVideoHistoryPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new ShortVideoHistoryPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public ShortVideoHistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShortVideoHistoryPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ShortVideoHistoryPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ShortVideoHistoryPO entity) {
        String cartoonId = entity.getCartoonId();
        // A null cartoonId yields column 0, so the native call skips that string slot.
        int cartoonIdCol = cartoonId != null ? cartoonIdColumn : 0;
        String vid = entity.getVid();
        // vid follows the same rule: null yields column 0 and the string slot is ignored.
        int vidCol = vid != null ? vidColumn : 0;
        // The three numeric values take the three long slots in the order saveCountTime,
        // showTipsTime, playCountSize. They always carry their real column IDs, so all three are
        // written on every put, while the int, float and double slots stay unused.
        long value = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                cartoonIdCol, cartoonId, vidCol, vid, 0, null, 0, null,
                saveCountTimeColumn, entity.getSaveCountTime(), showTipsTimeColumn, entity.getShowTipsTime(),
                playCountSizeColumn, entity.getPlayCountSize(),
                0, 0, 0, 0,
                0, 0,
                0, 0,
                0, 0);
        entity.setId(value);
        return value;
    }
}
