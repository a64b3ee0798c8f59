/*
 * Stores ComicBroadcastPO objects in ObjectBox through a cursor made by the nested factory. Every
 * field fits in one collect313311 call, so put() passes PUT_FLAG_FIRST and PUT_FLAG_COMPLETE
 * together with the entity's id, then writes the assigned id back onto the entity. getId() reads
 * the key through ComicBroadcastPO_'s id getter.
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
public final class ComicBroadcastPOCursor extends Cursor<ComicBroadcastPO> {
  @Internal
  static final class ComicBroadcastPOCursorFactory implements CursorFactory<ComicBroadcastPO> {

    @Override
    public Cursor<ComicBroadcastPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ComicBroadcastPOCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final io.objectbox.internal.IdGetter<ComicBroadcastPO> idGetter = ComicBroadcastPO_.__ID_GETTER;

  private static final int __ID_comicId = ComicBroadcastPO_.comicId.id;
  private static final int __ID_lastBroadcastId = ComicBroadcastPO_.lastBroadcastId.id;
  private static final int __ID_lastTime = ComicBroadcastPO_.lastTime.id;
  private static final int __ID_remainCount = ComicBroadcastPO_.remainCount.id;

  public ComicBroadcastPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ComicBroadcastPO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicBroadcastPO entity) {
    return idGetter.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(ComicBroadcastPO entity) {
    // Null strings get slot key 0 and are left out of the record.
    String comicId = entity.getComicId();
    int __id2 = comicId != null ? __ID_comicId : 0;
    String lastBroadcastId = entity.getLastBroadcastId();
    int __id3 = lastBroadcastId != null ? __ID_lastBroadcastId : 0;

    // Slots run three strings, one byte array, three longs, three ints, a float and a double.
    // comicId and lastBroadcastId use string slots, and lastTime and remainCount use the first two
    // long slots. Those two have no null check, so they are always written.
    long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, comicId, __id3, lastBroadcastId, 0, null, 0, null, __ID_lastTime, entity.getLastTime(), __ID_remainCount, entity.getRemainCount(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
