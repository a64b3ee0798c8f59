/*
 * Stores ComicBookMarkPO objects in ObjectBox. A nested factory builds this cursor for a
 * transaction, and getId() reads the key through ComicBookMarkPO_'s id getter. put() writes the
 * fields in two native calls. The first sends the four string fields and opens the put with
 * PUT_FLAG_FIRST. The second sends addTime with the entity's id and PUT_FLAG_COMPLETE, stores the
 * object and returns the assigned id, which is written back onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * cursor to read and write data to the underlying database
 */
public final class ComicBookMarkPOCursor extends Cursor<ComicBookMarkPO> {
  @Internal
  static final class ComicBookMarkPOCursorFactory implements CursorFactory<ComicBookMarkPO> {

    @Override
    public Cursor<ComicBookMarkPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ComicBookMarkPOCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final io.objectbox.internal.IdGetter<ComicBookMarkPO> idGetter = ComicBookMarkPO_.__ID_GETTER;

  private static final int __ID_comicId = ComicBookMarkPO_.comicId.id;
  private static final int __ID_chapterId = ComicBookMarkPO_.chapterId.id;
  private static final int __ID_chapterName = ComicBookMarkPO_.chapterName.id;
  private static final int __ID_imageId = ComicBookMarkPO_.imageId.id;
  private static final int __ID_addTime = ComicBookMarkPO_.addTime.id;


  public ComicBookMarkPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ComicBookMarkPO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicBookMarkPO entity) {
    return idGetter.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(ComicBookMarkPO entity) {
    // A null string gets slot key 0, so collect leaves that field out rather than storing it.
    String comicId = entity.getComicId();
    int __id2 = comicId != null ? __ID_comicId : 0;
    String chapterId = entity.getChapterId();
    int __id3 = chapterId != null ? __ID_chapterId : 0;
    String chapterName = entity.getChapterName();
    int __id4 = chapterName != null ? __ID_chapterName : 0;
    String imageId = entity.getImageId();
    int __id5 = imageId != null ? __ID_imageId : 0;

    collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, comicId, __id3, chapterId, __id4, chapterName, __id5, imageId);


    // collect004000 takes four long slots and only the first, addTime, is used. addTime has no
    // null check and is sent with its id whatever its value, so 0 is stored rather than skipped.
    long __assignedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_addTime, entity.getAddTime(), 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
