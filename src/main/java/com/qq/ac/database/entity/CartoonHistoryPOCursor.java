/*
 * Writes CartoonHistoryPO objects into the ObjectBox store. The nested factory builds this cursor
 * around a transaction, and getId() reads the key through CartoonHistoryPO_'s id getter. put()
 * feeds the entity's properties to native collect calls in fixed-size batches, using property ids
 * taken from CartoonHistoryPO_. The batches must run in order: the first carries PUT_FLAG_FIRST
 * and the middle ones no flag. Only the last, carrying PUT_FLAG_COMPLETE and the entity's current
 * id, stores the object and returns its assigned id, which put() writes back onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to read and write data to the underlying database for CartoonHistoryPO.
 */
public final class CartoonHistoryPOCursor extends Cursor<CartoonHistoryPO> {
  /**
   * Used in this cursor only for vidFromReading, matching the converter declared on that property
   * in CartoonHistoryPO_.
   */
  private final NullToEmptyStringConverter stringConverter = new NullToEmptyStringConverter();

  /**
   * Reached through CartoonHistoryPO_.__CURSOR_FACTORY, so the library can build this cursor
   * around a native cursor handle for a transaction.
   */
  @Internal
  static final class CartoonHistoryPOCursorFactory implements CursorFactory<CartoonHistoryPO> {

    @Override
    public Cursor<CartoonHistoryPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new CartoonHistoryPOCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final io.objectbox.internal.IdGetter<CartoonHistoryPO> idGetter = CartoonHistoryPO_.__ID_GETTER;

  /**
   * Property ids cached once from CartoonHistoryPO_ and passed to collect as slot keys; for
   * example title resolves to id 4.
   */
  private static final int __ID_cartoonId = CartoonHistoryPO_.cartoonId.id;
  private static final int __ID_type = CartoonHistoryPO_.type.id;
  private static final int __ID_title = CartoonHistoryPO_.title.id;
  private static final int __ID_pic = CartoonHistoryPO_.pic.id;
  private static final int __ID_updateInfo = CartoonHistoryPO_.updateInfo.id;
  private static final int __ID_playInfo = CartoonHistoryPO_.playInfo.id;
  private static final int __ID_playVid = CartoonHistoryPO_.playVid.id;
  private static final int __ID_playTime = CartoonHistoryPO_.playTime.id;
  private static final int __ID_length = CartoonHistoryPO_.length.id;
  private static final int __ID_lastPlayTime = CartoonHistoryPO_.lastPlayTime.id;
  private static final int __ID_seqNo = CartoonHistoryPO_.seqNo.id;
  private static final int __ID_seasonNo = CartoonHistoryPO_.seasonNo.id;
  private static final int __ID_seasonTitle = CartoonHistoryPO_.seasonTitle.id;
  private static final int __ID_historyId = CartoonHistoryPO_.historyId.id;
  private static final int __ID_finishState = CartoonHistoryPO_.finishState.id;
  private static final int __ID_validState = CartoonHistoryPO_.validState.id;
  private static final int __ID_playState = CartoonHistoryPO_.playState.id;
  private static final int __ID_opFlag = CartoonHistoryPO_.opFlag.id;
  private static final int __ID_vidFromReading = CartoonHistoryPO_.vidFromReading.id;
  private static final int __ID_playTimeFromReading = CartoonHistoryPO_.playTimeFromReading.id;
  private static final int __ID_animationType = CartoonHistoryPO_.animationType.id;
  private static final int __ID_seqNoTotal = CartoonHistoryPO_.seqNoTotal.id;

  public CartoonHistoryPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CartoonHistoryPO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CartoonHistoryPO entity) {
    return idGetter.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(CartoonHistoryPO entity) {
    // A null reference gives its slot key 0, which tells collect to skip that property, so a null
    // field is left out of the stored record; a null title makes __id4 0 and the title slot is
    // ignored.
    String cartoonId = entity.getCartoonId();
    int __id2 = cartoonId != null ? __ID_cartoonId : 0;
    String type = entity.getType();
    int __id3 = type != null ? __ID_type : 0;
    String title = entity.getTitle();
    int __id4 = title != null ? __ID_title : 0;
    String pic = entity.getPic();
    int __id5 = pic != null ? __ID_pic : 0;

    // Each collect400000 call carries up to four string properties; PUT_FLAG_FIRST begins the put
    // for this object.
    collect400000(
        this.cursor, 0, PUT_FLAG_FIRST,
        __id2, cartoonId,
        __id3, type,
        __id4, title,
        __id5, pic);

    String updateInfo = entity.getUpdateInfo();
    int __id6 = updateInfo != null ? __ID_updateInfo : 0;
    String playInfo = entity.getPlayInfo();
    int __id7 = playInfo != null ? __ID_playInfo : 0;
    String playVid = entity.getPlayVid();
    int __id8 = playVid != null ? __ID_playVid : 0;
    String seqNo = entity.getSeqNo();
    int __id11 = seqNo != null ? __ID_seqNo : 0;

    collect400000(
        this.cursor, 0, 0,
        __id6, updateInfo,
        __id7, playInfo,
        __id8, playVid,
        __id11, seqNo);

    String seasonNo = entity.getSeasonNo();
    int __id12 = seasonNo != null ? __ID_seasonNo : 0;
    String seasonTitle = entity.getSeasonTitle();
    int __id13 = seasonTitle != null ? __ID_seasonTitle : 0;
    String historyId = entity.getHistoryId();
    int __id14 = historyId != null ? __ID_historyId : 0;
    String vidFromReading = entity.getVidFromReading();
    int __id20 = vidFromReading != null ? __ID_vidFromReading : 0;

    // vidFromReading goes through the converter only when it is non-null, so the converter never
    // sees null here and a null value is skipped like the other strings.
    collect400000(
        this.cursor, 0, 0,
        __id12, seasonNo,
        __id13, seasonTitle,
        __id14, historyId,
        __id20, __id20 != 0 ? stringConverter.convertToDatabaseValue(vidFromReading) : null);

    String seqNoTotal = entity.getSeqNoTotal();
    int __id24 = seqNoTotal != null ? __ID_seqNoTotal : 0;
    Long length = entity.getLength();
    int __id10 = length != null ? __ID_length : 0;
    Long lastPlayTime = entity.getLastPlayTime();
    int __id11b = lastPlayTime != null ? __ID_lastPlayTime : 0;
    Integer finishState = entity.getFinishState();
    int __id16 = finishState != null ? __ID_finishState : 0;
    Integer validState = entity.getValidState();
    int __id17 = validState != null ? __ID_validState : 0;
    Integer playState = entity.getPlayState();
    int __id18 = playState != null ? __ID_playState : 0;
    Integer opFlag = entity.getOpFlag();
    int __id19 = opFlag != null ? __ID_opFlag : 0;
    Float playTime = entity.getPlayTime();
    int __id9 = playTime != null ? __ID_playTime : 0;

    // Slots run three strings, one byte array, three longs, three ints, a float and a double.
    // seqNoTotal takes the first string slot; length, lastPlayTime and finishState take the long
    // slots; validState, playState and opFlag take the int slots; playTime takes the float slot.
    // The ternaries keep a null boxed value from being unboxed, which would throw
    // NullPointerException, and send 0 under key 0 instead.
    collect313311(
        this.cursor, 0, 0,
        __id24, seqNoTotal,
        0, null, 0, null,
        0, null, __id10, __id10 != 0 ? length : 0,
        __id11b, __id11b != 0 ? lastPlayTime : 0,
        __id16, __id16 != 0 ? finishState : 0,
        __id17, __id17 != 0 ? validState : 0,
        __id18, __id18 != 0 ? playState : 0,
        __id19, __id19 != 0 ? opFlag : 0,
        __id9, __id9 != 0 ? playTime : 0,
        0, 0);

    Float playTimeFromReading = entity.getPlayTimeFromReading();
    int __id21 = playTimeFromReading != null ? __ID_playTimeFromReading : 0;

    // Passing the entity's id with PUT_FLAG_COMPLETE finishes the put. animationType is always
    // sent with its property id, so it is stored even when it is 0.
    long __assignedId = collect313311(
        this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
        0, null,
        0, null, 0, null,
        0, null,
        __ID_animationType, entity.getAnimationType(),
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        __id21, __id21 != 0 ? playTimeFromReading : 0,
        0, 0);
    // Writing the assigned id back means a later put of the same object updates this record rather
    // than inserting a new one.
    entity.setId(__assignedId);
    return __assignedId;
  }
}
