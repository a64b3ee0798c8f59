/*
 * Persists MiniGamePO objects through an ObjectBox cursor: the factory makes the cursor for a
 * transaction, and put writes uin, appID and playTime in one native call, then stores the returned
 * id on the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link MiniGamePO}.
 */
public final class MiniGamePOCursor extends Cursor<MiniGamePO> {
    private static final io.objectbox.internal.IdGetter<MiniGamePO> idGetter = MiniGamePO_.__ID_GETTER;
    private final static int __ID_uin = MiniGamePO_.uin.id;
    private final static int __ID_appID = MiniGamePO_.appID.id;
    private final static int __ID_playTime = MiniGamePO_.playTime.id;

    public MiniGamePOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MiniGamePO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MiniGamePO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MiniGamePO entity) {
        String uin = entity.getUin();
        // A null uin or appID gets id 0, and its string slot is skipped.
        int __id1 = uin != null ? __ID_uin : 0;
        String appID = entity.getAppID();
        int __id2 = appID != null ? __ID_appID : 0;
        // Flag 3 makes this single call both start and finish the put. playTime fills the first
        // long slot, every other slot has id 0, and an entity id of 0 asks the store for a new id.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, __id1, uin, __id2, appID, 0, null, 0, null, __ID_playTime, entity.getPlayTime(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<MiniGamePO> {
        @Override
        public Cursor<MiniGamePO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MiniGamePOCursor(tx, cursor, boxStore);
        }
    }
}
