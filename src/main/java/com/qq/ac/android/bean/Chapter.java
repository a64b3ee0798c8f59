/*
 * Models one comic chapter, filled by Gson from snake_case keys and also written to and read back
 * from a JSONObject for local storage. The kind of access lives in iconType and is tested by the
 * is...Chapter methods against the ICON_TYPE_ codes, while newState, buyState and isRelatedCarton
 * each mean yes only at the value 2. Chapters sort by seqNo through compareTo, and chapterId
 * serves as the WithId identifier. toJson and parseJson cover the same nine fields through
 * inherited put and get helpers, so every other field is lost in that round trip.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.utils.ParseHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class Chapter extends ParentInfo implements Comparable<Chapter>, WithId<String>, Serializable {
    /**
     * Codes for iconType; each is...Chapter method tests one of them, and isFreeChapter also
     * accepts 0.
     */
    public static final int ICON_TYPE_FREE = 1;
    public static final int ICON_TYPE_WAIT = 2;
    public static final int ICON_TYPE_PAY = 3;
    public static final int ICON_TYPE_UNLOCK = 4;
    public static final int ICON_TYPE_VIP = 5;
    public static final int ICON_TYPE_RP_LOCK = 6;
    public static final int ICON_TYPE_RP_UNLOCK = 7;
    public static final int ICON_TYPE_AD = 8;
    public static final int ICON_TYPE_WELROTOR_FREE = 9;
    public static final int ICON_TYPE_WELROTOR_ADVANCE = 10;
    public static final int ICON_TYPE_FREE_FOR_LIMIT_TIME = 11;
    public static final int ICON_TYPE_LIMIT_PAY_CARD = 12;

    public static final int TYPE_FREE = 1;
    public static final int TYPE_WAITE_FREE = 2;
    public static final int TYPE_PAY = 3;
    public static final int TYPE_UNLOCK = 4;

    private static final long SERIAL_VERSION_U_I_D = 0x1L;
    @SerializedName("download_auth_state") // 书本的缓存权限
    public int downloadAuthState;
    @SerializedName("chapter_id")
    public String chapterId;
    public int size;
    /**
     * A local position with no SerializedName; toJson stores it under localIndex.
     */
    public int localIndex;
    @SerializedName("animation_vid")
    public String animationVid;//章节vid
    @SerializedName("cover_h_url")
    public String coverHUrl;//章节封面
    /**
     * The value 2 marks a new chapter, as getIsNewChapter reads it.
     */
    @SerializedName("new_state")
    public int newState;
    @SerializedName("update_date")
    public String updateDate;
    /**
     * Not written by toJson, so it is false again after a toJson and parseJson round trip into a
     * new Chapter.
     */
    public boolean isPraised = false;
    @SerializedName("good_count")
    public int goodCount;

    @SerializedName("chapter_title")
    public String chapterTitle;

    @SerializedName("seq_no")
    public int seqNo;

    @SerializedName("picture_count")
    public int pictureCount;

    @SerializedName("chapter_price")
    public int chapterPrice;

    @SerializedName("expire_time")
    public long expireTime;

    /**
     * The value 2 means unlocked, as isUnLockChapter reads it.
     */
    @SerializedName("buy_state")
    public int buyState;

    @SerializedName("icon_type")
    public int iconType;

    @SerializedName("vip_state")
    public int vipState;

    @SerializedName("buy_type")
    public int buyType;

    @SerializedName("buy_tips")
    public String buyTips;

    @SerializedName("limit_free_state")
    public int limitFreeState;

    /**
     * 是否含有相关视频
     */
    @SerializedName("is_related_cartoon")
    public int isRelatedCarton;

    @SerializedName("animation_seq_no")
    public int animationSeqNo;

    /**
     * hasVideo compares isRelatedCarton with this value; anything else, including 0 when the key
     * is absent, means no related video.
     */
    private static final int RELATED_CARTOON = 2;//表示该章节内容有相关视频需要展示


    public Chapter() {

    }

    /**
     * Builds a chapter from string data; unlike the price, the sequence goes through
     * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
     */
    public Chapter(String chapterId, int size, String sequence, String chapter_price) {
        this.chapterId = chapterId;
        this.size = size;
        this.seqNo = Integer.parseInt(sequence);
        // A price that is null or not a plain integer gives 0.
        this.chapterPrice = ParseHelper.Companion.parseIntOrZero(chapter_price);
    }

    @Override
    public int compareTo(Chapter another) {
        // Sorts ascending by seqNo: a chapter with seqNo 3 compared with one with 5 gives -2, so
        // it comes first.
        return seqNo - another.seqNo;
    }

    @Override
    public String getId() {
        return chapterId;
    }

    public int getDownloadAuthState() {
        return downloadAuthState;
    }

    public void setDownloadAuthState(int downloadAuthState) {
        this.downloadAuthState = downloadAuthState;
    }

    public int getGood_count() {
        return goodCount;
    }

    public void setGood_count(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public void setUpdateTime(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public boolean getIsNewChapter() {
        return newState == 2;
    }

    public String getUpdateTime() {
        return updateDate;
    }

    @Override
    public void setId(String id) {
        this.chapterId = id;
    }

    public int getSeq_no() {
        return seqNo;
    }

    public void setSeq_no(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getChapter_title() {
        return chapterTitle;
    }

    public void setChapter_title(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getChapter_price() {
        return chapterPrice;
    }

    public void setChapter_price(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public int getIcon_type() {
        return iconType;
    }

    public void setIcon_type(int iconType) {
        this.iconType = iconType;
    }

    public boolean isAdChapter() {
        return iconType == ICON_TYPE_AD;
    }

    public boolean isVipChapter() {
        return iconType == ICON_TYPE_VIP;
    }

    public boolean isPayChapter() {
        return iconType == ICON_TYPE_PAY;
    }

    public boolean isWaitChapter() {
        return iconType == ICON_TYPE_WAIT;
    }

    public boolean isUnLockChapter() {
        return buyState == 2;
    }

    public boolean isFreeChapter() {
        return iconType == ICON_TYPE_FREE || iconType == 0;//本地历史章节使用的
    }

    public boolean isRpLockChapter() {
        return iconType == ICON_TYPE_RP_LOCK;
    }

    public boolean isRpUnLockChapter() {
        return iconType == ICON_TYPE_RP_UNLOCK;
    }

    public boolean isWelroTorFreeChapter() {
        return iconType == ICON_TYPE_WELROTOR_FREE;
    }

    public boolean isWelroTorAdvanceChapter() {
        return iconType == ICON_TYPE_WELROTOR_ADVANCE;
    }

    /**
     * 是用于显示的按钮文字
     */
    public String getButtonText() {
        // Starting from an empty string makes += turn seqNo into its decimal text; seqNo 12 gives
        // "12".
        String text = "";
        text += seqNo;
        return text;
    }

    /**
     * Writes nine fields under the same keys Gson uses, plus localIndex; other fields such as
     * buyState, vipState and newState are not saved.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        putString(chapterId, "chapter_id", obj);
        putInt(size, "size", obj);
        putInt(localIndex, "localIndex", obj);
        putInt(chapterPrice, "chapter_price", obj);
        putInt(seqNo, "seq_no", obj);
        putString(chapterTitle, "chapter_title", obj);
        putString(coverHUrl, "cover_h_url", obj);
        putInt(goodCount, "good_count", obj);
        putInt(iconType, "icon_type", obj);
        return obj;
    }

    /**
     * Reads back the fields toJson writes; a key that is missing leaves its field as it is.
     */
    public void parseJson(JSONObject obj) {
        // Each read passes the current value as its fallback, which is how a missing key leaves
        // the field unchanged.
        chapterId = getString(chapterId, "chapter_id", obj);
        size = getInt(size, "size", obj);
        localIndex = getInt(localIndex, "localIndex", obj);
        chapterPrice = getInt(chapterPrice, "chapter_price", obj);
        seqNo = getInt(seqNo, "seq_no", obj);
        chapterTitle = getString(chapterTitle, "chapter_title", obj);
        coverHUrl = getString(coverHUrl, "cover_h_url", obj);
        goodCount = getInt(goodCount, "good_count", obj);
        iconType = getInt(iconType, "icon_type", obj);
    }

    /**
     * 限免中的章节
     */
    public boolean isFreeForLimitedTime(){
        return iconType == ICON_TYPE_FREE_FOR_LIMIT_TIME;
    }

    /**
     * 限免卡的章节
     */
    public boolean isLimitPayCardChapter(){
        return iconType == ICON_TYPE_LIMIT_PAY_CARD;
    }

    /**
     * True only when is_related_cartoon equals RELATED_CARTOON, which is 2.
     */
    public boolean hasVideo() {
        return isRelatedCarton == RELATED_CARTOON;
    }
}
