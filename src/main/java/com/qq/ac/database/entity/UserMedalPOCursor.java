/*
 * Writes UserMedalPO objects into ObjectBox: put reads uin and lastTime, packs them with their
 * column ids into one native collect call, and stores the returned id back on the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "UserMedalPO".
 */

public final class UserMedalPOCursor extends Cursor<UserMedalPO> {
        private static final io.objectbox.internal.IdGetter<UserMedalPO> idGetter = UserMedalPO_.__ID_GETTER;
        private static final int uinColumn = UserMedalPO_.uin.id;
       private static final int lastTimeColumn = UserMedalPO_.lastTime.id;
    public UserMedalPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserMedalPO_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(UserMedalPO entity) {
        return idGetter.getId(entity);
    }
    @Override
    public final long put(UserMedalPO entity) {
        String uin = entity.getUin();
        // A column id of 0 leaves the slot unused, so a null uin is not written.
        int uinColumn_1 = uin != null ? uinColumn : 0;
        long lastTime = entity.getLastTime();
        // All values fit one call (flag 3, first and final); lastTime is a primitive long, so it
        // always goes out with its real column, and the returned id is copied back by setId.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(), 3, uinColumn_1, uin, 0, null, 0, null, 0, null, lastTimeColumn, lastTime, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0F, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<UserMedalPO> {
        @Override
        public Cursor<UserMedalPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserMedalPOCursor(tx, cursor, boxStore);
        }
    }
}
