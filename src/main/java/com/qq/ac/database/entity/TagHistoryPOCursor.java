/*
 * Saves TagHistoryPO objects (a tag ID, an add time and an action flag) in one native put. The
 * entity's ID and add time are boxed Longs that may be null. put turns a null ID into 0 so the
 * store assigns one, and skips a null add time by giving it column 0. The ID the store returns is
 * written back onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link TagHistoryPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class TagHistoryPOCursor extends Cursor<TagHistoryPO> {
    private static final io.objectbox.internal.IdGetter<TagHistoryPO> idGetter = TagHistoryPO_.__ID_GETTER;
    private static final int tagIdColumn = TagHistoryPO_.tagId.id;
    private static final int addTimeColumn = TagHistoryPO_.addTime.id;
    private static final int actionColumn = TagHistoryPO_.action.id;

    @Internal
    static final class Factory implements CursorFactory<TagHistoryPO> {
      @Override
      public Cursor<TagHistoryPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new TagHistoryPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public TagHistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagHistoryPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagHistoryPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TagHistoryPO entity) {
        // A null ID becomes key 0, which the store treats as a new object.
        Long _id = entity.getId();
        String tagId = entity.getTagId();
        int tagIdCol = tagId != null ? tagIdColumn : 0;
        Long addTime = entity.getAddTime();
        // Example: addTime null gives addTimeCol 0, so the first long slot is skipped.
        int addTimeCol = addTime != null ? addTimeColumn : 0;
        // addTime is unboxed only when its column is non-zero, or a null Long would throw
        // NullPointerException inside the conditional. The action flag always takes the second
        // long slot as 1 or 0.
        long value = Cursor.collect313311(cursor, _id != null ? _id : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                tagIdCol, tagId, 0, null, 0, null, 0, null,
                addTimeCol, addTimeCol != 0 ? addTime : 0, actionColumn, entity.getAction() ? 1 : 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0);
        // The stored ID goes back onto the entity so later puts update the same record.
        entity.setId(value);
        return value;
    }
}
