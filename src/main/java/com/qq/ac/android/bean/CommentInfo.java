/*
 * Holds one comment as Gson maps it, with its author's badges, its replies, a nested over comment
 * and per-tag records of which creators liked it. Praise state lives in two places: the isPraised
 * flag for the current user and each AuthorInfo.isGood inside creatorInfo. getAuthorList picks the
 * AuthorInfo list for a tag, and setPraise, isAuthorUin and isPraisedByAuthor all read through it.
 * isPraised(CounterStore, tagId) pushes the stored counter through setPraise, so the flag and the
 * matching author entry change together.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.export.ILoginService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import counter.CounterStore;

import res.Drawables;

import locator.ServiceLocator;

public class CommentInfo extends Basic implements Serializable {


    private static class FansMedal implements Serializable {
        public int level;
        public ViewAction action;
    }

    /**
     * Tag id whose creator list applies to every tag; getAuthorList accepts it as a match whatever
     * tag is asked for.
     */
    public static final String GLOBAL_TAG_ID = "0";

    private static class AuthorInfo implements Serializable{
        @SerializedName("creator_uin")
        private String creatorUin;
        @SerializedName("is_good")
        private int isGood; // 1:非作者赞过；2:作者赞过

        /**
         * Turns the boolean into the is_good code: true becomes 2 and false becomes 1.
         */
        public AuthorInfo(String creatorUin, boolean isGood) {
            this.creatorUin = creatorUin;
            this.isGood = isGood ? 2 : 1;
        }
    }

    private static class TagAuthorInfo implements Serializable {
        @SerializedName("tag_id")
        private String tagId;// "0"表示是针对该条评论的所有

        @SerializedName("good_info")
        private List<AuthorInfo> goodInfo;// 赞的作者信息
    }

	public String content;

	@SerializedName("nick_name")
	public String nickName;

	public int grade; // 评分
	@SerializedName("grade_text")
	public String gradeText;

	@SerializedName("qq_head")
	public String qqHead;

	public String date;
	@SerializedName("comment_id")
	public String commentId;
	@SerializedName("good_count")
	public int goodCount;
	@SerializedName("reply_count")
	public int replyCount;

	public String msg;

	public int level;

	@SerializedName("host_qq")
	public String hostQq;

	public String from;

	// 免费标记
	@SerializedName("free_msg")
	public String freeMsg;

	// vclub标记 ， 1为正常用户，2为vclub会员
	@SerializedName("v_club_state")
	public int welroTorState;
	@SerializedName("v_club_year_state")
	public int welroTorYearState;
	// 神评标记，2为神评
	@SerializedName("god_state")
	public int godState;

	// 粉丝勋章
	@SerializedName("iron_fans")
	private FansMedal fansMedal;

	// 评论置顶标识，1为非置顶，2为置顶
	@SerializedName("top_state")
	public int topState;

	@SerializedName("title_name")
	public String titleName;

	@SerializedName("title_level")
	public int titleLevel;

	@SerializedName("title_state")
	public int titleState;

	@SerializedName("user_type")
	public int userType;

	@SerializedName("comic_fans_action")
	//漫迷详情页跳转
	public ViewAction comicFansAction;

	@SerializedName("over_comment_info")
	public CommentInfo overCommentInfo;

	@SerializedName("creator_info")
	private List<TagAuthorInfo> creatorInfo;

	@SerializedName("avatar_box")
	public String avatarBox;

	@SerializedName("reply_list")
	public List<ReplyInfo> replyList;

	/**
	 * Starts false and changes through setPraise, either directly or from isPraised(CounterStore,
	 * tagId).
	 */
	private boolean isPraised = false;

	public boolean isPraised() {
		return isPraised;
	}

	/**
	 * Sets the flag first. Then, for each entry with a non-empty creatorUin that equals the
	 * logged-in session id ignoring case, it rewrites isGood to 2 or 1, so isPraisedByAuthor sees
	 * the change. The session id is fetched from ILoginService through ServiceLocator for each
	 * such entry. If no list matches the tag, only the flag changes.
	 */
	public void setPraise(boolean isPraise, String tagId) {
		this.isPraised = isPraise;

		List<AuthorInfo> list = getAuthorList(tagId);
		if (list == null) {
			return;
		}

		for (AuthorInfo info : list) {
			if (info != null && !TextUtils.isEmpty(info.creatorUin)) {
				if (info.creatorUin.equalsIgnoreCase(ServiceLocator.INSTANCE.getService(ILoginService.class).getSessionId())) {
					info.isGood = isPraised ? 2 : 1;
				}
			}
		}
	}

	public String getHostQq() {
		return hostQq;
	}

	/**
	 * Walks creatorInfo in order and returns the goodInfo of the first non-null entry whose tagId
	 * is GLOBAL_TAG_ID or equals tagId ignoring case. An earlier global entry therefore wins: with
	 * entries tagged "0" then "12", asking for "12" returns the "0" list. Returns null when
	 * creatorInfo is null or nothing matches.
	 */
	private List<AuthorInfo> getAuthorList(String tagId) {
		if (creatorInfo != null) {
			for (TagAuthorInfo info : creatorInfo) {
				if (info == null) {
					continue;
				}
				if (GLOBAL_TAG_ID.equals(info.tagId)) {
					return info.goodInfo;
				} else if (info.tagId != null && info.tagId.equalsIgnoreCase(tagId)) {
					return info.goodInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Compares uin with each non-null creatorUin ignoring case and returns on the first match. An
	 * empty tagId gives false, even though getAuthorList could still return the global list for
	 * it.
	 */
	public boolean isAuthorUin(String tagId, String uin) {
		List<AuthorInfo> list = getAuthorList(tagId);
		boolean result = false;
		if (list != null && !TextUtils.isEmpty(tagId)) {
			for (AuthorInfo info : list) {
				if (info != null && info.creatorUin != null) {
					result = info.creatorUin.equalsIgnoreCase(uin);
					if (result) {
						return result;
					}
				}
			}
		}
		return result;
	}

	public String getCommentId() {
		return commentId;
	}

	public int getLevel() {
		return level;
	}

	public String getDate() {
		return date;
	}

	public String getFrom() {
		return from;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public List<ReplyInfo> getReplyList() {
		return replyList;
	}

	public boolean isTopComment() {
		return topState == 2;
	}

	public boolean isGodComment() {
		return godState == 2;
	}

	public ViewAction getFansMedalAction() {
		if (fansMedal != null) {
			return fansMedal.action;
		}

		return null;
	}

	/**
	 * Both fans-medal getters fall back when there is no iron_fans block: null for the action, 0
	 * for the level.
	 */
	public int getFansMedalLevel() {
		if (fansMedal != null) {
			return fansMedal.level;
		}
		return 0;
	}

	/**
	 * Lit only with a positive level and titleState 2; for example, level 3 with state 1 is not
	 * lit.
	 */
	public boolean isTitleLit() {
		return titleLevel > 0 && titleState == 2;
	}

	public boolean isComicFans() {
		return comicFansAction != null;
	}

	public boolean isWelroTor() {
		return welroTorState == 2;
	}

	public boolean isYearWelroTor() {
		// The year flag alone is not enough: welroTorYearState and welroTorState must both be 2.
		return (welroTorYearState == 2) && (welroTorState == 2);
	}

	/**
	 * Builds a fresh list of drawable ids on each call; only the god-comment icon can be added, so
	 * the result is empty or holds one id.
	 */
	public ArrayList<Integer> getTypeIconList() {
		ArrayList<Integer> typeList = new ArrayList<>();
		if (isGodComment()) {
			typeList.add(Drawables.ic_community_god_comment);
		}
		return typeList;
	}

	/**
	 * True when any author entry for the tag has isGood 2, whoever that author is; false when no
	 * list matches.
	 */
	public boolean isPraisedByAuthor(String tagId) {
		List<AuthorInfo> list = getAuthorList(tagId);
		if (list == null) {
			return false;
		}

		for (AuthorInfo info : list) {
			if (info != null) {
				if (info.isGood == 2) {
					return true;
				}
			}
		}
		return false;
	}

	public String getContent() {
		return content;
	}

	public String getNickName() {
        return nickName;
    }

    public String getQqhead() {
        return qqHead;
    }

    public void setContent(String content) {
		this.content = content;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	/**
	 * Looks up the comment's counter in store by "1", commentId and COMMENT. If one exists, its
	 * praise state goes through setPraise, which also updates the current user's author entry.
	 * With no counter, the existing flag is returned unchanged.
	 */
	public boolean isPraised(CounterStore store, String tagId) {
		CounterBean bean = store.getCounter("1", commentId, CounterBean.Type.COMMENT);
		if (bean != null) {
			setPraise(bean.isPraised(), tagId);
		}
		return isPraised;
	}

	/** The comment's floor number, and the commenter's VIP and artist states (older list callers). */
	@SerializedName("floor_seq")
	public int floorSeq;
	@SerializedName("is_vip")
	public int isVip;
	@SerializedName("is_artist")
	public int isArtist;
	@SerializedName("is_talent")
	public int talentState;

	/** 2 marks a talent, as the other state flags here use 2 for yes. */
	public boolean isTalent() {
		return talentState == 2;
	}
}
