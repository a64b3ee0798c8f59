/*
 * Stores ComicLastCardGamePO objects in ObjectBox. put() sends comicId, the only field this cursor
 * writes besides the id, in a single collect313311 call flagged both first and complete, then
 * writes the returned id back onto the entity. The nested factory builds this cursor for a
 * transaction, and getId() reads the key through ComicLastCardGamePO_'s id getter.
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
public final class ComicLastCardGamePOCursor extends Cursor<ComicLastCardGamePO> {
  @Internal
  static final class ComicLastCardGamePOCursorFactory implements CursorFactory<ComicLastCardGamePO> {

    @Override
    public Cursor<ComicLastCardGamePO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ComicLastCardGamePOCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final io.objectbox.internal.IdGetter<ComicLastCardGamePO> idGetter = ComicLastCardGamePO_.__ID_GETTER;

  private static final int __ID_comicId = ComicLastCardGamePO_.comicId.id;

  public ComicLastCardGamePOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ComicLastCardGamePO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicLastCardGamePO entity) {
    return idGetter.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(ComicLastCardGamePO entity) {
    String comicId = entity.getComicId();
    int __id2 = comicId != null ? __ID_comicId : 0;

    // Every slot except the first string is unused, so a null comicId (key 0) leaves a record that
    // holds nothing beyond its id.
    long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, comicId, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
