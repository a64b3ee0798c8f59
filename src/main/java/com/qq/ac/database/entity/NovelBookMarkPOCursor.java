/*
 * Stores a NovelBookMarkPO through two native calls on one cursor. The first call carries four
 * strings, and the second carries the fifth string, two numbers and the key. The first call passes
 * key 0 and flag 1 to open the put, and only the second call, with flag 2, completes it and
 * returns the record id. The two calls must therefore stay in this order.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NovelBookMarkPOCursor extends Cursor<NovelBookMarkPO> {
    /**
     * Ids are cached from the NovelBookMarkPO_ descriptors so each put only reads fields and never
     * looks up the schema.
     */
    private static final io.objectbox.internal.IdGetter<NovelBookMarkPO> idGetter = NovelBookMarkPO_.__ID_GETTER;
    private static final int novelIdId = NovelBookMarkPO_.novelId.id;
    private static final int captureTitleId = NovelBookMarkPO_.captureTitle.id;
    private static final int bookMarkTextId = NovelBookMarkPO_.bookMarkText.id;
    private static final int chapterSeqnoId = NovelBookMarkPO_.chapterSeqno.id;
    private static final int chapterIdId = NovelBookMarkPO_.chapterId.id;
    private static final int addTimeId = NovelBookMarkPO_.addTime.id;
    private static final int wordsOffsetId = NovelBookMarkPO_.wordsOffset.id;

    public NovelBookMarkPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelBookMarkPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelBookMarkPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NovelBookMarkPO entity) {
        String novelId = entity.getNovelId();
        // A null string gets property id 0, so its slot is skipped rather than written.
        int novelId_id = novelId != null ? novelIdId : 0;
        String captureTitle = entity.getCaptureTitle();
        int captureTitle_id = captureTitle != null ? captureTitleId : 0;
        String bookMarkText = entity.getBookMarkText();
        int bookMarkText_id = bookMarkText != null ? bookMarkTextId : 0;
        String chapterId = entity.getChapterId();
        int chapterId_id = chapterId != null ? chapterIdId : 0;
        // These four strings fill every string slot of this call, which is why wordsOffset has to
        // wait for the next call.
        Cursor.collect400000(this.cursor, 0L, 1, novelId_id, novelId, captureTitle_id, captureTitle, bookMarkText_id, bookMarkText, chapterId_id, chapterId);
        String wordsOffset = entity.getWordsOffset();
        int wordsOffset_id = wordsOffset != null ? wordsOffsetId : 0;
        // addTime and chapterSeqno are sent with their real ids and no null check, so both are
        // written on every put. The remaining long slot and all of the int, float and double slots
        // are idle (id 0).
        long id = Cursor.collect313311(this.cursor, entity.getId(), 2, wordsOffset_id, wordsOffset, 0, (String)null, 0, (String)null, 0, (byte[])null, addTimeId, entity.getAddTime(), chapterSeqnoId, entity.getChapterSeqno(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The assigned key is stored on the entity, so later puts update this record instead of
        // adding a new one.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NovelBookMarkPOCursorFactory implements CursorFactory<NovelBookMarkPO> {
        @Override
        public Cursor<NovelBookMarkPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelBookMarkPOCursor(tx, cursor, boxStore);
        }
    }
}
