/*
 * Persists FavoritePO objects through an ObjectBox cursor. put splits seven numeric properties
 * over two calls with four long slots each. The first call opens the put, and the second carries
 * the entity id, finishes the write and returns the id, which is stored on the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link FavoritePO}.
 */
public final class FavoritePOCursor extends Cursor<FavoritePO> {
    private static final io.objectbox.internal.IdGetter<FavoritePO> idGetter = FavoritePO_.__ID_GETTER;
    private final static int __ID_comicId = FavoritePO_.comicId.id;
    private final static int __ID_hasNewChapter = FavoritePO_.hasNewChapter.id;
    private final static int __ID_targetType = FavoritePO_.targetType.id;
    private final static int __ID_favoriteState = FavoritePO_.favoriteState.id;
    private final static int __ID_lastReadTime = FavoritePO_.lastReadTime.id;
    private final static int __ID_createTime = FavoritePO_.createTime.id;
    private final static int __ID_opFlag = FavoritePO_.opFlag.id;

    public FavoritePOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoritePO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FavoritePO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(FavoritePO entity) {
        // No property is checked for null: every slot has a fixed id, so all seven values are
        // written each time. comicId, lastReadTime, createTime and hasNewChapter fill the four
        // slots, with key 0 until the completing call.
        collect004000(this.cursor, 0, PUT_FLAG_FIRST, __ID_comicId, entity.getComicId(), __ID_lastReadTime, entity.getLastReadTime(), __ID_createTime, entity.getCreateTime(), __ID_hasNewChapter, entity.getHasNewChapter());
        // Must come second: PUT_FLAG_COMPLETE with the entity id finishes the object, and an
        // entity id of 0 makes the store assign one. targetType, favoriteState and opFlag use
        // three slots, and the fourth is empty.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_targetType, entity.getTargetType(), __ID_favoriteState, entity.getFavoriteState(), __ID_opFlag, entity.getOpFlag(), 0, 0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<FavoritePO> {
        @Override
        public Cursor<FavoritePO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoritePOCursor(tx, cursor, boxStore);
        }
    }
}
