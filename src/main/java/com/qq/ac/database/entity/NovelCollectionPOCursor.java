/*
 * Stores a NovelCollectionPO through three native calls on one cursor, sending four strings, then
 * a string with six numbers, then three integers with the key. The first call passes flag 1 and
 * key 0, the middle call passes flag 0, and the last call passes flag 2 together with the entity's
 * id. Only the last call returns the record id, so the calls must run in this order and none of
 * them can be skipped. Every nullable field is sent with property id 0 when it is null, so its
 * slot is ignored.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NovelCollectionPOCursor extends Cursor<NovelCollectionPO> {
    /**
     * The ids of all thirteen properties are resolved once from the NovelCollectionPO_ descriptors
     * and shared by every cursor instance.
     */
    private static final io.objectbox.internal.IdGetter<NovelCollectionPO> idGetter = NovelCollectionPO_.__ID_GETTER;
    private static final int novelIdId = NovelCollectionPO_.novelId.id;
    private static final int titleId = NovelCollectionPO_.title.id;
    private static final int coverUrlId = NovelCollectionPO_.coverUrl.id;
    private static final int lastSeqNoId = NovelCollectionPO_.lastSeqNo.id;
    private static final int chapterIdId = NovelCollectionPO_.chapterId.id;
    private static final int chapterSeqNoId = NovelCollectionPO_.chapterSeqNo.id;
    private static final int chapterTitleId = NovelCollectionPO_.chapterTitle.id;
    private static final int collectionTimeId = NovelCollectionPO_.collectionTime.id;
    private static final int finishStateId = NovelCollectionPO_.finishState.id;
    private static final int validStateId = NovelCollectionPO_.validState.id;
    private static final int opFlagId = NovelCollectionPO_.opFlag.id;
    private static final int hasNewId = NovelCollectionPO_.hasNew.id;
    private static final int favoriteStateId = NovelCollectionPO_.favoriteState.id;
    private static final int lastReadTimeId = NovelCollectionPO_.lastReadTime.id;

    public NovelCollectionPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelCollectionPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelCollectionPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NovelCollectionPO entity) {
        String novelId = entity.getNovelId();
        int novelId_id = novelId != null ? novelIdId : 0;
        String title = entity.getTitle();
        int title_id = title != null ? titleId : 0;
        String coverUrl = entity.getCoverUrl();
        int coverUrl_id = coverUrl != null ? coverUrlId : 0;
        String chapterId = entity.getChapterId();
        int chapterId_id = chapterId != null ? chapterIdId : 0;
        // This call opens the put: flag 1 and key 0. Its four string slots carry novelId, title,
        // coverUrl and chapterId.
        Cursor.collect400000(this.cursor, 0L, 1, novelId_id, novelId, title_id, title, coverUrl_id, coverUrl, chapterId_id, chapterId);
        String chapterTitle = entity.getChapterTitle();
        int chapterTitle_id = chapterTitle != null ? chapterTitleId : 0;
        Long collectionTime = entity.getCollectionTime();
        int collectionTime_id = collectionTime != null ? collectionTimeId : 0;
        Long lastReadTime = entity.getLastReadTime();
        int lastReadTime_id = lastReadTime != null ? lastReadTimeId : 0;
        Integer lastSeqNo = entity.getLastSeqNo();
        int lastSeqNo_id = lastSeqNo != null ? lastSeqNoId : 0;
        Integer chapterSeqNo = entity.getChapterSeqNo();
        int chapterSeqNo_id = chapterSeqNo != null ? chapterSeqNoId : 0;
        Integer finishState = entity.getFinishState();
        int finishState_id = finishState != null ? finishStateId : 0;
        Integer validState = entity.getValidState();
        int validState_id = validState != null ? validStateId : 0;
        // This is the middle step of the put (flag 0). collectionTime, lastReadTime and lastSeqNo
        // use the long slots, and chapterSeqNo, finishState and validState use the int slots. Each
        // ternary unboxes only when the id is non-zero, which avoids a NullPointerException on
        // null. For example, a lastSeqNo of 12 is sent as 12L with lastSeqNoId, while a null
        // chapterTitle is sent with id 0.
        Cursor.collect313311(this.cursor, 0L, 0, chapterTitle_id, chapterTitle, 0, (String)null, 0, (String)null, 0, (byte[])null, collectionTime_id, (long)(collectionTime_id != 0 ? collectionTime : 0L), lastReadTime_id, (long)(lastReadTime_id != 0 ? lastReadTime : 0L), lastSeqNo_id, (long)(lastSeqNo_id != 0 ? lastSeqNo : 0), chapterSeqNo_id, (int)(chapterSeqNo_id != 0 ? chapterSeqNo : 0), finishState_id, (int)(finishState_id != 0 ? finishState : 0), validState_id, (int)(validState_id != 0 ? validState : 0), 0, 0.0F, 0, 0.0D);
        Integer opFlag = entity.getOpFlag();
        int opFlag_id = opFlag != null ? opFlagId : 0;
        Integer hasNew = entity.getHasNew();
        int hasNew_id = hasNew != null ? hasNewId : 0;
        Integer favoriteState = entity.getFavoriteState();
        int favoriteState_id = favoriteState != null ? favoriteStateId : 0;
        // This call closes the put with flag 2 and the real key. opFlag, hasNew and favoriteState
        // take three of the four long slots, and the fourth slot stays unused.
        long id = Cursor.collect004000(this.cursor, entity.getId(), 2, opFlag_id, (long)(opFlag_id != 0 ? opFlag : 0), hasNew_id, (long)(hasNew_id != 0 ? hasNew : 0), favoriteState_id, (long)(favoriteState_id != 0 ? favoriteState : 0), 0, 0L);
        // The returned key is copied back to the entity, so it can be updated later.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NovelCollectionPOCursorFactory implements CursorFactory<NovelCollectionPO> {
        @Override
        public Cursor<NovelCollectionPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelCollectionPOCursor(tx, cursor, boxStore);
        }
    }
}
