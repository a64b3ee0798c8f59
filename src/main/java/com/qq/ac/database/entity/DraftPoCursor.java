/*
 * Persists DraftPo objects through an ObjectBox cursor using three native calls in a fixed order.
 * The first sends four strings with PUT_FLAG_FIRST, the second sends two strings and three longs
 * with no flags, and the third sends two numbers with PUT_FLAG_COMPLETE and the entity id. The id
 * returned by the last call is written onto the entity, and the factory creates the cursor for
 * each transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link DraftPo}.
 */
public final class DraftPoCursor extends Cursor<DraftPo> {
    private static final io.objectbox.internal.IdGetter<DraftPo> idGetter = DraftPo_.__ID_GETTER;
    private final static int __ID_updateTime = DraftPo_.updateTime.id;
    private final static int __ID_uin = DraftPo_.uin.id;
    private final static int __ID_type = DraftPo_.type.id;
    private final static int __ID_imgIds = DraftPo_.imgIds.id;
    private final static int __ID_imgUris = DraftPo_.imgUris.id;
    private final static int __ID_topicId = DraftPo_.topicId.id;
    private final static int __ID_title = DraftPo_.title.id;
    private final static int __ID_content = DraftPo_.content.id;
    private final static int __ID_state = DraftPo_.state.id;
    private final static int __ID_mode = DraftPo_.mode.id;
    private final static int __ID_tagInfo = DraftPo_.tagInfo.id;

    public DraftPoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DraftPo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DraftPo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(DraftPo entity) {
        String uin = entity.getUin();
        // Each null string gets id 0, and its slot is skipped by the store.
        int __id1 = uin != null ? __ID_uin : 0;
        String imgIds = entity.getImgIds();
        int __id6 = imgIds != null ? __ID_imgIds : 0;
        String imgUris = entity.getImgUris();
        int __id7 = imgUris != null ? __ID_imgUris : 0;
        String title = entity.getTitle();
        int __id8 = title != null ? __ID_title : 0;
        // Opens the put: uin, imgIds, imgUris and title fill all four string slots of
        // collect400000, so content and tagInfo must wait for the next call. Key 0 is a
        // placeholder.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id1, uin, __id6, imgIds, __id7, imgUris, __id8, title);
        String content = entity.getContent();
        int __id9 = content != null ? __ID_content : 0;
        String tagInfo = entity.getTagInfo();
        int __id11 = tagInfo != null ? __ID_tagInfo : 0;
        Long topicId = entity.getTopicId();
        int __id10 = topicId != null ? __ID_topicId : 0;
        // Flags 0 mark a middle call that neither starts nor ends the put. updateTime, type and
        // topicId take the long slots, and a null topicId has id 0 so it is never unboxed. The
        // int, float and double slots are unused.
        collect313311(this.cursor, 0, 0, __id9, content, __id11, tagInfo, 0, null, 0, null, __ID_updateTime, entity.getUpdateTime(), __ID_type, entity.getType(), __id10, __id10 != 0 ? topicId.longValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Ends the put with state and mode in the first two long slots; only this call passes the
        // entity id and gets back the stored id.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_state, entity.getState(), __ID_mode, entity.getMode(), 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DraftPo> {
        @Override
        public Cursor<DraftPo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DraftPoCursor(tx, cursor, boxStore);
        }
    }
}
