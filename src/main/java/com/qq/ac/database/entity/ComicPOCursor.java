/*
 * Stores ComicPO objects in ObjectBox, spreading put() over five native collect calls because each
 * call has a fixed number of slots per value type. The first call sends four strings with
 * PUT_FLAG_FIRST, and the next three add more strings and the numeric fields with no flag. The
 * last call sends the remaining ints with the entity's id and PUT_FLAG_COMPLETE, which stores the
 * object and returns the id that is written back onto the entity. Property ids come from ComicPO_,
 * and getId() reads the key through its id getter.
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
public final class ComicPOCursor extends Cursor<ComicPO> {
  @Internal
  static final class ComicPOCursorFactory implements CursorFactory<ComicPO> {

    @Override
    public Cursor<ComicPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ComicPOCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final io.objectbox.internal.IdGetter<ComicPO> idGetter = ComicPO_.__ID_GETTER;

  /**
   * Cached property ids that put() passes as slot keys; collect ignores any slot whose key is 0.
   */
  private static final int __ID_comicId = ComicPO_.comicId.id;
  private static final int __ID_title = ComicPO_.title.id;
  private static final int __ID_author = ComicPO_.author.id;
  private static final int __ID_grade = ComicPO_.grade.id;
  private static final int __ID_popularity = ComicPO_.popularity.id;
  private static final int __ID_lastSeqo = ComicPO_.lastSeqo.id;
  private static final int __ID_finishState = ComicPO_.finishState.id;
  private static final int __ID_vipState = ComicPO_.vipState.id;
  private static final int __ID_nationState = ComicPO_.nationState.id;
  private static final int __ID_updateDate = ComicPO_.updateDate.id;
  private static final int __ID_bookCover = ComicPO_.bookCover.id;
  private static final int __ID_introduction = ComicPO_.introduction.id;
  private static final int __ID_strip = ComicPO_.strip.id;
  private static final int __ID_japan = ComicPO_.japan.id;
  private static final int __ID_validState = ComicPO_.validState.id;
  private static final int __ID_extraCoverUrl = ComicPO_.extraCoverUrl.id;
  private static final int __ID_showDanmu = ComicPO_.showDanmu.id;
  private static final int __ID_targetType = ComicPO_.targetType.id;
  private static final int __ID_comicDetailUrl = ComicPO_.comicDetailUrl.id;
  private static final int __ID_welroTorState = ComicPO_.welroTorState.id;
  private static final int __ID_payType = ComicPO_.payType.id;
  private static final int __ID_tagId = ComicPO_.tagId.id;
  private static final int __ID_lastActiveTime = ComicPO_.lastActiveTime.id;
  private static final int __ID_isFamousComic = ComicPO_.isFamousComic.id;

  public ComicPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ComicPO_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicPO entity) {
    return idGetter.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(ComicPO entity) {
    // Nullable fields all follow one pattern: a null value sets the slot key to 0, so the field is
    // left out of the record.
    String title = entity.getTitle();
    int __id2 = title != null ? __ID_title : 0;
    String author = entity.getAuthor();
    int __id3 = author != null ? __ID_author : 0;
    String updateDate = entity.getUpdateDate();
    int __id7 = updateDate != null ? __ID_updateDate : 0;
    String bookCover = entity.getBookCover();
    int __id8 = bookCover != null ? __ID_bookCover : 0;

    collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, title, __id3, author, __id7, updateDate, __id8, bookCover);

    String introduction = entity.getIntroduction();
    int __id9 = introduction != null ? __ID_introduction : 0;
    String japan = entity.getJapan();
    int __id12 = japan != null ? __ID_japan : 0;
    String extraCoverUrl = entity.getExtraCoverUrl();
    int __id16 = extraCoverUrl != null ? __ID_extraCoverUrl : 0;
    String comicDetailUrl = entity.getComicDetailUrl();
    int __id17 = comicDetailUrl != null ? __ID_comicDetailUrl : 0;

    // comicId is not among these strings; it goes through a long slot in the next call.
    collect400000(this.cursor, 0, 0, __id9, introduction, __id12, japan, __id16, extraCoverUrl, __id17, comicDetailUrl);

    String tagId = entity.getTagId();
    int __id18 = tagId != null ? __ID_tagId : 0;
    Long popularity = entity.getPopularity();
    int __id5 = popularity != null ? __ID_popularity : 0;
    Integer grade = entity.getGrade();
    int __id4 = grade != null ? __ID_grade : 0;
    Integer lastSeqo = entity.getLastSeqo();
    int __id6 = lastSeqo != null ? __ID_lastSeqo : 0;
    Integer finishState = entity.getFinishState();
    int __id13 = finishState != null ? __ID_finishState : 0;

    // The long slots take comicId, popularity and lastActiveTime, and the int slots take grade,
    // lastSeqo and finishState. comicId and lastActiveTime have no null check and are always
    // written. The ternaries avoid unboxing a null Long or Integer, which would throw
    // NullPointerException.
    collect313311(this.cursor, 0, 0, __id18, tagId, 0, null, 0, null, 0, null, __ID_comicId, entity.getComicId(), __id5, __id5 != 0 ? popularity : 0, __ID_lastActiveTime, entity.getLastActiveTime(), __id4, __id4 != 0 ? grade : 0, __id6, __id6 != 0 ? lastSeqo : 0, __id13, __id13 != 0 ? finishState : 0, 0, 0, 0, 0);

    Integer vipState = entity.getVipState();
    int __id14 = vipState != null ? __ID_vipState : 0;
    Integer nationState = entity.getNationState();
    int __id15 = nationState != null ? __ID_nationState : 0;
    Integer strip = entity.getStrip();
    int __id11 = strip != null ? __ID_strip : 0;
    Integer validState = entity.getValidState();
    int __id10 = validState != null ? __ID_validState : 0;

    // Here the long slots carry the Integer fields vipState, nationState and strip, and the int
    // slots carry validState, showDanmu and targetType. showDanmu and targetType have no null
    // check and are always written.
    collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id14, __id14 != 0 ? vipState : 0, __id15, __id15 != 0 ? nationState : 0, __id11, __id11 != 0 ? strip : 0, __id10, __id10 != 0 ? validState : 0, __ID_showDanmu, entity.getShowDanmu(), __ID_targetType, entity.getTargetType(), 0, 0, 0, 0);

    Integer welroTorState = entity.getWelroTorState();
    int __id22 = welroTorState != null ? __ID_welroTorState : 0;
    Integer payType = entity.getPayType();
    int __id23 = payType != null ? __ID_payType : 0;

    // Only this call passes the entity id and PUT_FLAG_COMPLETE. isFamousComic is stored as 1 for
    // true and 0 for false, and the fourth long slot stays unused.
    long __assignedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __id22, __id22 != 0 ? welroTorState : 0, __id23, __id23 != 0 ? payType : 0, __ID_isFamousComic, entity.isFamousComic() ? 1 : 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
