/*
 * Persists DownloadPO objects through an ObjectBox cursor. put sends two strings, three longs and
 * three ints in a first native call flagged PUT_FLAG_FIRST. It then sends four more numbers in a
 * second call that carries the entity id, and copies the returned id onto the entity. getId reads
 * the id via the meta class, and the factory builds the cursor for each transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link DownloadPO}.
 */
public final class DownloadPOCursor extends Cursor<DownloadPO> {
    private static final io.objectbox.internal.IdGetter<DownloadPO> idGetter = DownloadPO_.__ID_GETTER;
    private final static int __ID_comicId = DownloadPO_.comicId.id;
    private final static int __ID_chapterId = DownloadPO_.chapterId.id;
    private final static int __ID_chapterTitle = DownloadPO_.chapterTitle.id;
    private final static int __ID_seqNo = DownloadPO_.seqNo.id;
    private final static int __ID_status = DownloadPO_.status.id;
    private final static int __ID_progress = DownloadPO_.progress.id;
    private final static int __ID_total = DownloadPO_.total.id;
    private final static int __ID_size = DownloadPO_.size.id;
    private final static int __ID_localPath = DownloadPO_.localPath.id;
    private final static int __ID_downloadTime = DownloadPO_.downloadTime.id;
    private final static int __ID_validTime = DownloadPO_.validTime.id;
    private final static int __ID_welroTorState = DownloadPO_.welroTorState.id;

    public DownloadPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(DownloadPO entity) {
        String chapterTitle = entity.getChapterTitle();
        // Null strings get id 0 and are skipped by the store.
        int __id3 = chapterTitle != null ? __ID_chapterTitle : 0;
        String localPath = entity.getLocalPath();
        int __id9 = localPath != null ? __ID_localPath : 0;
        // comicId, chapterId and downloadTime fill the long slots, and seqNo, status and progress
        // fill the int slots, all with fixed ids, so they are written on every put. Only the two
        // strings can be skipped, and key 0 stays a placeholder until the completing call.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, __id3, chapterTitle, __id9, localPath, 0, null, 0, null, __ID_comicId, entity.getComicId(), __ID_chapterId, entity.getChapterId(), __ID_downloadTime, entity.getDownloadTime(), __ID_seqNo, entity.getSeqNo(), __ID_status, entity.getStatus(), __ID_progress, entity.getProgress(), 0, 0, 0, 0);
        Integer welroTorState = entity.getWelroTorState();
        int __id12 = welroTorState != null ? __ID_welroTorState : 0;
        // The remaining four values fill the four long slots of this call, with ints widened. Only
        // welroTorState may be null here: with id 0 it is skipped and never unboxed. This call
        // completes the put, so it must come after the first one.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_validTime, entity.getValidTime(), __ID_total, entity.getTotal(), __ID_size, entity.getSize(), __id12, __id12 != 0 ? welroTorState.intValue() : 0);
        // Copying the id back lets a later put of the same object overwrite this row instead of
        // adding a new one.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DownloadPO> {
        @Override
        public Cursor<DownloadPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadPOCursor(tx, cursor, boxStore);
        }
    }
}
