/*
 * Gson-filled jump descriptor that turns a numeric jumpType into an in-app navigation. Each
 * instance builds a map from jump codes to handler lambdas when it is constructed. startToJump
 * looks up jumpType in that map and applies the handler to a Pair of the caller's Activity and
 * this instance. Each handler reads the fields it needs from that instance and forwards them to
 * JumpHelper, ComicReaderHelper or DqPayActivity. A code with no entry, or any unknown value,
 * leaves the call doing nothing.
 */
package com.qq.ac.android.bean;

import android.app.Activity;
import android.util.Pair;

import androidx.arch.core.util.Function;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.DqPayActivity;

import java.io.Serializable;
import java.util.HashMap;

import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;
import app.report.page.PageIdsKt;
import app.res3.StringResources;

@Deprecated
public class JumpType implements Serializable {
    /**
     * Codes held in jumpType. Only codes that have an entry in startJump cause a jump, so 7, 9,
     * 10, 18, 19, 21 and 22 are declared here but leave startToJump doing nothing.
     */
    public static final int BANNER_DO_NOTHING = 0;
    public static final int BANNER_TO_COMIC_DETAIL = 1;
    public static final int BANNER_TO_WEB = 2;
    public static final int BANNER_TO_TOPIC_DETAIL = 3;
    public static final int BANNER_TO_ANIMATION_DETAIL = 4;
    public static final int BANNER_TO_GROUND_GOD = 5;
    public static final int BANNER_TO_GROUND_FOLLOW = 6;
    public static final int BANNER_TO_PRPR_DETIAL = 7;
    public static final int BANNER_TO_DAREN_CENTER = 8;
    public static final int BANNER_TO_LEAGUE_DETAIL = 9;
    public static final int BANNER_TO_LIVE_ROOM = 10;
    public static final int GIRL_CHANNEL_TO_READING = 11;
    public static final int CHANNEL_TO_READING = 12;
    public static final int HOSPITAL_MORE = 13;
    public static final int BANNER_TO_GIFT = 14;
    public static final int BANNER_TO_DQ = 15;
    public static final int BANNER_TO_COMMENT = 16;
    public static final int BANNER_TO_FEEDBACK = 17;
    public static final int BANNER_TO_ACCOUNT = 18;
    public static final int BANNER_TO_HONOR_LEAGUE = 19;
    public static final int BANNER_TO_YOUZAN = 20;
    public static final int BANNER_TO_EGGMACHINE = 21;
    public static final int BANNER_TO_EGGMACHINE_LIST = 22;
    public static final int BANNER_TO_RANK = 23;
    public static final int BANNER_TO_CLASSIFY = 24;
    public static final int BANNER_TO_CARTOON_LIST = 25;
    public static final int BANNER_TO_NOVEL = 26;
    public static final int BANNER_TO_NOVEL_DETAILD = 27;

    /**
     * Raw Function registered for code 0. Like every handler it returns null, and startToJump
     * discards that return value.
     */
    private Function doNothingFun = o -> null;
    /**
     * Takes the chapter from getChapterId() on this instance and the other fields from
     * pair.second. Through startToJump both are the same object.
     */
    private Function<Pair<Activity, JumpType>, Object> doComicDetail = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openComicDetailWithChapter(pair.first, jumpType.comicId, getChapterId(), jumpType.traceId, "");
        return null;
    };
    private Function<Pair<Activity, JumpType>, Object> doWeb = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openWebPage(pair.first, jumpType.specialEventUrl, jumpType.bannerTitle);
        return null;
    };
    private Function<Pair<Activity, JumpType>, Object> doTopicDetail = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.newTopicDetailLauncher(pair.first, jumpType.topicId).launch();

        return null;
    };
    private Function<Pair<Activity, JumpType>, Object> doAnimationDetail = pair -> {
        JumpType jumpType = pair.second;
        // Navigates only when animationId is non-null and non-empty; otherwise this code does
        // nothing. The page label passed along is read from the activity's string resources.
        if (jumpType.animationId != null && !jumpType.animationId.equals("")) {
            JumpHelper.openVideoDetailFromStart(pair.first, jumpType.animationId, jumpType.playVid,
                    pair.first.getResources().getString(StringResources.PdElsePage), "");
        }
        return null;

    };

    private Function<Pair<Activity, JumpType>, Object> doGroundGod = pair -> {
        JumpHelper.openHomeGround(pair.first, "GO_GROUND_GOD");
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doGroundFollow = pair -> {
        JumpHelper.openHomeGroundFollow(pair.first);
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doDarenCenter = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openUserCard(pair.first, jumpType.hostQq);
        return null;
    };

    /**
     * 进入阅读器
     */
    private Function<Pair<Activity, JumpType>, Object> doReading = pair -> {
        JumpType jumpType = pair.second;
        // Shared by codes 11 and 12. Chapter and trace id are read from this instance, and null is
        // passed as the third reader argument.
        ComicReaderHelper.startComicReader(pair.first, jumpType.comicId, null,
                this.getChapterId(), this.traceId, "");
        return null;
    };

    /**
     * 列表点击更多
     */
    private Function<Pair<Activity, JumpType>, Object> doHospitalMore = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openComicMoreList(pair.first, jumpType.categoryKey, jumpType.bannerTitle);
        return null;
    };
    /**
     * 跳转到礼物界面
     */
    private Function<Pair<Activity, JumpType>, Object> doGift = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openSpecialGifts(pair.first, jumpType.giftType);

        return null;
    };
    /**
     * 跳转DQ支付页
     */
    private Function<Pair<Activity, JumpType>, Object> doDQ = pair -> {
        Activity activity = pair.first;
        // Activities that implement ReportTarget pass their built page key as the report source;
        // any other activity passes an empty string.
        String target = activity instanceof ReportTarget ? PageIdsKt.buildPageKey((ReportTarget) activity) : "";
        DqPayActivity.Launcher.launch(activity, false, target);
        return null;
    };
    /**
     * 跳转评论
     */
    private Function<Pair<Activity, JumpType>, Object> doComment = pair -> {
        JumpType jumpType = pair.second;
        // commentId is an int, so a reply with no comment_id reaches the launcher as the string
        // "0" rather than as an empty value.
        JumpHelper.newTopicDetailLauncher(pair.first, jumpType.topicId)
                .setCommentId(String.valueOf(jumpType.commentId)).launch();
        return null;
    };
    /**
     * 跳转意见反馈
     */
    private Function<Pair<Activity, JumpType>, Object> doFeedBack = pair -> {
        JumpHelper.openFeedback(pair.first);
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doYouzan = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openYouzanPage(pair.first, jumpType.specialEventUrl, jumpType.bannerTitle);
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doRank = pair -> {
        JumpType jumpType = pair.second;
        // tab_key arrives as a string and is converted to an int with StringFormatUtils.toInt
        // before the rank list opens.
        JumpHelper.openRankList(pair.first, StringFormatUtils.toInt(jumpType.tabKey), "", null);
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doClassify = pair -> {
        JumpHelper.openClassify(pair.first, "");
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doCartoonList = pair -> {
        // Opens a fixed home tab id written in the code, unlike doNovel, which takes the tab from
        // the JSON tabId.
        JumpHelper.openMainHomeTab(pair.first, "682001");
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doNovel = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openMainHomeTab(pair.first, jumpType.tabId);
        return null;
    };

    private Function<Pair<Activity, JumpType>, Object> doNovelDetail = pair -> {
        JumpType jumpType = pair.second;
        JumpHelper.openNovelDetail(pair.first, jumpType.novelId);
        return null;
    };


    /**
     * Filled in an anonymous-subclass initializer that runs during field initialization. It must
     * therefore stay declared after the handler fields. If it were declared earlier, each put
     * would store null and startToJump would throw when it called apply. Each instance gets its
     * own map.
     */
    private final HashMap<Integer, Function<Pair<Activity, JumpType>, Object>> startJump = new HashMap<Integer, Function<Pair<Activity, JumpType>, Object>>() {
        {
            this.put(0, doNothingFun);//不处理
            this.put(1, doComicDetail);//去漫画详情
            this.put(2, doWeb);//去应用内Web
            this.put(3, doTopicDetail);//去话题详情
            this.put(4, doAnimationDetail);
            this.put(5, doGroundGod);//去神人广场
            this.put(6, doGroundFollow);//去我的关注
            this.put(8, doDarenCenter);//去达人中心
            this.put(11, doReading);//去阅读器
            this.put(12, doReading);
            this.put(13, doHospitalMore);// 点击更多
            this.put(14, doGift);
            this.put(15, doDQ);
            this.put(16, doComment);
            this.put(17, doFeedBack);
            this.put(20, doYouzan);
            this.put(23, doRank);
            this.put(24, doClassify);
            this.put(25, doCartoonList);
            this.put(26, doNovel);
            this.put(27, doNovelDetail);
        }
    };

    @SerializedName("banner_title")
    public String bannerTitle;
    @SerializedName("jump_type")
    public int jumpType;
    @SerializedName("category_key")
    public String categoryKey;
    @SerializedName("host_qq")
    public String hostQq;
    @SerializedName("special_event_url")
    public String specialEventUrl;
    @SerializedName("animation_id")
    public String animationId;
    @SerializedName("play_vid")
    public String playVid;
    @SerializedName("league_id")
    public String leagueId;
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("comic_id")
    public String comicId;
    @SerializedName("chapter_id")
    public int chapterId;
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("comic_desc")
    public String comicDesc;
    @SerializedName("comment_id")
    public int commentId;
    @SerializedName("prpr_id")
    public String prprId;
    @SerializedName("gachapon_machine_id")
    public String gachaponMachineId;
    @SerializedName("gift_type")
    public int giftType;
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("feedback_id")
    public String feedbackId;
    public String button;
    public String desc;
    @SerializedName("tab_id")
    public String tabId;
    @SerializedName("tab_key")
    public String tabKey;
    @SerializedName("novel_id")
    public String novelId;

    /**
     * Maps the default 0 to an empty string, so callers receive no chapter instead of chapter "0".
     * For example, a chapterId of 12 yields "12".
     */
    private String getChapterId() {
        if (chapterId == 0) {
            return "";
        } else {
            return String.valueOf(chapterId);
        }
    }

    public void startToJump(Activity activity) {
        startToJump(activity, 0);
    }

    /**
     * Applies the handler mapped to jumpType with (activity, this); an unmapped code does nothing.
     * The value argument takes no part in the dispatch.
     */
    public void startToJump(Activity activity, int value) {
        if (startJump.containsKey(jumpType)) {
            startJump.get(jumpType).apply(new Pair<>(activity, this));
        }
    }

}
