/*
 * Writes a NovelReadPO in a single native call that carries only its novel id string, its read
 * text string and its key. The nested factory lets the store build this cursor from a transaction
 * and a native cursor handle.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NovelReadPOCursor extends Cursor<NovelReadPO> {
    /**
     * The two string property ids are cached from the NovelReadPO_ descriptors.
     */
    private static final io.objectbox.internal.IdGetter<NovelReadPO> idGetter = NovelReadPO_.__ID_GETTER;
    private static final int novelIdId = NovelReadPO_.novelId.id;
    private static final int readTextId = NovelReadPO_.readText.id;

    public NovelReadPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelReadPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelReadPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NovelReadPO entity) {
        String novelId = entity.getNovelId();
        int novelId_id = novelId != null ? novelIdId : 0;
        String readText = entity.getReadText();
        int readText_id = readText != null ? readTextId : 0;
        // Flag 3 opens and completes the put in this single call. A null novelId or readText is
        // sent with id 0, so its slot is ignored. Every numeric slot is idle.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, novelId_id, novelId, readText_id, readText, 0, (String)null, 0, (byte[])null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The key returned by the store is written back to the entity, so a later put updates the
        // same record.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NovelReadPOCursorFactory implements CursorFactory<NovelReadPO> {
        @Override
        public Cursor<NovelReadPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelReadPOCursor(tx, cursor, boxStore);
        }
    }
}
