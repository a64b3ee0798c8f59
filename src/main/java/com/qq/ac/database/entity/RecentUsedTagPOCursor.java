/*
 * Saves RecentUsedTagPO objects, each a tag ID string and an add time, in one native put. The
 * entity exposes a boxed Long ID and a boxed Long add time. put maps each null to 0 before handing
 * the values to ObjectBox, and afterwards stores the assigned ID back on the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link RecentUsedTagPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class RecentUsedTagPOCursor extends Cursor<RecentUsedTagPO> {
    private static final io.objectbox.internal.IdGetter<RecentUsedTagPO> idGetter = RecentUsedTagPO_.__ID_GETTER;
    private static final int tagIdColumn = RecentUsedTagPO_.tag_id.id;
    private static final int addTimeColumn = RecentUsedTagPO_.add_time.id;

    @Internal
    static final class Factory implements CursorFactory<RecentUsedTagPO> {
      @Override
      public Cursor<RecentUsedTagPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new RecentUsedTagPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public RecentUsedTagPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecentUsedTagPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecentUsedTagPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(RecentUsedTagPO entity) {
        // A null ID becomes key 0, which the store treats as a new object.
        Long _id = entity.getId();
        String tag_id = entity.getTag_id();
        int tag_idCol = tag_id != null ? tagIdColumn : 0;
        Long add_time = entity.getAdd_time();
        // Example: add_time null gives add_timeCol 0, so the long slot is skipped and no time is
        // written.
        int add_timeCol = add_time != null ? addTimeColumn : 0;
        // The add time is unboxed only when its column is non-zero; otherwise the conditional
        // would unbox a null Long and throw NullPointerException.
        long value = Cursor.collect313311(cursor, _id != null ? _id : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                tag_idCol, tag_id, 0, null, 0, null, 0, null,
                add_timeCol, add_timeCol != 0 ? add_time : 0, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0);
        // The assigned ID goes back onto the entity so the next put of this object updates the
        // same record.
        entity.setId(value);
        return value;
    }
}
