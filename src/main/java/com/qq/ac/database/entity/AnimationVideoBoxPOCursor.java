/*
 * Writes an AnimationVideoBoxPO into ObjectBox through a chain of native collect calls, each
 * carrying a group of properties, then stores the id returned by the last call back on the entity.
 * Property ids are read once from the AnimationVideoBoxPO_ meta class; a null property is sent
 * with id 0 so its slot is skipped. The nested Factory lets the store build this cursor for a
 * transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AnimationVideoBoxPOCursor extends Cursor<AnimationVideoBoxPO> {
    private final static io.objectbox.internal.IdGetter<AnimationVideoBoxPO> idGetter = AnimationVideoBoxPO_.__ID_GETTER;
    private final static int __ID_targetId = AnimationVideoBoxPO_.targetId.id;
    private final static int __ID_title = AnimationVideoBoxPO_.title.id;
    private final static int __ID_albumId = AnimationVideoBoxPO_.albumId.id;
    private final static int __ID_topicContent = AnimationVideoBoxPO_.topicContent.id;
    private final static int __ID_topicVideoPath = AnimationVideoBoxPO_.topicVideoPath.id;
    private final static int __ID_topicVideoUri = AnimationVideoBoxPO_.topicVideoUri.id;
    private final static int __ID_serverVideoId = AnimationVideoBoxPO_.serverVideoId.id;
    private final static int __ID_signature = AnimationVideoBoxPO_.signature.id;
    private final static int __ID_topicVideoCoverLocalPath = AnimationVideoBoxPO_.topicVideoCoverLocalPath.id;
    private final static int __ID_topicVideoCoverPath = AnimationVideoBoxPO_.topicVideoCoverPath.id;
    private final static int __ID_statue = AnimationVideoBoxPO_.statue.id;
    private final static int __ID_fromAi = AnimationVideoBoxPO_.fromAi.id;

    public AnimationVideoBoxPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AnimationVideoBoxPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AnimationVideoBoxPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(AnimationVideoBoxPO entity) {
        String targetId = entity.getTargetId();
        int __id1 = targetId != null ? __ID_targetId : 0;

        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;

        String albumId = entity.getAlbumId();
        int __id3 = albumId != null ? __ID_albumId : 0;

        String topicContent = entity.getTopicContent();
        int __id4 = topicContent != null ? __ID_topicContent : 0;

        // First of three calls (flag 1) carries the first four strings; the key is 0 because only
        // the completing call supplies the entity id.
        collect400000(this.cursor, 0, 1,
                __id1, targetId, __id2, title, __id3, albumId, __id4, topicContent);

        String topicVideoPath = entity.getTopicVideoPath();
        int __id5 = topicVideoPath != null ? __ID_topicVideoPath : 0;

        String topicVideoUri = entity.getTopicVideoUri();
        int __id6 = topicVideoUri != null ? __ID_topicVideoUri : 0;

        String serverVideoId = entity.getServerVideoId();
        int __id7 = serverVideoId != null ? __ID_serverVideoId : 0;

        String signature = entity.getSignature();
        int __id8 = signature != null ? __ID_signature : 0;

        // Middle call, flags 0, adds the next four strings.
        collect400000(this.cursor, 0, 0,
                __id5, topicVideoPath, __id6, topicVideoUri, __id7, serverVideoId, __id8, signature);

        String topicVideoCoverLocalPath = entity.getTopicVideoCoverLocalPath();
        int __id9 = topicVideoCoverLocalPath != null ? __ID_topicVideoCoverLocalPath : 0;

        String topicVideoCoverPath = entity.getTopicVideoCoverPath();
        int __id10 = topicVideoCoverPath != null ? __ID_topicVideoCoverPath : 0;

        // The ternaries in the last call unbox statue and fromAi only when their id is non-zero,
        // so a null Integer is never unboxed.
        Integer statue = entity.getStatue();
        int __id11 = statue != null ? __ID_statue : 0;
        Integer fromAi = entity.getFromAi();
        int __id12 = fromAi != null ? __ID_fromAi : 0;

        // Completing call (flag 2) passes the entity id, 0 for a new object so that one is
        // assigned; it carries the last two strings, an empty byte-array slot, and statue and
        // fromAi in long slots, leaving the other number slots unused.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id9, topicVideoCoverLocalPath, __id10, topicVideoCoverPath, 0, null, 0, null,
                __id11, __id11 != 0 ? statue : 0, __id12, __id12 != 0 ? fromAi : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        // The entity keeps the stored id so a later put updates the same object instead of
        // inserting a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<AnimationVideoBoxPO> {
        @Override
        public Cursor<AnimationVideoBoxPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AnimationVideoBoxPOCursor(tx, cursor, boxStore);
        }
    }
}
