/*
 * Saves TagSearchHistoryPO objects, each a tag ID string and an add time, in one native put call.
 * The ID and add time are boxed Longs, so put substitutes 0 for a null ID to request a new record.
 * A null add time gets column 0 and is skipped. The ID returned by the store is then set on the
 * entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link TagSearchHistoryPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class TagSearchHistoryPOCursor extends Cursor<TagSearchHistoryPO> {
    private static final io.objectbox.internal.IdGetter<TagSearchHistoryPO> idGetter = TagSearchHistoryPO_.__ID_GETTER;
    private static final int tagIdColumn = TagSearchHistoryPO_.tag_id.id;
    private static final int addTimeColumn = TagSearchHistoryPO_.add_time.id;

    @Internal
    static final class Factory implements CursorFactory<TagSearchHistoryPO> {
      @Override
      public Cursor<TagSearchHistoryPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new TagSearchHistoryPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public TagSearchHistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagSearchHistoryPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagSearchHistoryPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TagSearchHistoryPO entity) {
        // A null ID becomes key 0, which makes the store assign a fresh ID.
        Long _id = entity.getId();
        String tag_id = entity.getTag_id();
        int tag_idCol = tag_id != null ? tagIdColumn : 0;
        Long add_time = entity.getAdd_time();
        // Example: add_time 0L still gets addTimeColumn and is written as 0, while a null add_time
        // gets column 0 and is not written at all.
        int add_timeCol = add_time != null ? addTimeColumn : 0;
        // The add time is unboxed only behind the column check, so a null Long never reaches the
        // unboxing that would throw NullPointerException.
        long value = Cursor.collect313311(cursor, _id != null ? _id : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                tag_idCol, tag_id, 0, null, 0, null, 0, null,
                add_timeCol, add_timeCol != 0 ? add_time : 0, 0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0);
        // Writing the ID back ties this object to its stored record for later updates.
        entity.setId(value);
        return value;
    }
}
