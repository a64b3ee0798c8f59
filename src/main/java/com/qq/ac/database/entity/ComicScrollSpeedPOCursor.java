/*
 * Persists ComicScrollSpeedPO objects through an ObjectBox cursor made by the nested factory for
 * each transaction. put writes comicId and level in one native call and copies the returned id
 * onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ComicScrollSpeedPO}.
 */
public final class ComicScrollSpeedPOCursor extends Cursor<ComicScrollSpeedPO> {
    private static final io.objectbox.internal.IdGetter<ComicScrollSpeedPO> idGetter = ComicScrollSpeedPO_.__ID_GETTER;
    private final static int __ID_comicId = ComicScrollSpeedPO_.comicId.id;
    private final static int __ID_level = ComicScrollSpeedPO_.level.id;

    public ComicScrollSpeedPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicScrollSpeedPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicScrollSpeedPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ComicScrollSpeedPO entity) {
        String comicId = entity.getComicId();
        int __id1 = comicId != null ? __ID_comicId : 0;
        // Only two slots are used here: comicId as the first string and level as the first long.
        // Every other slot has id 0 and is ignored, and flag 3 makes this single call both start
        // and finish the put.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, __id1, comicId, 0, null, 0, null, 0, null, __ID_level, entity.getLevel(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<ComicScrollSpeedPO> {
        @Override
        public Cursor<ComicScrollSpeedPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicScrollSpeedPOCursor(tx, cursor, boxStore);
        }
    }
}
