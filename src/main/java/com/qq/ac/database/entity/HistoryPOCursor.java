/*
 * Persists HistoryPO objects through an ObjectBox cursor. put sends two strings, three longs and
 * three ints in an opening native call flagged PUT_FLAG_FIRST. It then sends lastReportSeqNo and
 * pictureCount in a completing call that carries the entity id and returns the stored id, which
 * goes back onto the entity. Every property except comicId is read as a nullable object and
 * skipped when null.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link HistoryPO}.
 */
public final class HistoryPOCursor extends Cursor<HistoryPO> {
    private static final io.objectbox.internal.IdGetter<HistoryPO> idGetter = HistoryPO_.__ID_GETTER;
    private final static int __ID_comicId = HistoryPO_.comicId.id;
    private final static int __ID_readChapterId = HistoryPO_.readChapterId.id;
    private final static int __ID_readSeqNo = HistoryPO_.readSeqNo.id;
    private final static int __ID_readImageIndex = HistoryPO_.readImageIndex.id;
    private final static int __ID_readTime = HistoryPO_.readTime.id;
    private final static int __ID_opFlag = HistoryPO_.opFlag.id;
    private final static int __ID_lastReportSeqNo = HistoryPO_.lastReportSeqNo.id;
    private final static int __ID_pictureCount = HistoryPO_.pictureCount.id;
    private final static int __ID_chapterTitle = HistoryPO_.chapterTitle.id;
    private final static int __ID_chapterUrl = HistoryPO_.chapterUrl.id;

    public HistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HistoryPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(HistoryPO entity) {
        String chapterTitle = entity.getChapterTitle();
        // A null string or boxed number gets id 0 here, and the store ignores any slot whose id is
        // 0.
        int __id9 = chapterTitle != null ? __ID_chapterTitle : 0;
        String chapterUrl = entity.getChapterUrl();
        int __id10 = chapterUrl != null ? __ID_chapterUrl : 0;
        Long readChapterId = entity.getReadChapterId();
        int __id2 = readChapterId != null ? __ID_readChapterId : 0;
        Long readTime = entity.getReadTime();
        int __id5 = readTime != null ? __ID_readTime : 0;
        Integer readSeqNo = entity.getReadSeqNo();
        int __id3 = readSeqNo != null ? __ID_readSeqNo : 0;
        Integer readImageIndex = entity.getReadImageIndex();
        int __id4 = readImageIndex != null ? __ID_readImageIndex : 0;
        Integer opFlag = entity.getOpFlag();
        int __id6 = opFlag != null ? __ID_opFlag : 0;
        // comicId has a fixed id and is always written. The other numbers unbox only when their id
        // is nonzero, so a null readTime is sent as (0, 0) rather than throwing. The float and
        // double slots are empty, and key 0 waits for the completing call.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, __id9, chapterTitle, __id10, chapterUrl, 0, null, 0, null, __ID_comicId, entity.getComicId(), __id2, __id2 != 0 ? readChapterId.longValue() : 0, __id5, __id5 != 0 ? readTime.longValue() : 0, __id3, __id3 != 0 ? readSeqNo.intValue() : 0, __id4, __id4 != 0 ? readImageIndex.intValue() : 0, __id6, __id6 != 0 ? opFlag.intValue() : 0, 0, 0, 0, 0);
        Integer lastReportSeqNo = entity.getLastReportSeqNo();
        int __id7 = lastReportSeqNo != null ? __ID_lastReportSeqNo : 0;
        Integer pictureCount = entity.getPictureCount();
        int __id8 = pictureCount != null ? __ID_pictureCount : 0;
        // Must follow the opening call: PUT_FLAG_COMPLETE with the entity id finishes the object,
        // and an entity id of 0 means a new one is assigned. The two values take long slots, and
        // the other two slots are empty.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __id7, __id7 != 0 ? lastReportSeqNo.intValue() : 0, __id8, __id8 != 0 ? pictureCount.intValue() : 0, 0, 0, 0, 0);
        // Keeping the returned id on the entity makes a later put of it update this row.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<HistoryPO> {
        @Override
        public Cursor<HistoryPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HistoryPOCursor(tx, cursor, boxStore);
        }
    }
}
