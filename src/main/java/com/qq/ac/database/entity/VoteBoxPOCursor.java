/*
 * Writes VoteBoxPO objects into ObjectBox in a single native collect call: the two String fields
 * fill the first string slots and the two Integer fields are widened into the first two long
 * slots, with every unused slot given column 0. The id the store returns is set back on the entity
 * and returned.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "VoteBoxPO".
 */

public final class VoteBoxPOCursor extends Cursor<VoteBoxPO> {
        private static final io.objectbox.internal.IdGetter<VoteBoxPO> idGetter = VoteBoxPO_.__ID_GETTER;
        private static final int voteContentColumn = VoteBoxPO_.voteContent.id;
       private static final int voteItemsColumn = VoteBoxPO_.voteItems.id;
       private static final int voteTypeColumn = VoteBoxPO_.voteType.id;
       private static final int voteTimeLimitColumn = VoteBoxPO_.voteTimeLimit.id;
    public VoteBoxPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VoteBoxPO_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(VoteBoxPO entity) {
        return idGetter.getId(entity);
    }
    @Override
    public final long put(VoteBoxPO entity) {
        String voteContent = entity.getVoteContent();
        // Null fields get column 0, which tells the native put to skip that slot.
        int voteContentColumn_1 = voteContent != null ? voteContentColumn : 0;
        String voteItems = entity.getVoteItems();
        int voteItemsColumn_1 = voteItems != null ? voteItemsColumn : 0;
        Integer voteType = entity.getVoteType();
        int voteTypeColumn_1 = voteType != null ? voteTypeColumn : 0;
        Integer voteTimeLimit = entity.getVoteTimeLimit();
        int voteTimeLimitColumn_1 = voteTimeLimit != null ? voteTimeLimitColumn : 0;
        // Flag 3 sends everything in one call; the ternaries unbox voteType and voteTimeLimit only
        // when non-null, so a null voteType passes column 0 with value 0 instead of throwing.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(), 3, voteContentColumn_1, voteContent, voteItemsColumn_1, voteItems, 0, null, 0, null, voteTypeColumn_1, voteTypeColumn_1 != 0 ? (long) voteType.intValue() : 0, voteTimeLimitColumn_1, voteTimeLimitColumn_1 != 0 ? (long) voteTimeLimit.intValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0F, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<VoteBoxPO> {
        @Override
        public Cursor<VoteBoxPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VoteBoxPOCursor(tx, cursor, boxStore);
        }
    }
}
