/*
 * Holds one community post as mapped by Gson from snake_case JSON keys, with nested value types
 * for attachments, video, votes, rewards and creator data. Most query methods turn numeric codes
 * (state, extraType, hotState, topState and the club states) into booleans. Per-tag creator data
 * in creatorInfo is read through getAuthorList by isPraisedByComicAuthor, isAuthorUin and
 * setPraise. setPraise keeps the isPraised flag and the current user's AuthorInfo.isGood in step.
 * setPraiseAndComment first pulls praise and comment figures from a CounterStore, then routes
 * through setPraise.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.export.ILoginService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import counter.CounterStore;

import com.qq.ac.android.R;

import locator.ServiceLocator;

public class Topic extends BaseBean implements BaseTopic {
    /**
     * isDelete, isVerifying and isExpire compare state against these same literal values rather
     * than the constants.
     */
    public static final int TOPIC_STATE_DELETE = 1;
    public static final int TOPIC_STATE_EXPIRED = 4;
    public static final int TOPIC_STATE_PUBLISHED = 2;
    public static final int TOPIC_STATE_VERIFYING = 3;
    /**
     * The extraType checks below use these numbers as literals; 8 is a short comic in long-picture
     * form, so both isShortComics and isLongPicTopic accept it.
     */
    public static final int TOPIC_TYPE_ARTICLE = 5;
    public static final int TOPIC_TYPE_FAN_CLUB = 11;
    public static final int TOPIC_TYPE_LONG_PIC = 6;
    public static final int TOPIC_TYPE_NORMAL = 1;
    public static final int TOPIC_TYPE_SCORE = 3;
    public static final int TOPIC_TYPE_SHORT_COMIC = 7;
    public static final int TOPIC_TYPE_SHORT_COMIC_LONG_PIC = 8;
    public static final int TOPIC_TYPE_VIDEO = 4;
    public static final int TOPIC_TYPE_VOTE = 2;

    private DySubViewActionBase ad;
    public ArrayList<Attach> attach;

    @SerializedName("author_reply")
    public CommentInfo authorReply;

    @SerializedName("avatar_box")
    public String avatarBox;

    @SerializedName("comic_fans_action")
    public ViewAction comicFansAction;

    @SerializedName("comic_info")
    public ComicInfo comicInfo;

    @SerializedName("comment_count")
    public int commentCount;
    public String content;

    @SerializedName("content_action")
    private List<ContentAction> contentActions;

    @SerializedName("creator_info")
    private List<TagAuthorInfo> creatorInfo;
    public String date;

    @SerializedName("extra_info")
    public VoteTopic extraInfo;

    @SerializedName("extra_type")
    public int extraType;

    @SerializedName("iron_fans")
    public FansMedal fansMedal;

    @SerializedName("good_count")
    public int goodCount;

    /**
     * Set to 0 when the JSON has no such key.
     */
    @SerializedName("good_icon_type")
    public int goodIconType = 0;
    public int grade;

    @SerializedName("grade_info")
    public GradeInfo gradeInfo;

    @SerializedName("grade_text")
    public String gradeText;

    @SerializedName("host_qq")
    public String hostQq;

    @SerializedName("hot_state")
    public int hotState;
    public int level;

    @Nullable
    @SerializedName("medal_info")
    public MedalInfo medalInfo;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("over_comment_info")
    public CommentInfo overCommentInfo;

    @SerializedName("qq_head")
    public String qqHead;
    public TopicReport report;

    @SerializedName("share_info")
    public ShareInfo shareInfo;

    @SerializedName("source_topic_info")
    private Topic sourceTopicInfo;
    public int state;

    @SerializedName("tag_info")
    public ArrayList<Tag> tagInfo;

    @SerializedName("target_id")
    public String targetId;

    @SerializedName("target_type")
    public int targetType;

    @SerializedName("theme_info")
    public ThemeInfo themeInfo;
    public String title;

    @SerializedName("title_icon_url")
    public String titleIconUrl;

    @SerializedName("title_level")
    public int titleLevel;

    @SerializedName("title_name")
    public String titleName;

    @SerializedName("title_state")
    public int titleState;

    @SerializedName("top_state")
    public int topState;

    @SerializedName("topic_id")
    public String topicId;

    @SerializedName("topic_pv")
    private String topicPv;

    @Nullable
    @SerializedName("topic_reward_info")
    public TopicRewardInfo topicRewardInfo;

    @SerializedName("user_type")
    public int userType;

    /**
     * Defaults to 0 when absent; the same holds for userGoodCount below.
     */
    @SerializedName("user_interactive_num")
    public long userInteractiveNum = 0;

    @SerializedName("user_good_count")
    private int userGoodCount = 0;

    /**
     * Value 2 marks the state as active; isWelroTor and isYearWelroTor test for exactly 2.
     */
    @SerializedName("v_club_state")
    public int welroTorState;

    @SerializedName("v_club_year_state")
    public int welroTorYearState;

    @SerializedName("video_info")
    public VideoInfo videoInfo;
    public int videoType;

    @SerializedName("vote_info")
    public VoteInfoExtra voteInfo;
    /**
     * Stays false unless the JSON sets it; the isShortComics() method derives its answer from
     * extraType and never reads this field.
     */
    public boolean isShortComics = false;
    /**
     * Not mapped by the JSON; changed only by setPraise and setPraiseAndComment.
     */
    private boolean isPraised = false;

    private static class AuthorInfo implements Serializable {
        /**
         * Compared case-insensitively against a uin or the login session id.
         */
        @SerializedName("creator_uin")
        private String creatorUin;
        /**
         * Encoded as 2 for praised and 1 for not praised, never as a boolean.
         */
        @SerializedName("is_good")
        private int isGood;

        public AuthorInfo(String creatorUin, boolean isGood) {
            this.creatorUin = creatorUin;
            this.isGood = isGood ? 2 : 1;
        }
    }

    private static class TagAuthorInfo implements Serializable {
        /**
         * May be null even when the tag entry matches, in which case callers treat the tag as
         * having no authors.
         */
        @SerializedName("good_info")
        private List<AuthorInfo> goodInfo;
        @SerializedName("tag_id")
        private String tagId;

        private TagAuthorInfo() {
        }
    }

    @Nullable
    public String getTopicExposureCount() {
        return this.topicPv;
    }

    public int getTopicCreatorPraisedCount() {
        return this.userGoodCount;
    }

    public boolean isShortComics() {
        return this.extraType == 7 || this.extraType == 8;
    }

    public boolean isArticleTopic() {
        return this.extraType == 5;
    }

    public boolean isLongPicTopic() {
        return this.extraType == 6 || this.extraType == 8;
    }

    public boolean isVote() {
        return this.extraType == 2;
    }

    public boolean isHot() {
        return this.hotState == 2;
    }

    public boolean isTop() {
        return this.topState == 2;
    }

    /**
     * The yearly state alone is not enough; the base state must also be 2.
     */
    public boolean isYearWelroTor() {
        return this.welroTorYearState == 2 && this.welroTorState == 2;
    }

    public boolean isWelroTor() {
        return this.welroTorState == 2;
    }

    /**
     * Returns true as soon as any author listed for the tag has isGood 2.
     */
    public boolean isPraisedByComicAuthor(String tagId) {
        List<AuthorInfo> authorList = getAuthorList(tagId);
        if (authorList == null) {
            return false;
        }
        for (AuthorInfo authorBean : authorList) {
            if (authorBean != null && authorBean.isGood == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching ignores case, so "AbC" and "abc" count as the same uin; a null entry or null
     * creatorUin is skipped.
     */
    public boolean isAuthorUin(String tagId, String uin) {
        List<AuthorInfo> authorList = getAuthorList(tagId);
        if (authorList == null) {
            return false;
        }
        for (AuthorInfo authorBean : authorList) {
            if (authorBean != null && authorBean.creatorUin != null && authorBean.creatorUin.equalsIgnoreCase(uin)) {
                return true;
            }
        }
        return false;
    }

    public boolean isComicFans() {
        return this.comicFansAction != null;
    }

    public List<ContentAction> getContentActions() {
        return this.contentActions;
    }

    public boolean isDelete() {
        return this.state == 1;
    }

    public boolean isVerifying() {
        return this.state == 3;
    }

    public boolean isExpire() {
        return this.state == 4;
    }

    /**
     * Both vid and videoPic must be present; a vid with no cover picture counts as no video.
     */
    public boolean hasVideo() {
        return (this.videoInfo == null || this.videoInfo.vid == null || this.videoInfo.videoPic == null) ? false : true;
    }

    public boolean hasPic() {
        return (this.attach == null || this.attach.isEmpty()) ? false : true;
    }

    /**
     * The voter count in extraInfo.voteInfo is preferred and the plain vote count is the fallback.
     * Non-positive values are passed over, so voteUinCnt 0 with voteCnt 12 yields 12, and 0 with 0
     * yields 0.
     */
    public int getVoteCount() {
        if (this.extraInfo != null && this.extraInfo.voteInfo != null) {
            int count = this.extraInfo.voteInfo.voteUinCnt;
            if (count > 0) {
                return count;
            }
        }
        if (this.voteInfo != null) {
            int count = this.voteInfo.voteCnt;
            if (count > 0) {
                return count;
            }
        }
        return 0;
    }

    public Topic getSourceTopicInfo() {
        return this.sourceTopicInfo;
    }

    // An entry with tag id "0" applies to every tag.
    private List<AuthorInfo> getAuthorList(String tagId) {
        // Entries are scanned in list order and the first match wins. A specific tag listed before
        // a "0" entry is therefore used ahead of it. A null tagId argument matches only "0"
        // entries, since equalsIgnoreCase(null) is false.
        TagAuthorInfo result = null;
        if (this.creatorInfo != null) {
            for (TagAuthorInfo tagAuthorInfo : this.creatorInfo) {
                if (tagAuthorInfo != null) {
                    if ("0".equals(tagAuthorInfo.tagId)) {
                        result = tagAuthorInfo;
                        break;
                    } else if (tagAuthorInfo.tagId != null && tagAuthorInfo.tagId.equalsIgnoreCase(tagId)) {
                        result = tagAuthorInfo;
                        break;
                    }
                }
            }
        }
        if (result == null) {
            return null;
        }
        // Returns null both when no entry matches and when the matching entry has no goodInfo.
        return result.goodInfo;
    }

    @Deprecated
    public void setComicAuthorUin(String tagId, String creatorUin) {
        // Empty or null input leaves creatorInfo unchanged.
        if (TextUtils.isEmpty(creatorUin) || TextUtils.isEmpty(tagId)) {
            return;
        }
        // Builds the list only when none exists, so data already in creatorInfo is never
        // overwritten; otherwise it logs and returns.
        if (this.creatorInfo != null) {
            Log.e("Topic", "Illegal Call. This Method Cannot be Called Here.");
            return;
        }
        this.creatorInfo = new ArrayList();
        TagAuthorInfo tagAuthorInfo = new TagAuthorInfo();
        tagAuthorInfo.tagId = tagId;
        tagAuthorInfo.goodInfo = new ArrayList();
        // The author starts as not praised (isGood 1).
        tagAuthorInfo.goodInfo.add(new AuthorInfo(creatorUin, false));
        this.creatorInfo.add(tagAuthorInfo);
    }

    public void copyCreatorInfoFrom(Topic other) {
        // Only the list reference is copied, so both topics share the same AuthorInfo objects and
        // a later setPraise on either changes both.
        this.creatorInfo = other.creatorInfo;
    }

    public boolean isPraised() {
        return this.isPraised;
    }

    public void setPraise(boolean isPraised, String tagId) {
        // The flag is stored even when the tag has no author list.
        this.isPraised = isPraised;
        List<AuthorInfo> authorList = getAuthorList(tagId);
        if (authorList == null) {
            return;
        }
        for (AuthorInfo authorBean : authorList) {
            // Only the entry whose uin equals the current session id, ignoring case, gets isGood
            // rewritten to 2 or 1. Other authors keep their values. Entries with an empty uin are
            // skipped before the login service is queried.
            if (authorBean != null && !TextUtils.isEmpty(authorBean.creatorUin)) {
                ILoginService loginService = ServiceLocator.INSTANCE.getService(ILoginService.class);
                String sessionId = loginService.getSessionId();
                if (authorBean.creatorUin.equalsIgnoreCase(sessionId)) {
                    authorBean.isGood = this.isPraised ? 2 : 1;
                }
            }
        }
    }

    public boolean setPraiseAndComment(CounterStore mCounterStore, String tagId) {
        // Looks up the topic's counter under key "1" and type TOPIC; with no counter the topic
        // keeps its own praise state and comment count.
        CounterBean temp = mCounterStore.getCounter("1", this.topicId, CounterBean.Type.TOPIC);
        if (temp != null) {
            this.isPraised = temp.isPraised();
            // Keeps the larger of the two comment counts, so local 5 against a stored 3 stays 5,
            // and local 2 against a stored 7 becomes 7.
            this.commentCount = this.commentCount > temp.getCommentCount() ? this.commentCount : temp.getCommentCount();
            setPraise(this.isPraised, tagId);
        }
        // Returns the praise state after any sync, which is the unchanged local flag when no
        // counter exists.
        return this.isPraised;
    }

    /**
     * Adds at most one icon; a topic that is both top and hot shows only the top icon.
     */
    public ArrayList<Integer> getTypeIconList() {
        ArrayList<Integer> iconList = new ArrayList<>();
        if (isTop()) {
            iconList.add(Integer.valueOf(R.drawable.icon_community_top_big));
        } else if (isHot()) {
            iconList.add(Integer.valueOf(R.drawable.icon_community_chapter_topic_hot));
        }
        return iconList;
    }

    public boolean isFeedPic() {
        // Requires videoInfo to be null, so a post with a video is never a picture feed even when
        // it has attachments.
        return (this.videoInfo == null && this.attach != null && this.attach.size() != 0) ? true : false;
    }

    public boolean isFeedVideo() {
        // Requires no attachments, so isFeedPic and isFeedVideo are never both true; both can be
        // false, for example when there is neither video nor pictures.
        return this.videoInfo != null && this.videoInfo.vid != null && (this.attach == null || this.attach.size() == 0);
    }

    public DySubViewActionBase getAd() {
        return this.ad;
    }

    /**
     * With no reward info the call does nothing. Otherwise it adds amount to the running total and
     * replaces the avatar list: 10 received plus amount 3 gives 13.
     */
    public void addReward(int amount, List<String> avatars) {
        if (this.topicRewardInfo == null) {
            return;
        }
        TopicRewardInfo topicRewardInfo = this.topicRewardInfo;
        topicRewardInfo.receivedNum += amount;
        this.topicRewardInfo.avatars = avatars;
    }

    public static class Attach implements Serializable {
        public int height;
        @SerializedName("pic_url")
        public String picUrl;
        public int width;
    }

    public static class ShareInfo implements Serializable {
        @SerializedName("share_title")
        public String shareTitle;
        @SerializedName("share_type")
        public int shareType;
    }

    /**
     * Non-static inner classes like this one carry a reference to the enclosing Topic.
     */
    public class ThemeInfo implements Serializable {
        public ViewAction action;
        public String color;
        @SerializedName("theme_number")
        public String themeNumber;
        @SerializedName("theme_url")
        public String themeUrl;

        public ThemeInfo() {
        }
    }

    public static class VideoInfo implements Serializable {
        public int duration;
        public int height;
        public String vid;
        @SerializedName("video_pic")
        public String videoPic;
        public int width;
    }

    public static class VoteInfoExtra implements Serializable {
        @SerializedName("finish_state")
        public int finishState;
        @SerializedName("vote_cnt")
        public int voteCnt;
    }

    public class FansMedal implements Serializable {
        public ViewAction action;
        public int level;
    }

    public class ContentAction implements Serializable {
        public ViewAction action;
        public int length;
        public int offset;
    }

    /**
     * The constant is named SERIAL_VERSION_U_I_D, not serialVersionUID, so Java serialization does
     * not treat it as the class's version id.
     */
    public class VoteDetail implements Serializable {
        private static final long SERIAL_VERSION_U_I_D = 1L;
        @SerializedName("option_desc")
        public String optionDesc;
        @SerializedName("option_id")
        public String optionId;
        @SerializedName("vote_cnt")
        public int voteCnt;
        @SerializedName("vote_rate")
        public int voteRate;

        public VoteDetail() {
        }
    }

    public class VoteInfo implements Serializable {
        @SerializedName("remaining_time")
        public int remainingTime;
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("vote_id")
        public String voteId;
        @SerializedName("vote_type")
        public String voteType;
        @SerializedName("vote_uin_cnt")
        public int voteUinCnt;

        public VoteInfo() {
        }
    }

    public class VoteTopic implements Serializable {
        @SerializedName("option_info")
        public ArrayList<VoteDetail> optionInfo;
        @SerializedName("vote_flag")
        public int voteFlag;
        @SerializedName("vote_info")
        public VoteInfo voteInfo;
        @SerializedName("vote_option_id_list")
        public ArrayList<String> voteOptionIdList;

        public VoteTopic() {
        }

        /**
         * Returns the same list object as optionInfo, not a copy.
         */
        public ArrayList<VoteDetail> getOption_info() {
            return this.optionInfo;
        }

        public ArrayList<String> getVote_option_id_list() {
            return this.voteOptionIdList;
        }
    }

    /**
     * avatars is replaced as a whole by addReward, not appended to.
     */
    public class TopicRewardInfo implements Serializable {
        @Nullable
        public List<String> avatars;
        @SerializedName("received_num")
        @Nullable
        public int receivedNum;

        public TopicRewardInfo() {
        }
    }

    public static class MedalInfo implements Serializable {
        @Nullable
        public ViewAction action;
        @Nullable
        public String pic;
    }

    public static class SuperTopic implements Serializable {
        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_title")
        public String tagTitle;
    }

    public static class ComicInfo implements Serializable {
        @SerializedName("comic_id")
        public String comicId;
        @SerializedName("cover_url")
        public String coverUrl;
        @SerializedName("cover_v_url")
        public String coverVUrl;
        @SerializedName("seq_no")
        public int seqNo;
        public String title;
        @SerializedName("topic_user_count")
        public int topicUserCount;
    }

    /**
     * The outer Topic also has a separate int grade field, which is not kept in step with this
     * one.
     */
    public static class GradeInfo implements Serializable {
        public int grade;
        @SerializedName("grade_title")
        public String gradeTitle;
    }
}
