/*
 * Writes ComicReadTimePO objects into an ObjectBox store through a native cursor. The nested
 * factory builds the cursor for a transaction and a native cursor handle. put packs the entity's
 * properties into one native call, each value paired with its property id, and writes the returned
 * id back onto the entity. getId reads the id through the meta class's id getter.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ComicReadTimePO}.
 */
public final class ComicReadTimePOCursor extends Cursor<ComicReadTimePO> {
    private static final io.objectbox.internal.IdGetter<ComicReadTimePO> idGetter = ComicReadTimePO_.__ID_GETTER;
    /**
     * Property ids from the ComicReadTimePO_ meta class; put tags each value slot with one of
     * them, and a slot whose id is 0 is skipped by the store.
     */
    private final static int __ID_comicId = ComicReadTimePO_.comicId.id;
    private final static int __ID_chapterId = ComicReadTimePO_.chapterId.id;
    private final static int __ID_duration = ComicReadTimePO_.duration.id;
    private final static int __ID_startTime = ComicReadTimePO_.startTime.id;
    private final static int __ID_endTime = ComicReadTimePO_.endTime.id;
    private final static int __ID_source = ComicReadTimePO_.source.id;
    private final static int __ID_payType = ComicReadTimePO_.payType.id;
    private final static int __ID_vipState = ComicReadTimePO_.vipState.id;

    public ComicReadTimePOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicReadTimePO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicReadTimePO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ComicReadTimePO entity) {
        String comicId = entity.getComicId();
        // A null string gets id 0, so the store skips it; a null comicId is sent as (0, null).
        int __id1 = comicId != null ? __ID_comicId : 0;
        String chapterId = entity.getChapterId();
        int __id2 = chapterId != null ? __ID_chapterId : 0;
        // Flag 3 marks this call as both first and complete, so it is the whole put. duration,
        // startTime and endTime fill the three long slots, and source, payType and vipState fill
        // the three int slots. An entity id of 0 makes the store assign a new id.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, __id1, comicId, __id2, chapterId, 0, null, 0, null, __ID_duration, entity.getDuration(), __ID_startTime, entity.getStartTime(), __ID_endTime, entity.getEndTime(), __ID_source, entity.getSource(), __ID_payType, entity.getPayType(), __ID_vipState, entity.getVipState(), 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<ComicReadTimePO> {
        @Override
        public Cursor<ComicReadTimePO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicReadTimePOCursor(tx, cursor, boxStore);
        }
    }
}
