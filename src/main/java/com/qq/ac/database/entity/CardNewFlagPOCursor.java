/*
 * Writes a CardNewFlagPO into ObjectBox in one native collect call and sets the assigned id back
 * on the entity; the nested Factory creates the cursor per transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CardNewFlagPOCursor extends Cursor<CardNewFlagPO> {
    private final static io.objectbox.internal.IdGetter<CardNewFlagPO> idGetter = CardNewFlagPO_.__ID_GETTER;
    private final static int __ID_cardID = CardNewFlagPO_.cardID.id;
    private final static int __ID_setID = CardNewFlagPO_.setID.id;
    private final static int __ID_clicked = CardNewFlagPO_.clicked.id;
    private final static int __ID_count = CardNewFlagPO_.count.id;
    private final static int __ID_timestamp = CardNewFlagPO_.timestamp.id;

    public CardNewFlagPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CardNewFlagPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CardNewFlagPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CardNewFlagPO entity) {
        String cardID = entity.getCardID();
        int __id1 = cardID != null ? __ID_cardID : 0;

        String setID = entity.getSetID();
        int __id2 = setID != null ? __ID_setID : 0;

        // Flags 3 make this both first and complete; the two strings are skipped when null, while
        // timestamp, count and clicked are always written, clicked as 1 or 0 in a number slot.
        // Example: clicked true and count 5 send 1 and 5.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, cardID, __id2, setID, 0, null, 0, null,
                __ID_timestamp, entity.getTimestamp(), __ID_count, entity.getCount(), __ID_clicked, entity.getClicked() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        // Keeping the id lets the next put update this object instead of inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CardNewFlagPO> {
        @Override
        public Cursor<CardNewFlagPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CardNewFlagPOCursor(tx, cursor, boxStore);
        }
    }
}
