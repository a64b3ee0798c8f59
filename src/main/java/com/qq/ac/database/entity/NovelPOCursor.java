/*
 * Stores a NovelPO through three native calls on one cursor: two calls of four strings each, then
 * a final call with five integers and the key. The first call passes flag 1 and key 0, the second
 * passes flag 0, and the third passes flag 2 with the entity's id and returns the record id, so
 * the three calls must stay in this order. Any null field is passed with property id 0, so its
 * slot is ignored.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NovelPOCursor extends Cursor<NovelPO> {
    /**
     * Property ids are cached once from the NovelPO_ descriptors for use by every put.
     */
    private static final io.objectbox.internal.IdGetter<NovelPO> idGetter = NovelPO_.__ID_GETTER;
    private static final int novelIdId = NovelPO_.novelId.id;
    private static final int titleId = NovelPO_.title.id;
    private static final int coverUrlId = NovelPO_.coverUrl.id;
    private static final int authorCodeId = NovelPO_.authorCode.id;
    private static final int authorId = NovelPO_.author.id;
    private static final int tagsId = NovelPO_.tags.id;
    private static final int descriptionId = NovelPO_.description.id;
    private static final int finishStateId = NovelPO_.finishState.id;
    private static final int lastSeqNoId = NovelPO_.lastSeqNo.id;
    private static final int validStateId = NovelPO_.validState.id;
    private static final int chargeStateId = NovelPO_.chargeState.id;
    private static final int totalWordsId = NovelPO_.totalWords.id;
    private static final int updateDescId = NovelPO_.updateDesc.id;

    public NovelPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NovelPO entity) {
        String novelId = entity.getNovelId();
        int novelId_id = novelId != null ? novelIdId : 0;
        String title = entity.getTitle();
        int title_id = title != null ? titleId : 0;
        String coverUrl = entity.getCoverUrl();
        int coverUrl_id = coverUrl != null ? coverUrlId : 0;
        String authorCode = entity.getAuthorCode();
        int authorCode_id = authorCode != null ? authorCodeId : 0;
        // This call opens the put (flag 1, key 0) with novelId, title, coverUrl and authorCode.
        Cursor.collect400000(this.cursor, 0L, 1, novelId_id, novelId, title_id, title, coverUrl_id, coverUrl, authorCode_id, authorCode);
        String author = entity.getAuthor();
        int author_id = author != null ? authorId : 0;
        String tags = entity.getTags();
        int tags_id = tags != null ? tagsId : 0;
        String description = entity.getDescription();
        int description_id = description != null ? descriptionId : 0;
        String updateDesc = entity.getUpdateDesc();
        int updateDesc_id = updateDesc != null ? updateDescId : 0;
        // This continues the same put (flag 0) with the other four strings: author, tags,
        // description and updateDesc. Because the earlier call already filled all four string
        // slots, a second string call is needed.
        Cursor.collect400000(this.cursor, 0L, 0, author_id, author, tags_id, tags, description_id, description, updateDesc_id, updateDesc);
        Integer finishState = entity.getFinishState();
        int finishState_id = finishState != null ? finishStateId : 0;
        Integer lastSeqNo = entity.getLastSeqNo();
        int lastSeqNo_id = lastSeqNo != null ? lastSeqNoId : 0;
        Integer validState = entity.getValidState();
        int validState_id = validState != null ? validStateId : 0;
        Integer chargeState = entity.getChargeState();
        int chargeState_id = chargeState != null ? chargeStateId : 0;
        Integer totalWords = entity.getTotalWords();
        int totalWords_id = totalWords != null ? totalWordsId : 0;
        // This call completes the put with flag 2 and sends no strings. finishState, lastSeqNo and
        // validState are widened into the long slots, and chargeState and totalWords go into the
        // int slots. Unboxing occurs only when the id is non-zero. For example, a null totalWords
        // sends id 0 with 0.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 2, 0, (String)null, 0, (String)null, 0, (String)null, 0, (byte[])null, finishState_id, (long)(finishState_id != 0 ? finishState : 0L), lastSeqNo_id, (long)(lastSeqNo_id != 0 ? lastSeqNo : 0L), validState_id, (long)(validState_id != 0 ? validState : 0L), chargeState_id, (int)(chargeState_id != 0 ? chargeState : 0), totalWords_id, (int)(totalWords_id != 0 ? totalWords : 0), 0, 0, 0, 0.0F, 0, 0.0D);
        // The key is written back, so the entity now refers to its stored record.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NovelPOCursorFactory implements CursorFactory<NovelPO> {
        @Override
        public Cursor<NovelPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelPOCursor(tx, cursor, boxStore);
        }
    }
}
