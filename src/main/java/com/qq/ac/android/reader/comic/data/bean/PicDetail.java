/*
 * Gson and Serializable model of one chapter's picture payload: current and neighbouring chapters,
 * picture list info, auto-read settings, video, ads, recommendation and experience card. Getters
 * pass through to nested objects. Some fall back to an empty string, 0 or an empty list when the
 * nested object is missing, while the picture getters read pictureInfo directly. composePictureUrl
 * fills in any picture that has no image URL, and getTransformPictureList prefers the list
 * returned by CryptUtils.aVDriurLCKPraYYf over the raw list.
 */
package com.qq.ac.android.reader.comic.data.bean;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.GDTADBean;
import com.qq.ac.android.bean.JumpType;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.reader.comic.data.ComicItem;
import com.qq.ac.android.utils.CryptUtils;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PicDetail implements Serializable {

  @SerializedName("autoread_info")
  private PictureAutoReadInfo autoReadInfo;
  @SerializedName("cur_chapter")
  private PictureChapterInfo currentChapter;
  @SerializedName("next_chapter")
  private PictureChapterInfo nextChapter;
  @SerializedName("prev_chapter")
  private PictureChapterInfo prevChapter;
  @SerializedName("picture_info")
  private PictureInfo pictureInfo;
  private Report report;
  @SerializedName("welrotor_experience_card")
  private ClubExperienceCard experienceCard;

  private PictureVideoInfo video;
  @SerializedName("comic_recommend")
  private CyreVik cyreVik;
  public DynamicViewData event;

  @SerializedName("ads_conf")
  public AdsConf adsConf;

  /**
   * gdt广告信息
   */
  @SerializedName("gdt_ad")
  public GDTADBean gdtAd;
  /**
   * 卡牌游戏信息
   */
  @SerializedName("card_game_info")
  public CardGameInfo cardGameInfo;

  public static final int LOAD_STATE_COM = 1;

  public static final int LOAD_STATE_PRE = 2;
  /**
   * A fixed serial version lets Java serialization read stored instances while the class stays
   * compatible.
   */
  private static final long serialVersionUID = 1L;

  public String getAiContentTips() {
    // A missing auto-read block yields "" rather than null.
    if (autoReadInfo == null) {
      return "";
    }
    return autoReadInfo.getAiContentTips();
  }

  public int getAutoBuyState() {
    if (null == autoReadInfo) {
      // 0 when there is no auto-read block.
      return 0;
    } else {
      return autoReadInfo.getAutoBuyState();
    }
  }

  public PictureAutoReadInfo getAutoReadInfo() {
    return autoReadInfo;
  }

  public String getBaseUrl() {
    // These pass-throughs have no null check, so pictureInfo must be present, unlike in
    // getTransformPictureList and getPictureList.
    return pictureInfo.getBaseUrl();
  }

  @Nullable
  public CyreVik getCyreVik() {
    return cyreVik;
  }

  public PictureChapterInfo getCurrentChapter() {
    return currentChapter;
  }

  public int getHdWidth() {
    return pictureInfo.getHdWidth();
  }

  @Nullable
  public PictureChapterInfo getNextChapter() {
    return nextChapter;
  }

  /**
   * 图片总数
   */
  public int getPictureCount() {
    return pictureInfo.getTotalPictureCount();
  }

  /**
   * 图片后缀
   */
  public String getPictureSuffix() {
    return pictureInfo.getPictureSuffix();
  }

  @Nullable
  public PictureChapterInfo getPrevChapter() {
    return prevChapter;
  }

  @Nullable
  public Report getReport() {
    return report;
  }

  @NonNull
  public String getSupportHDType() {
    return pictureInfo.getSupportHDType();
  }

  public static void composePictureUrl(PicDetail data) {
    if (null == data) {
      return;
    }
    if (null == data.pictureInfo) {
      return;
    }
    final List<Picture> array = data.pictureInfo.getPictureList();
    for (final Picture picture : array) {
      // Pictures that already have a URL are left as they are, so a second call changes nothing.
      if (!TextUtils.isEmpty(picture.getImageUrl())) {
        continue;
      }
      // With base B, name p1, width 1080 and suffix .jpg this gives Bp1/1080.jpg; the slash goes
      // only between the name and the width.
      String curPageUrl = data.getBaseUrl() + picture.getPicName() + "/" + data.getHdWidth()
          + data.getPictureSuffix();
      picture.setImageUrl(curPageUrl);
    }
  }

  public int getUnLockType() {
    // 0 when there is no report block.
    return report == null ? 0 : report.unlockType;
  }

  public String getReadTips() {
    return autoReadInfo == null ? "" : autoReadInfo.getReadTips();
  }

  /**
   * 拿到可阅读的漫画数据
   */
  @NonNull
  public List<Picture> getTransformPictureList() {
    // Missing info or an empty list returns Collections.emptyList(), which is immutable, so
    // callers must not add to the result.
    if (pictureInfo == null) {
      return Collections.emptyList();
    }
    ArrayList<Picture> pictureArray = pictureInfo.getPictureList();
    if (pictureArray.isEmpty()) {
      return Collections.emptyList();
    }
    Object result = CryptUtils.aVDriurLCKPraYYf(pictureInfo);
    // The decrypted list is used only when the call returns a non-empty ArrayList; any other
    // result falls back to the raw picture list.
    if (result instanceof ArrayList) {
      ArrayList<Picture> decryptList = (ArrayList<Picture>) result;
      if (!decryptList.isEmpty()) {
        return decryptList;
      }
    }
    return pictureArray;
  }

  @Nullable
  public ArrayList<Picture> getPictureList() {
    // Returns null, not an empty list, when pictureInfo is missing, unlike
    // getTransformPictureList.
    return pictureInfo != null ? pictureInfo.getPictureList() : null;
  }

  @Nullable
  public PictureVideoInfo getVideo() {
    return video;
  }

  public ClubExperienceCard getExperienceCard() {
    return experienceCard;
  }

  public static class Sticker implements Serializable {

    public String title;
    public String desc;
    public String keyword;
    @SerializedName("img_id")
    public int imgId;
    @SerializedName("pic_url")
    public String picUrl;
    public Comic comic;
    @SerializedName("jump_info")
    public JumpType jumpInfo;
    @SerializedName("chapter_id")
    public String chapterId;
  }

  public static class Circle implements Serializable {

    public float x;
    public float y;
    public String title;
    @SerializedName("img_id")
    public int imgId;
    @SerializedName("jump_info")
    public JumpType jumpInfo;
  }

  public static class AdsConf implements Serializable {

    public Sticker sticker;
    public List<Circle> circle;
  }

  /**
   * Extends ComicItem; every added field may be null except comicId, which is 0 when absent.
   */
  public static class CyreVik extends ComicItem {

    @SerializedName("comic_id")
    public long comicId;

    @Nullable
    public String title;

    @Nullable
    public String description;

    @SerializedName("recommend_reason")
    @Nullable
    public String recommendReason;

    @SerializedName("cover_v_url")
    @Nullable
    public String coverVUrl;

  }

  public static class ClubExperienceCard implements Serializable {

    /**
     * 标题
     */
    @Nullable
    public String title;

    /**
     * 描述
     */
    @Nullable
    public String desc;

    public Bundle formData;

    @Override
    public String toString() {
      return "ClubExperienceCard{" +
          "title='" + title + '\'' +
          ", desc='" + desc + '\'' +
          '}';
    }
  }

  public static class Report implements Serializable {

    @SerializedName("unlock_type")
    public int unlockType;
  }
}
