/*
 * Stores a NovelHistoryPO through three native calls on one cursor: four strings, then a string
 * with six numbers, then two integers with the key. Flag 1 with key 0 opens the put, flag 0
 * continues it, and flag 2 with the entity's id finishes it and yields the record id, so this
 * order is required. A null field is passed with property id 0 and is not written.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NovelHistoryPOCursor extends Cursor<NovelHistoryPO> {
    /**
     * Thirteen property ids are cached from the NovelHistoryPO_ descriptors so that put only reads
     * entity fields.
     */
    private static final io.objectbox.internal.IdGetter<NovelHistoryPO> idGetter = NovelHistoryPO_.__ID_GETTER;
    private static final int novelIdId = NovelHistoryPO_.novelId.id;
    private static final int titleId = NovelHistoryPO_.title.id;
    private static final int coverUrlId = NovelHistoryPO_.coverUrl.id;
    private static final int lastSeqNoId = NovelHistoryPO_.lastSeqNo.id;
    private static final int chapterIdId = NovelHistoryPO_.chapterId.id;
    private static final int chapterSeqNoId = NovelHistoryPO_.chapterSeqNo.id;
    private static final int chapterTitleId = NovelHistoryPO_.chapterTitle.id;
    private static final int readTimeId = NovelHistoryPO_.readTime.id;
    private static final int finishStateId = NovelHistoryPO_.finishState.id;
    private static final int validStateId = NovelHistoryPO_.validState.id;
    private static final int positionId = NovelHistoryPO_.position.id;
    private static final int chapterWordsId = NovelHistoryPO_.chapterWords.id;
    private static final int opFlagId = NovelHistoryPO_.opFlag.id;

    public NovelHistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelHistoryPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelHistoryPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NovelHistoryPO entity) {
        String novelId = entity.getNovelId();
        int novelId_id = novelId != null ? novelIdId : 0;
        String title = entity.getTitle();
        int title_id = title != null ? titleId : 0;
        String coverUrl = entity.getCoverUrl();
        int coverUrl_id = coverUrl != null ? coverUrlId : 0;
        String chapterId = entity.getChapterId();
        int chapterId_id = chapterId != null ? chapterIdId : 0;
        // This call opens the put (flag 1, key 0) and sends novelId, title, coverUrl and chapterId
        // in the four string slots.
        Cursor.collect400000(this.cursor, 0L, 1, novelId_id, novelId, title_id, title, coverUrl_id, coverUrl, chapterId_id, chapterId);
        String chapterTitle = entity.getChapterTitle();
        int chapterTitle_id = chapterTitle != null ? chapterTitleId : 0;
        Long readTime = entity.getReadTime();
        int readTime_id = readTime != null ? readTimeId : 0;
        Integer lastSeqNo = entity.getLastSeqNo();
        int lastSeqNo_id = lastSeqNo != null ? lastSeqNoId : 0;
        Integer chapterSeqNo = entity.getChapterSeqNo();
        int chapterSeqNo_id = chapterSeqNo != null ? chapterSeqNoId : 0;
        Integer finishState = entity.getFinishState();
        int finishState_id = finishState != null ? finishStateId : 0;
        Integer validState = entity.getValidState();
        int validState_id = validState != null ? validStateId : 0;
        Integer position = entity.getPosition();
        int position_id = position != null ? positionId : 0;
        // This is the middle step (flag 0). readTime, lastSeqNo and chapterSeqNo are widened into
        // the long slots, and finishState, validState and position go into the int slots. Unboxing
        // happens only when the id is non-zero, so null wrappers never throw. For example, a null
        // position sends id 0 with 0.
        Cursor.collect313311(this.cursor, 0L, 0, chapterTitle_id, chapterTitle, 0, (String)null, 0, (String)null, 0, (byte[])null, readTime_id, (long)(readTime_id != 0 ? readTime : 0L), lastSeqNo_id, (long)(lastSeqNo_id != 0 ? lastSeqNo : 0L), chapterSeqNo_id, (long)(chapterSeqNo_id != 0 ? chapterSeqNo : 0L), finishState_id, (int)(finishState_id != 0 ? finishState : 0), validState_id, (int)(validState_id != 0 ? validState : 0), position_id, (int)(position_id != 0 ? position : 0), 0, 0.0F, 0, 0.0D);
        Integer chapterWords = entity.getChapterWords();
        int chapterWords_id = chapterWords != null ? chapterWordsId : 0;
        Integer opFlag = entity.getOpFlag();
        int opFlag_id = opFlag != null ? opFlagId : 0;
        // This call closes the put with flag 2 and the entity's key. chapterWords and opFlag use
        // two long slots, and the other two slots are unused.
        long id = Cursor.collect004000(this.cursor, entity.getId(), 2, chapterWords_id, (long)(chapterWords_id != 0 ? chapterWords : 0), opFlag_id, (long)(opFlag_id != 0 ? opFlag : 0L), 0, 0L, 0, 0L);
        // The returned key is saved on the entity, so a repeated put updates the same record.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NovelHistoryPOCursorFactory implements CursorFactory<NovelHistoryPO> {
        @Override
        public Cursor<NovelHistoryPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelHistoryPOCursor(tx, cursor, boxStore);
        }
    }
}
