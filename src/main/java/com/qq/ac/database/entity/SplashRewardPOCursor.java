/*
 * Saves SplashRewardPO objects, two strings and three numeric values, in one native put call and
 * writes the resulting ID back onto the entity. Static fields resolve each property's column ID
 * once from SplashRewardPO_. getId reads the ID through the generated getter, and the nested
 * Factory creates a cursor per transaction and native handle.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link SplashRewardPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class SplashRewardPOCursor extends Cursor<SplashRewardPO> {
    private static final io.objectbox.internal.IdGetter<SplashRewardPO> idGetter = SplashRewardPO_.__ID_GETTER;
    private static final int itemIdColumn = SplashRewardPO_.itemId.id;
    private static final int uinColumn = SplashRewardPO_.uin.id;
    private static final int dateTimeColumn = SplashRewardPO_.dateTime.id;
    private static final int rewardClickCountColumn = SplashRewardPO_.rewardClickCount.id;
    private static final int isReachLimitColumn = SplashRewardPO_.isReachLimit.id;

    @Internal
    static final class Factory implements CursorFactory<SplashRewardPO> {
      @Override
      public Cursor<SplashRewardPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new SplashRewardPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public SplashRewardPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SplashRewardPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SplashRewardPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SplashRewardPO entity) {
        String uin = entity.getUin();
        int uinCol = uin != null ? uinColumn : 0;
        String dateTime = entity.getDateTime();
        // uin and dateTime are each skipped by the native call when null, since their column ID
        // becomes 0.
        int dateTimeCol = dateTime != null ? dateTimeColumn : 0;
        // itemId, rewardClickCount and the reach-limit flag fill the three long slots and are
        // always written, with the flag stored as 1 for true and 0 for false. The int, float and
        // double slots are unused.
        long value = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                uinCol, uin, dateTimeCol, dateTime, 0, null, 0, null,
                itemIdColumn, entity.getItemId(),
                rewardClickCountColumn, entity.getRewardClickCount(),
                isReachLimitColumn, entity.isReachLimit() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // The returned ID is set on the entity so a repeated put updates rather than inserts.
        entity.setId(value);
        return value;
    }
}
