/*
 * Persists ComicScoreInfoPO objects through an ObjectBox cursor built by the nested factory for
 * each transaction. put writes the entity in a single native call and stores the returned id on
 * the entity, and getId reads the id through the meta class.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ComicScoreInfoPO}.
 */
public final class ComicScoreInfoPOCursor extends Cursor<ComicScoreInfoPO> {
    private static final io.objectbox.internal.IdGetter<ComicScoreInfoPO> idGetter = ComicScoreInfoPO_.__ID_GETTER;
    private final static int __ID_comicId = ComicScoreInfoPO_.comicId.id;
    private final static int __ID_showCount = ComicScoreInfoPO_.showCount.id;
    private final static int __ID_type = ComicScoreInfoPO_.type.id;
    private final static int __ID_displayState = ComicScoreInfoPO_.displayState.id;

    public ComicScoreInfoPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicScoreInfoPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicScoreInfoPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ComicScoreInfoPO entity) {
        String comicId = entity.getComicId();
        // A null comicId maps to property id 0, so the store skips that string slot.
        int __id1 = comicId != null ? __ID_comicId : 0;
        // With flag 3 (first and complete), this one call is the whole put. showCount, type and
        // displayState travel in the three long slots, while the int, float and double slots carry
        // id 0 and are ignored.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, __id1, comicId, 0, null, 0, null, 0, null, __ID_showCount, entity.getShowCount(), __ID_type, entity.getType(), __ID_displayState, entity.getDisplayState(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<ComicScoreInfoPO> {
        @Override
        public Cursor<ComicScoreInfoPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicScoreInfoPOCursor(tx, cursor, boxStore);
        }
    }
}
