/*
 * Writes TopicBoxPO objects through an ObjectBox native cursor. put reads all twelve properties
 * and sends the eight strings in two collect400000 calls. It then sends the three Integers with
 * the id in a final collect004000 call and writes the returned id back onto the object. The index
 * constants are the property ids cached from TopicBoxPO_, and the nested Factory is what
 * TopicBoxPO_.__CURSOR_FACTORY uses to build a cursor per transaction.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor that reads ids of and writes TopicBoxPO entities.
 */
public final class TopicBoxPOCursor extends Cursor<TopicBoxPO> {
  /**
   * Shares TopicBoxPO_'s getter, which returns the primitive id directly.
   */
  public static final TopicBoxPO_.TopicBoxPOIdGetter idGetter = TopicBoxPO_.__ID_GETTER;

  /**
   * Copied once at class load; put passes these as the property ids for non-null values.
   */
  public static final int targetIdIndex = TopicBoxPO_.targetId.id;

  public static final int topicContentIndex = TopicBoxPO_.topicContent.id;

  public static final int topicImgPathsIndex = TopicBoxPO_.topicImgPaths.id;

  public static final int topicImgIdsIndex = TopicBoxPO_.topicImgIds.id;

  public static final int topicVideoPathIndex = TopicBoxPO_.topicVideoPath.id;

  public static final int topicVideoIdIndex = TopicBoxPO_.topicVideoId.id;

  public static final int serverVideoIdIndex = TopicBoxPO_.serverVideoId.id;

  public static final int tagListIndex = TopicBoxPO_.tagList.id;

  public static final int extraTypeIndex = TopicBoxPO_.extraType.id;

  public static final int statueIndex = TopicBoxPO_.statue.id;

  public static final int contentTypeIndex = TopicBoxPO_.contentType.id;

  public static final class Factory implements CursorFactory<TopicBoxPO> {
    @Override
    public Cursor<TopicBoxPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new TopicBoxPOCursor(tx, cursor, boxStore);
    }
  }

  /**
   * cursor is the native handle the collect calls write through; TopicBoxPO_.__INSTANCE supplies
   * the entity metadata.
   */
  public TopicBoxPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, TopicBoxPO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(TopicBoxPO entity) {
    return idGetter.getId(entity);
  }

  @Override
  public final long put(TopicBoxPO entity) {
    // properties whose value is null are passed with id 0
    String targetId = entity.getTargetId();
    int __id2 = targetId != null ? targetIdIndex : 0;
    String topicContent = entity.getTopicContent();
    int __id3 = topicContent != null ? topicContentIndex : 0;
    String topicImgPaths = entity.getTopicImgPaths();
    int __id4 = topicImgPaths != null ? topicImgPathsIndex : 0;
    String topicImgIds = entity.getTopicImgIds();
    int __id5 = topicImgIds != null ? topicImgIdsIndex : 0;

    // Flag 1 opens the chain of collect calls for one object; the middle call below passes 0 and
    // the last passes 2.
    collect400000(this.cursor, 0, 1, __id2, targetId, __id3, topicContent, __id4, topicImgPaths, __id5, topicImgIds);
    String topicVideoPath = entity.getTopicVideoPath();
    int __id6 = topicVideoPath != null ? topicVideoPathIndex : 0;
    String topicVideoId = entity.getTopicVideoId();
    int __id7 = topicVideoId != null ? topicVideoIdIndex : 0;
    String serverVideoId = entity.getServerVideoId();
    int __id8 = serverVideoId != null ? serverVideoIdIndex : 0;
    String tagList = entity.getTagList();
    int __id9 = tagList != null ? tagListIndex : 0;

    collect400000(this.cursor, 0, 0, __id6, topicVideoPath, __id7, topicVideoId, __id8, serverVideoId, __id9, tagList);
    Integer extraType = entity.getExtraType();
    int __id10 = extraType != null ? extraTypeIndex : 0;
    Integer statue = entity.getStatue();
    int __id11 = statue != null ? statueIndex : 0;
    Integer contentType = entity.getContentType();
    int __id12 = contentType != null ? contentTypeIndex : 0;

    // entity.getId() is passed as the key: 0 asks the store to assign a new id, and any other
    // value stores under that id. Each Integer is unboxed only when its id is non-zero, since
    // unboxing a null would throw NullPointerException. The final 0, 0 pair fills an unused slot.
    long id = collect004000(
            this.cursor, entity.getId(), 2,
            __id10,
            (__id10 != 0 ? extraType : 0),
            __id11,
            (__id11 != 0 ? statue : 0),
            __id12,
            (__id12 != 0 ? contentType : 0),
            0,
            0
    );
    // Written back so a later put of the same object updates that record instead of adding
    // another.
    entity.setId(id);
    return id;
  }
}
