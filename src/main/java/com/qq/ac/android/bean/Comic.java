/*
 * Holds one comic as the JSON payloads describe it: Gson fills it through the @SerializedName
 * keys, and the setters fill or change it field by field. Most members are plain field access. The
 * logic sits in a few derived checks: isFinish reads two status codes, isShowDanmu falls back to
 * isJapan, getCreateTime supplies the current time, and isMsgComplete decides whether enough data
 * is present. Several integer status codes here use 2 for yes.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 漫画
 */
public class Comic extends Entity implements Serializable, WithId<String> {

	private static final long SERIAL_VERSION_U_I_D = 1L;

	//漫画介绍行数
	public static final int COMIC_INTRO_LINES = 4;

	/**
	 * 漫画ID
	 * */
	@SerializedName(value = "comic_id", alternate = {"book_id"})
	public String comicId;

	/**
	 * 漫画类型
	 * */
	public String type;

	/**
	 * 漫画标题
	 * */
	public String title;

	/**
	 * 作者
	 * */
	@SerializedName("artist_name")
	public String artistName;

	/**
	 * 分类
	 * */
	public String tag;

	/**
	 * 是否完结， 2 完结
	 * */
	@SerializedName("finish_state")
	public int finishState;

	/**
	 * 是否完结， 2 完结
	 * */
	@SerializedName("book_status")
	public int bookStatus;

	/**
	 * 封面URL
	 * */
	@SerializedName("cover_url")
	public String coverUrl;

	/**
	 * 封面URL
	 * */
	@SerializedName("cover_h_url")
	private String coverHUrl;


	/**
	 * 额外封面URL
	 * */
	@SerializedName("extra_cover_url")
	public String extraCoverUrl;

	/**
	 * 是否条漫
	 * 0:非条漫
	 * */
	@SerializedName("is_strip")
	public int isStrip;

	/**
	 * 是否日漫
	 * */
	@SerializedName("is_japan")
	public String isJapan;

	/**
	 * 更新时间
	 * */
	@SerializedName("update_date")
	public String updateTime;

	/**
	 * 创建时间（秒）
	 * */
	@SerializedName("create_time")
	public long createTime;

	/**
	 * 目标类型, 1 漫画, 4 H5漫画
	 */
	@SerializedName("target_type")
	public int targetType;

	/**
	 * 漫画分数
	 * */
	public int grade;

	/**
	 * Gson fills these two from grade_count and grade_ave, alongside the integer grade above.
	 */
	@SerializedName("grade_count")
	public int gradeCount;

	@SerializedName("grade_ave")
	public String gradeAve;

	/**
	 * 最后更新章节数
	 * */
	@SerializedName("lated_seqno")
	public int latedSeqno;
	/**
	 * 漫画介绍
	 * */
	@SerializedName("brief_intrd")
	public String briefIntrd;

	/**
	 * 提示
	 * */
	public String tips;

	/**
	 * 收藏数
	 */
	@SerializedName("coll_count")
	public String collCount;

	/**
	 * vip免费状态
	 */
	@SerializedName("vip_free_state")
	public int vipFreeState;

	/**
	 * 会员专享
	 */
	@SerializedName("vip_state")
	public int vipState;

	/**
	 * 有效状态
	 * */
	@SerializedName("valid_state")
	private int validState;

	/**
	 * 等待状态
	 * */
	@SerializedName("wait_state")
	public int waitState;

	/**
	 * 网页地址
	 * */
	@SerializedName("comic_detail_url")
	public String comicDetailUrl;

	/**
	 * 月票信息
	 * */
	@SerializedName("month_ticket_rank")
	public MonthTicketRank monthTicketRank;

	@SerializedName("ddcs_book_id")
	public String ddcsBookId;

	@SerializedName("topic_count")
	public int topicCount;

	@SerializedName("pay_type")
	private int payType;

	@SerializedName("tag_id")
	private String tagId;

	@SerializedName("topic_user_count")
	public long topicUserCount;

	@SerializedName("pgv_count")
	public long pgvCount;

	@SerializedName("trace_id")
	public String traceId;

	@SerializedName("has_new_chapter")
	public int hasNewChapter;

	@SerializedName("icon_type")
	public int iconType;

	public ViewJumpAction action;

    public String description;

	@SerializedName("is_famous_comic")
	public boolean isFamousComic;

	/**
	 * welroTorState, welroTorTransDes and welroTorTransTime come from the v_club_state,
	 * transform_tip_text and v_club_trans_time keys; setWelrotorState writes the first.
	 */
	@SerializedName("v_club_state")
	public int welroTorState;

	/**
	 * Danmu switch read by isShowDanmu: 2 forces danmu on, 1 forces it off, and any other value,
	 * including the default 0, defers to isJapan.
	 */
	@SerializedName("is_roastable")
	public int showDanmu;

	@SerializedName("transform_tip_text")
	public String welroTorTransDes;

	@SerializedName("update_conf")
	public String updateConf;

	@SerializedName("v_club_trans_time")
	public long welroTorTransTime;

	@SerializedName("artist_uin")
	public String artistUin;

	/**
	 * Month-ticket ranking block nested in the comic JSON; getMonthTicketRank exposes its rankNo.
	 */
	public class MonthTicketRank implements Serializable {

		@SerializedName("rank_no")
		public String rankNo;

		@SerializedName("top_user_avatar")
		public ArrayList<String> topUserAvatar;
	}

	public String getAuthor() {
		return artistName;
	}

	public int getBookStatus() {
		return bookStatus;
	}

	public String getCoverHUrl() {
		return coverHUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * Seconds since the epoch. When create_time was absent or 0, each call returns the current
	 * clock divided down to seconds, e.g. 1700000000123 ms gives 1700000000, so repeated calls can
	 * differ.
	 */
	public long getCreateTime() {
		return createTime == 0 ? System.currentTimeMillis() / 1000 : createTime;
	}



	public String getExtraCoverUrl() {
		return extraCoverUrl;
	}

	public int getGrade() {
		return grade;
	}


	public String getIntroduction() {
		return briefIntrd;
	}

	public String getIsJapan() {
		return isJapan;
	}

	public int getIsStrip() {
		return isStrip;
	}

	@Override
	public String getId() {
		return comicId;
	}

	public int getLastUpdateCount() {
		return latedSeqno;
	}



	/**
	 * Returns just the rank number, or null when the payload had no month_ticket_rank block.
	 */
	public String getMonthTicketRank() {
		return monthTicketRank == null ? null : monthTicketRank.rankNo;
	}


	/**
	 * payType 6 and 7 are checked by isWelroTorFreeComic and isWelroTorAdvanceComic.
	 */
	public int getPayType() {
		return payType;
	}

	public long getPopularity() {
		return pgvCount;
	}

	public int getShowDanmu() {
		return showDanmu;
	}

	/**
	 * Explicit codes win over the fallback. For example, showDanmu 0 with isJapan "1" gives true,
	 * with isJapan "2" gives false, and with isJapan null gives false.
	 */
	public boolean isShowDanmu() {
		if (showDanmu == 2) {
			return true;
		} else if (showDanmu == 1) {
			return false;
		} else {
			return isJapan != null && !isJapan.equals("2");
		}
	}

	public String getTagId() {
		return tagId;
	}

	public String getTitle() {
		return title;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public String getType() {
		return type;
	}

	public String getUpdateDate() {
		return updateTime;
	}

	public int getValidState() {
		return validState;
	}

	public int getVipFreeState() {
		return vipFreeState;
	}

	public int getVipState() {
		return vipState;
	}

	/**
	 * Either status source is enough, so a payload that fills only one of book_status or
	 * finish_state still works. For example, bookStatus 0 with finishState 2 gives true.
	 */
	public boolean isFinish() {
		return (bookStatus == 2) || (finishState == 2);
	}

	/**
	 * Only targetType 4 counts as H5, so isH5Comic and isNormalComic never both hold. A value such
	 * as 3 satisfies neither.
	 */
	public boolean isH5Comic() {
		return targetType == 4;
	}

	/**
	 * True only when every test passes: comicId, title, coverUrl and isJapan must be non-empty, at
	 * least one of bookStatus or finishState must be non-zero, and latedSeqno and isStrip must
	 * both be non-zero. Each step keeps flag false once a test fails. For example, a comic with
	 * all strings set but latedSeqno 0 returns false.
	 */
	public boolean isMsgComplete() {
		boolean flag = true;
		flag = flag && !TextUtils.isEmpty(comicId);
		flag = flag && !TextUtils.isEmpty(title);
		flag = flag && !TextUtils.isEmpty(coverUrl);
		flag = flag && !(bookStatus == 0 && finishState == 0);
		flag = flag && !(latedSeqno == 0);
		flag = flag && !(isStrip == 0);
		flag = flag && !TextUtils.isEmpty(isJapan);
		return flag;
	}

	/**
	 * targetType 0 also counts as normal, which covers payloads without target_type, since an int
	 * field defaults to 0.
	 */
	public boolean isNormalComic() {
		return (targetType == 1) || (targetType == 0);
	}

	public boolean isWelroTorAdvanceComic() {
		return payType == 7;
	}

	public boolean isWelroTorFreeComic() {
		return payType == 6;
	}

	public void setAuthor(String author) {
		artistName = author;
	}

	public void setBookStatus(int flag) {
		bookStatus = flag;
	}

	public void setComicDetailUrl(String url) {
		comicDetailUrl = url;
	}

	@Override
	public void setId(String id) {
		comicId = id;
	}

	public void setCoverUrl(String url) {
		coverUrl = url;
	}

	public void setExtraCoverUrl(String url) {
		extraCoverUrl = url;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHasNewChapter(int hasNewChapter) {
		this.hasNewChapter = hasNewChapter;
	}

	public void setIntroduction(String introduction) {
		briefIntrd = introduction;
	}

	public void setIsJapan(String isJapan) {
		this.isJapan = isJapan;
	}

	public void setIsStrip(int isStrip) {
		this.isStrip = isStrip;
	}

	public void setLatedSeqNo(int latedseqno) {
		latedSeqno = latedseqno;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPopularity(long flag) {
		pgvCount = flag;
	}

	public void setShowDanmu(int showDanmu) {
		this.showDanmu = showDanmu;
	}

	public void setTagId(String tagID) {
		tagId = tagID;
	}

	public void setTargetType(int flag) {
		targetType = flag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicCount(int count) {
		topicCount = count;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateDate(String date) {
		updateTime = date;
	}

	public void setValidState(int flag) {
		validState = flag;
	}

	public void setWelrotorState(int flag) {
		welroTorState = flag;
	}

	public void setVipState(int flag) {
		vipState = flag;
	}

	public void setVip_Free_State(int flag) {
		vipFreeState = flag;
	}


	/** The comic's nation state, stored with it in the comic table. */
	private int nationState;

	public int getNationState() {
		return nationState;
	}

	public void setNationState(int nationState) {
		this.nationState = nationState;
	}

	/** The comic's month tickets this month, as the month-ticket dialog shows them. */
	@SerializedName("month_ticket")
	private int monthTicket;

	public int getMonthTicket() {
		return monthTicket;
	}
}
