/*
 * Saves TopicBoxPO objects by spreading one put over four native calls on the same cursor, since
 * each collect400000 call holds only four strings. The first call opens the put, and two middle
 * calls add eight more strings. The last call writes four nullable integers and closes the put
 * with the entity's ID, returning the stored ID that put copies back onto the entity. Every string
 * and integer is checked for null, and a null value gets column ID 0 so the native call skips it.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link TopicBoxPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class TopicBoxPOCursor extends Cursor<TopicBoxPO> {
    private static final io.objectbox.internal.IdGetter<TopicBoxPO> idGetter = TopicBoxPO_.__ID_GETTER;
    private static final int targetIdColumn = TopicBoxPO_.targetId.id;
    private static final int topicContentColumn = TopicBoxPO_.topicContent.id;
    private static final int topicImgPathsColumn = TopicBoxPO_.topicImgPaths.id;
    private static final int topicImgIdsColumn = TopicBoxPO_.topicImgIds.id;
    private static final int topicVideoPathColumn = TopicBoxPO_.topicVideoPath.id;
    private static final int topicVideoUriColumn = TopicBoxPO_.topicVideoUri.id;
    private static final int topicVideoIdColumn = TopicBoxPO_.topicVideoId.id;
    private static final int serverVideoIdColumn = TopicBoxPO_.serverVideoId.id;
    private static final int tagListColumn = TopicBoxPO_.tagList.id;
    private static final int extraTypeColumn = TopicBoxPO_.extraType.id;
    private static final int statueColumn = TopicBoxPO_.statue.id;
    private static final int contentTypeColumn = TopicBoxPO_.contentType.id;
    private static final int signatureColumn = TopicBoxPO_.signature.id;
    private static final int topicVideoCoverLocalPathColumn = TopicBoxPO_.topicVideoCoverLocalPath.id;
    private static final int targetTypeColumn = TopicBoxPO_.targetType.id;
    private static final int lordeRioTargetIdColumn = TopicBoxPO_.lordeRioTargetId.id;

    @Internal
    static final class Factory implements CursorFactory<TopicBoxPO> {
      @Override
      public Cursor<TopicBoxPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new TopicBoxPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public TopicBoxPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TopicBoxPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TopicBoxPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TopicBoxPO entity) {
        String targetId = entity.getTargetId();
        int targetIdCol = targetId != null ? targetIdColumn : 0;
        String topicContent = entity.getTopicContent();
        int topicContentCol = topicContent != null ? topicContentColumn : 0;
        String topicImgPaths = entity.getTopicImgPaths();
        int topicImgPathsCol = topicImgPaths != null ? topicImgPathsColumn : 0;
        String topicImgIds = entity.getTopicImgIds();
        int topicImgIdsCol = topicImgIds != null ? topicImgIdsColumn : 0;
        // Key 0 with PUT_FLAG_FIRST opens the put; the real ID is given only to the closing call.
        // This call carries targetId, topicContent, topicImgPaths and topicImgIds.
        collect400000(cursor, 0, PUT_FLAG_FIRST, targetIdCol, targetId,
                topicContentCol, topicContent,topicImgPathsCol, topicImgPaths,topicImgIdsCol, topicImgIds);

        String topicVideoPath = entity.getTopicVideoPath();
        int topicVideoPathCol = topicVideoPath != null ? topicVideoPathColumn : 0;
        String topicVideoUri = entity.getTopicVideoUri();
        int topicVideoUriCol = topicVideoUri != null ? topicVideoUriColumn : 0;
        String topicVideoId = entity.getTopicVideoId();
        int topicVideoIdCol = topicVideoId != null ? topicVideoIdColumn : 0;
        String serverVideoId = entity.getServerVideoId();
        int serverVideoIdCol = serverVideoId != null ? serverVideoIdColumn : 0;
        // Flags 0 mark a middle call whose return value is ignored; it carries the four
        // video-related strings.
        collect400000(cursor, 0, 0, topicVideoPathCol, topicVideoPath,
                topicVideoUriCol, topicVideoUri, topicVideoIdCol, topicVideoId,serverVideoIdCol, serverVideoId);

        String tagList = entity.getTagList();
        int tagListCol = tagList != null ? tagListColumn : 0;
        String signature = entity.getSignature();
        int signatureCol = signature != null ? signatureColumn : 0;
        String topicVideoCoverLocalPath = entity.getTopicVideoCoverLocalPath();
        int topicVideoCoverLocalPathCol = topicVideoCoverLocalPath != null ? topicVideoCoverLocalPathColumn : 0;
        String lordeRioTargetId = entity.getLordeRioTargetId();
        int lordeRioTargetIdCol = lordeRioTargetId != null ? lordeRioTargetIdColumn : 0;
        // Third and last string batch, carrying tagList, signature, the cover path and
        // lordeRioTargetId. The integer properties need the separate long-slot call that follows.
        collect400000(cursor, 0, 0, tagListCol, tagList,
                signatureCol, signature, topicVideoCoverLocalPathCol, topicVideoCoverLocalPath,lordeRioTargetIdCol, lordeRioTargetId);

        // These Integer getters may return null, so each value gets its own column check before it
        // reaches a numeric slot.
        Integer extraType = entity.getExtraType();
        int extraTypeCol = extraType != null ? extraTypeColumn : 0;
        Integer statue = entity.getStatue();
        int statueCol = statue != null ? statueColumn : 0;
        Integer contentType = entity.getContentType();
        int contentTypeCol = contentType != null ? contentTypeColumn : 0;
        Integer targetType = entity.getTargetType();
        int targetTypeCol = targetType != null ? targetTypeColumn : 0;
        // PUT_FLAG_COMPLETE with entity.getId() finishes the put and returns the stored ID. Each
        // value is unboxed only when its column is non-zero, because the conditional would
        // otherwise unbox a null Integer and throw NullPointerException. Example: statue null
        // gives statueCol 0 and value 0, so statue is not written, while the other three are still
        // written if set.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                extraTypeCol, extraTypeCol != 0 ? extraType : 0,
                statueCol, statueCol != 0 ? statue : 0,
                contentTypeCol, contentTypeCol != 0 ? contentType : 0,
                targetTypeCol, targetTypeCol != 0 ? targetType : 0);
        // Copying the ID back makes a second put of the same object update its record.
        entity.setId(id);
        return id;
    }
}
