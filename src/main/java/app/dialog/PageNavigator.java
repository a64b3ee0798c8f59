/*
 * Static helpers that each build an explicit Intent for one app screen, fill it with string-keyed
 * extras and start it from the caller's Context, so the extra keys for each screen are written in
 * one place. Many helpers do nothing when the Context is null, and several check LoginManager
 * first and open the login page instead when no user is logged in. Shared state is a static click
 * timestamp for debouncing and a static key-to-class route table that registerRoute must fill
 * before the user card helpers run. Some helpers also record the current page with PageReporter,
 * write a PrefUtil flag next to the MainActivity Intent, or read page addresses from CacheStore
 * through ServiceLocator.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import toast.ToastUtil2;

import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.booklist.BookListActivity;
import com.qq.ac.android.classify.ui.ClassifyActivity;
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.community.search.TagSearchActivity;
import com.qq.ac.android.hometag.HomeTagManageActivity;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.push.PushSettingActivity;
import com.qq.ac.android.rank.TagRankActivity;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.readengine.ui.activity.NovelCommentActivity;
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity;
import com.qq.ac.android.search.activity.ComicSearchActivity;
import com.qq.ac.android.setting.SettingActivity;
import com.qq.ac.android.tag.activity.TagDetailActivity;
import com.qq.ac.android.teen.activity.TeenComicDetailActivity;
import com.qq.ac.android.teen.activity.TeenMainActivity;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.view.activity.ChapterTopicListActivity;
import com.qq.ac.android.view.activity.ComicFastReadActivity;
import com.qq.ac.android.view.activity.ComicMoreListActivity;
import com.qq.ac.android.view.activity.CommentListActivity;
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.activity.FansListActivity;
import com.qq.ac.android.view.activity.FeedRecommendActivity;
import com.qq.ac.android.view.activity.FellowListActivity;
import com.qq.ac.android.view.activity.HistoryActivity;
import com.qq.ac.android.view.activity.HomeComicMoreActivity;
import com.qq.ac.android.view.activity.HomeVideoMoreActivity;
import com.qq.ac.android.view.activity.HotTopicActivity;
import com.qq.ac.android.view.activity.LastWeekComicMtRankActivity;
import com.qq.ac.android.view.activity.MessageDetailActivity;
import com.qq.ac.android.view.activity.MothTicketWeexActivity;
import com.qq.ac.android.view.activity.ReadTicketCountChooseActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.activity.ScorePublishActivity;
import com.qq.ac.android.view.activity.TopicCommentDetailActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.activity.WebSimpleActivity;
import com.qq.ac.android.view.activity.YouzanActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;
import com.qq.ac.android.view.activity.comicdetail.Params;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.qq.ac.android.view.activity.web.WebTabActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.shortcomicvideo.FeedShortVideoActivity;
import com.qq.ac.android.weex.WeexImplActivity;
import com.qq.ac.android.weex.WeexInitManager;
import com.qq.ac.export.ILoginService;

import app.report.page.PageReporter;
import app.view.presenter.ReportComicHost;
import app.ralratix.beacon.ReportTarget;
import locator.ServiceLocator;
import page.PageTracker;
import cache.CacheStore;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

// 跳转的统一封装
@Deprecated
public class PageNavigator {
    /**
     * Time in milliseconds of the last click that tryAcquireClick accepted. It starts at 0, so the
     * first call passes on any device clock. It is static, so one accepted click blocks every
     * caller of tryAcquireClick anywhere in the app for the next second.
     */
    private static long lastClickTime = 0;
    /**
     * Route table from a string key to an Activity class, filled only through registerRoute. The
     * user card helpers look up "key_user_card" here. If nothing was registered under that key,
     * get returns null and building the Intent with a null class fails, so registration must
     * happen before any user card helper runs.
     */
    private static HashMap<String, Class> activityRoutes = new HashMap<>();

    /**
     * The only login helper that passes a real comic id to the account page. startLogin and
     * loginWithFrom both reach doLogin with a null comic id.
     */
    public static void loginForComic(Context context, String comicId) {
        doLogin(context, comicId, ILoginService.From.Comic);
    }

    /**
     * The default login entry used by every login-gated helper below. It always tags the request
     * with From.Comic, whatever screen the caller is.
     */
    public static void startLogin(Context context) {
        loginWithFrom(context, ILoginService.From.Comic);
    }

    /**
     * The only login helper that takes an Activity and a request code. Both go unchanged to
     * startLoginForResult, so the caller must match req itself when the result comes back.
     */
    public static void loginWithRequestCode(Activity context, int req) {
        LoginManager.INSTANCE.startLoginForResult(context, req);
    }

    public static void loginWithFrom(Context context, ILoginService.From from) {
        doLogin(context, null, from);
    }

    /**
     * Shared end of loginForComic, startLogin and loginWithFrom. comicId is null except when the
     * call comes through loginForComic.
     */
    private static void doLogin(Context context, String comicId, ILoginService.From from) {
        LoginManager.INSTANCE.openAccountPage(context, comicId, from);
    }

    /**
     * Activity contexts take the first branch and return early, so the new screen joins the
     * caller's task with no flags. Only non-Activity contexts reach the flagged branch. A null
     * context starts nothing.
     */
    public static void startPage(Context context, Class<?> cls) {
        if (context != null) {
            if (context instanceof Activity) {
                Intent intent = new Intent();
                startIntent(context, intent.setClass(context, cls));
                return;
            }
            Intent intent = new Intent(context, cls);
            // Outside an Activity there is no task to join, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags is fine here
            // because the Intent is new and carries no other flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent(context, intent);
        }
    }

    /**
     * Null-safe wrapper around startActivity that many helpers share. It adds no flags, so a
     * caller passing a non-Activity Context must already have set FLAG_ACTIVITY_NEW_TASK, as
     * startPage does.
     */
    public static void startIntent(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    // 两次点击间隔需超过1秒
    public static boolean tryAcquireClick() {
        // Rejects the click when 1000 ms or less have passed since the last accepted one. E.g. a
        // last accepted click at 5000 and now at 5800 gives 800, which is 1000 or less, so it is
        // rejected. Now at 6001 gives 1001, so it is accepted and stored.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return false;
        }
        // Only accepted clicks move the timestamp, so a run of rejected taps does not extend the
        // wait. The clock is read again here rather than reusing the value from the check.
        lastClickTime = System.currentTimeMillis();
        return true;
    }


    /**
     * Takes an Activity, so the plain startActivity below needs no task flag.
     */
    public static void openHomeTagManage(Activity context) {
        Intent intent;
        if (context != null) {
            intent = new Intent(context, HomeTagManageActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * context must be non-null: setClass reads it before startIntent's own null check runs.
     * openUserAccount and openPushSettings have the same shape and the same precondition.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        startIntent(context, intent.setClass(context, SettingActivity.class));
    }

    public static void openUserAccount(Context context) {
        Intent intent = new Intent();
        startIntent(context, intent.setClass(context, UserAccountActivity.class));
    }


    public static void openPushSettings(Context context) {
        Intent intent = new Intent();
        startIntent(context, intent.setClass(context, PushSettingActivity.class));
    }


    /**
     * Uses the STR_MSG_EVENT_URL and STR_MSG_EVENT_TITLE keys that the WebActivity helpers also
     * use, but sends them to WebSimpleActivity. openPlatformProtocol and openPrivacyGuide go
     * through here with fixed addresses and titles.
     */
    public static void openWebSimple(Context context, String url, String title) {
        Intent intent;

        if (context != null) {
            intent = new Intent(context, WebSimpleActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            context.startActivity(intent);
        }
    }

    /**
     * context is not null-checked. A null context or a failed start is caught by the catch-all
     * below and only printed, so the caller gets no signal that nothing opened.
     */
    public static void openFeedRecommend(Context context, String topic, String traceId) {
        try {
            Intent intent = new Intent(context, FeedRecommendActivity.class);
            // A null topic becomes "" so default_topic is always a string. traceId is stored as
            // given, null included.
            if (null == topic) {
                topic = "";
            }
            intent.putExtra("default_topic", topic);
            intent.putExtra("trace_id", traceId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openCommentListForComic(Context context, String comicId, String commentId, boolean showInput) {
        // Does nothing unless context, comicId and commentId are all present. Target type 5 is the
        // value this overload sends. The topic variant sends 11 and the source variant sends 12.
        if (context != null && !StringUtils2.isEmpty(comicId) && !StringUtils2.isEmpty(commentId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_TARGET_TYPE", 5);
            intent.putExtra("STR_MSG_TARGET_ID", comicId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showInput);
            // When the calling screen implements ReportComicHost, its report comic id and tag id
            // are copied into the Intent. Other callers simply leave both extras out.
            if (context instanceof ReportComicHost) {
                intent.putExtra("STR_MSG_COMIC_ID", ((ReportComicHost) context).getReportComicId());
                intent.putExtra("STR_TAG_ID", ((ReportComicHost) context).getTagId());
            }
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openUserCard(Context context, String qq) {
        // Sends an empty tabKey, so TAB_KEY is present as "" rather than absent. SUB_TAB_KEY is
        // not set at all.
        openUserCardWithTab(context, qq, "");
    }

    public static void openUserCardDefaultTabs(Context context, String qq) {
        // Fixed TAB_KEY "1" and SUB_TAB_KEY "1". Both are strings, as in the other user card
        // helpers, so the receiver reads them as strings.
        if (!StringUtils2.isNullOrEmpty(qq) && context != null) {
            Intent intent = new Intent(context, activityRoutes.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", qq);
            intent.putExtra("TAB_KEY", "1");
            intent.putExtra("SUB_TAB_KEY", "1");
            // Activity callers start the card in their own task. Other contexts get
            // FLAG_ACTIVITY_NEW_TASK through addFlags, which the platform requires outside an
            // Activity.
            if (context instanceof Activity) {
                context.startActivity(intent);
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Must be called with "key_user_card" before any user card helper runs. A second call with the
     * same key replaces the earlier class, because HashMap.put overwrites.
     */
    public static void registerRoute(String key, Class cls) {
        activityRoutes.put(key, cls);
    }

    public static void openUserCardWithSubTab(Context context, String qq, String tabKey, String subTabKey) {
        // Same null and empty checks as the other user card helpers, but both tab keys come from
        // the caller and may be null.
        if (!StringUtils2.isNullOrEmpty(qq) && context != null) {
            Intent intent = new Intent(context, activityRoutes.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", qq);
            intent.putExtra("TAB_KEY", tabKey);
            intent.putExtra("SUB_TAB_KEY", subTabKey);
            if (context instanceof Activity) {
                context.startActivity(intent);
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openUserCardWithTab(Context context, String qq, String tabKey) {
        // The shared body behind openUserCard. tabKey is stored even when empty, and SUB_TAB_KEY
        // is never set here.
        if (!StringUtils2.isNullOrEmpty(qq) && context != null) {
            Intent intent = new Intent(context, activityRoutes.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", qq);
            intent.putExtra("TAB_KEY", tabKey);
            if (context instanceof Activity) {
                context.startActivity(intent);
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * qq is not checked here, unlike the user card helpers. A null qq is passed on as a null
     * extra. The same holds for openFansList.
     */
    public static void openFellowList(Activity context, boolean isHost, String qq) {
        if (context != null) {
            Intent intent = new Intent(context, FellowListActivity.class);
            intent.putExtra("IS_HOST", isHost);
            intent.putExtra("V_HOST_QQ", qq);
            context.startActivity(intent);
        }
    }

    public static void openFansList(Activity context, boolean isHost, String qq) {
        if (context != null) {
            Intent intent = new Intent(context, FansListActivity.class);
            intent.putExtra("IS_HOST", isHost);
            intent.putExtra("V_HOST_QQ", qq);
            context.startActivity(intent);
        }
    }

    /**
     * Target type 1 together with a tag id. openScorePublish sends type 2 and no tag. Both reach
     * startScorePublish, which enforces login.
     */
    public static void openScoreComic(Activity context, String id, String tagId, int scoreValue, int scoreType) {
        startScorePublish(context, id, 1, tagId, scoreValue, scoreType);
    }

    public static void openScorePublish(Activity context, String id, int scoreValue, int scoreType) {
        startScorePublish(context, id, 2, null, scoreValue, scoreType);
    }

    private static void startScorePublish(Activity context, String targetId, int targetType, String tagId, int scoreValue, int scoreType) {
        Intent intent = new Intent();
        // Login is checked before context. A logged-out user is sent to login and the score page
        // is never opened, so the values passed in are dropped.
        if (!LoginManager.INSTANCE.isLogin()) {
            startLogin(context);
        } else if (context != null) {
            intent.putExtra("STR_SCORE_TARGET_ID", targetId);
            intent.putExtra("STR_SCORE_TYPE", targetType);
            intent.putExtra("STR_MSG_SCORE", scoreValue);
            // tagId is null when the call comes from openScorePublish, and putExtra then stores a
            // null string under STR_TAG_ID.
            intent.putExtra("STR_TAG_ID", tagId);
            intent.putExtra("STR_SCORE_FROM", scoreType);
            intent.setClass(context, ScorePublishActivity.class);
            context.startActivity(intent);
        }
    }


    public static void openCartoonBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // Pairs the GO_CARTOON_BOOKSHELF extra with a boolean of the same name in PrefUtil,
            // written before the start. The extra lives only in this Intent, while the preference
            // stays set until something clears it.
            intent.putExtra("GO_CARTOON_BOOKSHELF", true);
            PrefUtil.putValue("GO_CARTOON_BOOKSHELF", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openDramaBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // Sends the same GO_CARTOON_BOOKSHELF extra as openCartoonBookshelf. Only the
            // preference key GO_COMIC_DRAMA_BOOKSHELF tells the two calls apart.
            intent.putExtra("GO_CARTOON_BOOKSHELF", true);
            PrefUtil.putValue("GO_COMIC_DRAMA_BOOKSHELF", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openComicBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_COMIC_BOOKSHELF", true);
            PrefUtil.putValue("GO_COMIC_BOOKSHELF", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openNovelBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_NOVEL_BOOKSHELF", true);
            PrefUtil.putValue("GO_NOVEL_BOOKSHELF", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openHomeGround(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_HOME_GROUND", true);
            // The extra is GO_HOME_GROUND but the preference key is GO_GROUND_FOLLOW, so the two
            // names differ in this helper.
            PrefUtil.putValue("GO_GROUND_FOLLOW", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openMainTab(Context context, String tabKey) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_HOME_GROUND", true);
            // tabKey is itself used as the preference key. Passing "GO_NOVEL_BOOKSHELF" sets the
            // same preference that openNovelBookshelf sets, while the extra here stays
            // GO_HOME_GROUND.
            PrefUtil.putValue(tabKey, Boolean.TRUE);
            startIntent(context, intent);
        }
    }

    public static void openWelroTor(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // GO_V_CLUB is used for both the extra and the preference, as in the bookshelf
            // helpers.
            intent.putExtra("GO_V_CLUB", true);
            PrefUtil.putValue("GO_V_CLUB", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openUserCenter(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_USER_CENTER", true);
            PrefUtil.putValue("GO_USER_CENTER", Boolean.TRUE);
            startIntent(context, intent);
        }

    }

    public static void openCommentList(Context context, String targetId, boolean showMsgInput, int targetType, String migId, String contentName) {
        // Only context is checked, and targetType comes from the caller. targetId fills
        // STR_MSG_COMMENT_ID, migId fills STR_MSG_TARGET_ID, and contentName is stored as the
        // shown source.
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", targetId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showMsgInput);
            intent.putExtra("STR_MSG_TARGET_TYPE", targetType);
            intent.putExtra("STR_MSG_TARGET_ID", migId);
            intent.putExtra("STR_MSG_SHOW_SOURCE", contentName);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }

    }

    public static void openCommentListFromSource(Context context, String commentId, String targetId, boolean boolCommentVideo) {
        // Both ids must be non-empty. The names cross over: targetId is stored as
        // STR_MSG_COMMENT_ID and commentId as STR_MSG_TARGET_ID. Target type is 12, STR_MSG_FROM
        // is 1, and boolCommentVideo becomes the soft input flag.
        if (context != null && !StringUtils2.isEmpty(commentId) && !StringUtils2.isEmpty(targetId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", targetId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", boolCommentVideo);
            intent.putExtra("STR_MSG_TARGET_TYPE", 12);
            intent.putExtra("STR_MSG_TARGET_ID", commentId);
            intent.putExtra("STR_MSG_FROM", 1);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }

    }

    public static void openCommentListForTopic(Context context, String comicId, String commentId, boolean showMsgInput) {
        // Topic comments send target type 11 and STR_MSG_FROM 2. comicId fills the target id and
        // both ids must be non-empty.
        if (context != null && !StringUtils2.isEmpty(comicId) && !StringUtils2.isEmpty(commentId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_TARGET_TYPE", 11);
            intent.putExtra("STR_MSG_TARGET_ID", comicId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showMsgInput);
            intent.putExtra("STR_MSG_FROM", 2);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }

    }

    public static void openTopicComment(Context context, int targetType, String targetId, String topicId, String commentId) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            // An empty commentId or targetId leaves its extra out, so the receiver sees it as
            // absent rather than as "". STR_MSG_TOPIC_ID and the target type are always written.
            if (!StringUtils2.isEmpty(commentId)) {
                intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            }
            intent.putExtra("STR_MSG_TARGET_TYPE", targetType);
            if (!StringUtils2.isEmpty(targetId)) {
                intent.putExtra("STR_MSG_TARGET_ID", targetId);
            }
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }

    }

    public static void openTagSearch(Activity activity) {
        // activity must be non-null, since it is used without a check.
        activity.startActivity(new Intent(activity, TagSearchActivity.class));
    }

    public static void openHomeTab(Context context, String id) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("home_page_tab_id", id);
            context.startActivity(intent);
        }
    }

    /**
     * context must be non-null for setClass. pid is stored as classify_type.
     * PageReporter.setLastReport gets the current page from PageTracker and pageId, with no trace
     * id, before the start.
     */
    public static void openClassifyById(Activity context, String categoryId, Object pageId, String pid) {
        Intent intent = new Intent();
        intent.setClass(context, ClassifyActivity.class);
        intent.putExtra("classify_id", categoryId);
        intent.putExtra("classify_type", pid);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), pageId, null);
        startIntent(context, intent);
    }

    /**
     * Every comic detail overload ends here. The whole Params object travels as one extra under
     * STR_MSG_ACTIVITY_PARAMS, so Params must be a type Intent.putExtra accepts.
     */
    public static void openComicDetail(Context context, Params params) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_ACTIVITY_PARAMS", params);
        intent.setClass(context, ComicDetailActivity.class);
        startIntent(context, intent);
    }

    public static void openComicDetail(Context context, String comicId, int from) {
        // Sets from directly and skips openComicDetailFull, so this overload makes no PageReporter
        // call.
        if (context != null && !StringUtils2.isEmpty(comicId)) {
            Params params = new Params();
            params.setComicId(comicId);
            params.setFrom(from);
            openComicDetail(context, params);
        }
    }

    public static void openComicDetail(Context context, String comicId, int from, String fromId) {
        // Passes "" as toId and null for chapter, trace and refer. The trace and chapter variants
        // below pass from as -1, which leaves from unset.
        openComicDetailFull(context, comicId, null, null, fromId, from, null, "");
    }

    public static void openComicDetailWithTrace(Context context, String comicId, String traceId, String fromId) {
        openComicDetailFull(context, comicId, null, traceId, fromId, -1, null, "");
    }

    public static void openComicDetailWithChapter(Context context, String comicId, String chapterId, String traceId, String fromId) {
        openComicDetailFull(context, comicId, chapterId, traceId, fromId, -1, null, "");
    }

    /**
     * Copies only non-empty strings into Params, and from only when it is 0 or more, so -1 keeps
     * the default that Params has. E.g. from -1 with traceId "t1" sets traceId but not from.
     * PageReporter records toId and traceId before the start.
     */
    public static void openComicDetailFull(Context context, String comicId, String chapterId, String traceId, String fromId, int from, String refer, Object toId) {
        if (context != null && !StringUtils2.isEmpty(comicId)) {
            Params params = new Params();
            params.setComicId(comicId);
            if (!TextUtils.isEmpty(traceId)) {
                params.setTraceId(traceId);
            }
            if (!TextUtils.isEmpty(fromId)) {
                params.setFromId(fromId);
            }
            if (!TextUtils.isEmpty(chapterId)) {
                params.setChapterId(chapterId);
            }
            if (from >= 0) {
                params.setFrom(from);
            }
            if (!TextUtils.isEmpty(refer)) {
                params.setRefer(refer);
            }
            PageReporter.Companion.setLastReport(PageTracker.getPageObject(), toId, traceId);
            openComicDetail(context, params);
        }
    }


    public static void openTopicDetail(Context context, String topicId, String selectedCommentId, int fromType, boolean scrollToBottom) {
        // All four topic detail overloads end in openTopicDetailFull. The ones without fromType
        // pass -1.
        openTopicDetailFull(context, topicId, selectedCommentId, fromType, scrollToBottom, null);
    }

    public static void openTopicDetailScroll(Context context, String topicId, String selectedCommentId, boolean scrollToBottom) {
        openTopicDetailFull(context, topicId, selectedCommentId, -1, scrollToBottom, null);
    }

    public static void openTopicDetailSimple(Context context, String topicId, boolean scrollToBottom) {
        openTopicDetailWithTrace(context, topicId, null, scrollToBottom, null);
    }

    public static void openTopicDetailWithTrace(Context context, String topicId, String selectedCommentId, boolean scrollToBottom, String traceId) {
        openTopicDetailFull(context, topicId, selectedCommentId, -1, scrollToBottom, traceId);
    }

    public static void openTopicDetailFull(Context context, String topicId, String commentId, int fromType, boolean scrollToBottom, String traceId) {
        // Does nothing without a context and a non-empty topicId. An empty commentId leaves
        // STR_MSG_COMMENT_ID out.
        if (context != null && !StringUtils2.isEmpty(topicId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            if (!StringUtils2.isEmpty(commentId)) {
                intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            }

            // The source is hidden when fromType is 0 or when the caller is
            // ChapterTopicListActivity. Any other fromType, including the -1 default, leaves it
            // shown.
            if (fromType == 0 || isChapterTopicList(context)) {
                intent.putExtra("STR_MSG_TOPIC_HIDE_SOURCE", true);
            }

            if (context instanceof ReportComicHost) {
                intent.putExtra("STR_MSG_COMIC_ID", ((ReportComicHost) context).getReportComicId());
                intent.putExtra("STR_TAG_ID", ((ReportComicHost) context).getTagId());
            }

            // The scroll flag and key_trace_id are both left out rather than written as false or
            // empty when not wanted.
            if (scrollToBottom) {
                intent.putExtra("STR_MSG_TOPIC_SCROLLTO_COMMENT", true);
            }
            if (!TextUtils.isEmpty(traceId)) {
            intent.putExtra("key_trace_id", traceId);
        }
            intent.setClass(context, TopicDetailActivity.class);
            context.startActivity(intent);
        }

    }


    /**
     * Decides by the caller's runtime class alone. Any subclass of ChapterTopicListActivity counts
     * too.
     */
    private static boolean isChapterTopicList(Context context) {
        return context instanceof ChapterTopicListActivity;
    }

    /**
     * activity must be non-null. PageReporter is updated with toId before the start. openClassify
     * and openRankList follow the same pattern.
     */
    public static void openBookList(Activity activity, String id, String fromId, Object toId) {
        Intent intent = new Intent(activity, BookListActivity.class);
        intent.putExtra("STR_BOOK_ID", id);
        intent.putExtra("STR_MSG_FROM_ID", fromId);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), toId, null);
        activity.startActivity(intent);
    }

    public static void openClassify(Activity activity, Object toId) {
        Intent intent = new Intent();
        intent.setClass(activity, ClassifyActivity.class);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), toId, null);
        activity.startActivity(intent);
    }

    public static void openRankList(Activity activity, int id, Object toId, String fromId) {
        Intent intent = new Intent();
        intent.putExtra("RANK_LIST_ID", id);
        intent.putExtra("STR_MSG_FROM_ID", fromId);
        intent.setClass(activity, RankListActivity.class);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), toId, null);
        activity.startActivity(intent);
    }

    public static void openLastWeekRank(Activity activity, int id, String title) {
        Intent intent = new Intent(activity, LastWeekComicMtRankActivity.class);
        // Both keys come from the companion of LastWeekComicMtRankActivity. id goes under the size
        // key and title under the tab key.
        intent.putExtra(LastWeekComicMtRankActivity.Companion.getSizeKey(), id);
        intent.putExtra(LastWeekComicMtRankActivity.Companion.getTabKey(), title);
        activity.startActivity(intent);
    }

    /**
     * page is sent as HISTORY_DEFAULT_PAGE. setClass needs a non-null activity even though
     * startIntent checks for null afterwards.
     */
    public static void openHistory(Activity activity, int page) {
        Intent intent = new Intent();
        intent.putExtra("HISTORY_DEFAULT_PAGE", page);
        intent.setClass(activity, HistoryActivity.class);
        startIntent(activity, intent);
    }

    public static void openDownloadManager(Activity activity, String comicId) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.setClass(activity, DownloadManagerActivity.class);
        startIntent(activity, intent);
    }

    /**
     * from is stored as STR_MSG_FROM next to the comic id. Like the other download helpers, it
     * needs a non-null activity for setClass.
     */
    public static void openDownloadChapterSelect(Activity activity, String comicId, int from) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_FROM", from);
        intent.setClass(activity, DownloadChapterSelectActivity.class);
        startIntent(activity, intent);
    }

    /**
     * Differs from openDownloadManager by also sending STR_MSG_DOWNLOAD_START true and the paid
     * flag isPaidComic.
     */
    public static void openDownloadManagerAutoStart(Activity activity, String comicId, boolean isPaidComic) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_DOWNLOAD_PAID_WORK", isPaidComic);
        intent.putExtra("STR_MSG_DOWNLOAD_START", true);
        intent.setClass(activity, DownloadManagerActivity.class);
        startIntent(activity, intent);
    }


    public static void openFastRead(Activity context, String comicId, String traceId, String fromId, String chapterId) {
        // comicId is checked only for null, so an empty string still opens the screen. chapterId,
        // traceId and fromId may all be null.
        if (context != null && comicId != null) {
            Intent intent = new Intent(context, ComicFastReadActivity.class);
            intent.putExtra("comic_id", comicId);
            intent.putExtra("chapter_id", chapterId);
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
            intent.putExtra("STR_MSG_FROM_ID", fromId);
            context.startActivity(intent);
        }
    }


    public static void openComicSearch(Context context) {
        // Goes through startPage, so it also works from non-Activity contexts. The keyword
        // variants below add no task flag and need an Activity context.
        startPage(context, ComicSearchActivity.class);
    }

    public static void openComicSearchWithWord(Context context, String keyword) {
        Intent intent = new Intent(context, ComicSearchActivity.class);
        intent.putExtra("search_default_word", keyword);
        context.startActivity(intent);
    }

    public static void openComicSearchAuto(Context context, String keyword, boolean isAuto) {
        Intent intent = new Intent(context, ComicSearchActivity.class);
        intent.putExtra("search_default_word", keyword);
        intent.putExtra("auto_search", isAuto);
        context.startActivity(intent);
    }

    /**
     * Has the same name as the comic comment overload but opens NovelCommentActivity with
     * novel_id, and only after login.
     */
    public static void openCommentListForComic(Activity context, String novelId) {
        if (!LoginManager.INSTANCE.isLogin()) {
            startLogin(context);
        } else {
            Intent intent = new Intent();
            intent.putExtra("novel_id", novelId);
            intent.setClass(context, NovelCommentActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openMessageDetail(Activity context, String systemMsgId) {
        Intent intent = new Intent();
        // Logged-out users go to login. Otherwise the message id is stored under the key from
        // MessageDetailActivity's companion.
        if (!LoginManager.INSTANCE.isLogin()) {
            startLogin(context);
        } else if (context != null) {
            intent.setClass(context, MessageDetailActivity.class);
            intent.putExtra(MessageDetailActivity.Companion.getTYPE_KEY(), systemMsgId);
            startIntent(context, intent);
        }
    }

    public static void openMonthTicket(Context context, String comicId, String source) {
        // context is cast to Activity, so a non-Activity context throws ClassCastException. The
        // comic id is passed as the string "comic_id=" plus the id.
        if (context != null && !StringUtils2.isEmpty(comicId)) {
            MothTicketWeexActivity.Companion.openMonthTicket((Activity) context, source, "comic_id=" + comicId);
        }
    }

    public static void openSpecialGifts(Activity activity, int tab) {
        // tab is appended as the last query value of a fixed page address. The page opens through
        // openWebPage with an empty title, which putIfNotEmpty later leaves out.
        openWebPage(activity, "https://m.comic.example/event/discountModules/specialGifts.html?tab=" + tab, "");
    }

    public static void openFeedbackWeb(Context context) {
        if (context != null) {
            // Both feedback helpers hide the share button. The appeal variant also sets
            // IS_APPEAL_FEED_BACK and stores the source.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("SHOW_FEED_BACK_PAGE", true);
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            context.startActivity(intent);
        }
    }

    public static void openFeedbackAppeal(Context context, String source) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("SHOW_FEED_BACK_PAGE", true);
            intent.putExtra("IS_APPEAL_FEED_BACK", true);
            intent.putExtra("FEED_BACK_SOURCE", source);
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            context.startActivity(intent);
        }
    }

    public static void openVideoDetailType2(Activity context, String cartoonId, String vid, String from, String fromId) {
        // Video type 2 here and 1 in openVideoDetailFree. Both start playback at 0.
        startVideoDetail(context, cartoonId, vid, 0, from, fromId, 2);
    }

    public static void openVideoDetailFree(Activity context, String cartoonId, String vid, String from, String fromId) {
        startVideoDetail(context, cartoonId, vid, 0, from, fromId, 1);
    }

    public static void openVideoDetail(Activity context, TVKVideoDetailActivity.Params params) {
        // Nothing opens for null params or an empty cartoonId. context itself is not checked
        // before setClass.
        if (params != null && !TextUtils.isEmpty(params.cartoonId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_ACTIVITY_PARAMS", params);
            intent.setClass(context, TVKVideoDetailActivity.class);
            startIntent(context, intent);
        }
    }

    private static void startVideoDetail(Activity context, String cartoonId, String vid, long playPoint, String from, String fromId, int videoType) {
        TVKVideoDetailActivity.Params params = new TVKVideoDetailActivity.Params();
        // standardHistory is always true here. startTime is playPoint, which both public wrappers
        // pass as 0.
        params.standardHistory = true;
        params.startTime = playPoint;
        params.from = from;
        params.fromId = fromId;
        params.vid = vid;
        params.cartoonId = cartoonId;
        params.cartoonType = videoType;
        openVideoDetail(context, params);
    }

    public static void openPlatformProtocol(Context context) {
        openWebSimple(context, "https://m.comic.example/event/appHtmlPage/platform-service-protocol.html", "星河漫画平台服务协议");
    }

    public static void openPrivacyGuide(Context context) {
        openWebSimple(context, "https://m.comic.example/event/appHtmlPage/privacy-protection-protocol.html", "星河漫画隐私保护指引");
    }

    /**
     * The address and title are read from CacheStore on each call and sent unchecked.
     * openTagReport and openTopicReport check the address for null before opening.
     */
    public static void openPayProtocol(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", ServiceLocator.INSTANCE.get(CacheStore.class).getValue("PAYPROTECOL_URL"));
            intent.putExtra("STR_MSG_EVENT_TITLE", ServiceLocator.INSTANCE.get(CacheStore.class).getValue("PAYPROTECOL_TITLE"));
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            context.startActivity(intent);
        }
    }

    public static void openNovelDetail(Activity fromActivity, String novelId) {
        // Hands off to NovelDetailActivity's own start with null trace and from ids.
        NovelDetailActivity.Companion.start(fromActivity, novelId, null, null);
    }

    public static void openNovelDetailWithTrace(Activity fromActivity, String novelId, String traceId, String fromId) {
        // Does nothing without an activity and a non-empty novelId. An empty trace or from id is
        // left out.
        if (fromActivity != null && !TextUtils.isEmpty(novelId)) {
            Intent intent = new Intent(fromActivity, NovelDetailActivity.class);
            intent.putExtra("novel_id", novelId);
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra("STR_MSG_TRACE_ID", traceId);
            }

            if (!TextUtils.isEmpty(fromId)) {
                intent.putExtra("STR_MSG_FROM_ID", fromId);
            }

            fromActivity.startActivity(intent);
        }

    }

    /**
     * fromActivity must be non-null for setClass. chapterId may be null.
     */
    public static void openNovelRead(Context fromActivity, String novelId, String chapterId) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, NovelReadActivity.class);
        intent.putExtra("NOVEL_BOOK_ID", novelId);
        intent.putExtra("NOVEL_CHAPTER_ID", chapterId);
        startIntent(fromActivity, intent);
    }

    public static void openNovelReadWithTrace(Context fromActivity, String novelId, String chapterId, String traceId, String fromId) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, NovelReadActivity.class);
        intent.putExtra("NOVEL_BOOK_ID", novelId);
        intent.putExtra("NOVEL_CHAPTER_ID", chapterId);
        // traceId and fromId are stored as given, null included, unlike the novel detail variant,
        // which drops empty ones.
        intent.putExtra("STR_MSG_TRACE_ID", traceId);
        intent.putExtra("STR_MSG_FROM_ID", fromId);
        startIntent(fromActivity, intent);
    }

    public static void openNovelMore(Context context, String tabKey, String channel, int channelSeqidx, int moduleSeqidx) {
        if (context != null) {
            Intent intent = new Intent(context, NovelHomeMoreActivity.class);
            intent.putExtra("tab_key", tabKey);
            if (!TextUtils.isEmpty(channel)) {
                intent.putExtra("channel", channel);
            }

            // 0 means unset for both sequence indexes, so an index of 0 is never sent. An empty
            // channel is left out as well.
            if (channelSeqidx != 0) {
                intent.putExtra("channel_seq", channelSeqidx);
            }

            if (moduleSeqidx != 0) {
                intent.putExtra("module_seq", moduleSeqidx);
            }
            context.startActivity(intent);
        }
    }

    public static void openNovelBookListDetail(Context context, String tabKey, int sheetIdx) {
        if (context != null) {
            Intent intent = new Intent(context, NovelHomeBookListDetailActivity.class);
            intent.putExtra("tab_key", tabKey);
            // sheetIdx is stored under resource_id. openNovelBookListMore uses the same key for
            // moduleIdx.
            intent.putExtra("resource_id", sheetIdx);
            context.startActivity(intent);
        }
    }

    public static void openNovelBookListMore(Context context, String tabKey, int moduleIdx) {
        if (context != null) {
            Intent intent = new Intent(context, NovelHomeBookListMoreActivity.class);
            intent.putExtra("tab_key", tabKey);
            intent.putExtra("resource_id", moduleIdx);
            context.startActivity(intent);
        }
    }

    /**
     * Same rules as openNovelMore, plus tab_title and module_id. An empty moduleId is left out.
     */
    public static void openHomeComicMore(Context context, String tabKey, String title, String channel, int channelSeqidx, String moduleId, int moduleSeqidx) {
        if (context != null) {
            Intent intent = new Intent(context, HomeComicMoreActivity.class);
            intent.putExtra("tab_key", tabKey);
            intent.putExtra("tab_title", title);
            if (!TextUtils.isEmpty(channel)) {
                intent.putExtra("channel", channel);
            }

            if (!TextUtils.isEmpty(moduleId)) {
                intent.putExtra("module_id", moduleId);
            }

            if (channelSeqidx != 0) {
                intent.putExtra("channel_seq", channelSeqidx);
            }

            if (moduleSeqidx != 0) {
                intent.putExtra("module_seq", moduleSeqidx);
            }
            context.startActivity(intent);
        }
    }

    public static void openHomeVideoMore(Context context, String tabKey, String title, String channel, int channelSeqidx, String moduleId, int moduleSeqidx, String fromId, int videoType) {
        if (context != null) {
            // All arguments go unchanged to HomeVideoMoreActivity's companion starter.
            HomeVideoMoreActivity.Companion.startActivity(context, tabKey, title, channel, channelSeqidx, moduleId, moduleSeqidx, fromId, videoType);
        }
    }

    public static void openTeenComicDetail(Context context, String comicId, String traceId, String fromId) {
        // Needs a context and a non-empty comicId. The trace and from ids are optional and left
        // out when empty.
        if (context != null && !StringUtils2.isEmpty(comicId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra("STR_MSG_TRACE_ID", traceId);
            }

            if (!TextUtils.isEmpty(fromId)) {
                intent.putExtra("STR_MSG_FROM_ID", fromId);
            }
            intent.setClass(context, TeenComicDetailActivity.class);
            startIntent(context, intent);
        }
    }

    public static void openFeedShortVideo(Activity activity, String videoId, String videoTitle, String videoDesc, String fromId, String traceId) {
        // Fixed arguments fill the remaining slots: 2, several empty strings, two false flags and
        // 0L.
        FeedShortVideoActivity.Companion.launch(activity, videoId, videoTitle, videoDesc, "", 2, fromId, traceId, "", false, false, "", 0L);
    }

    public static void openTeenPassword(Activity context, int mode) {
        if (context != null) {
            Intent intent = new Intent(context, TeenPWDActivity.class);
            intent.putExtra("TEEN_PWD_MODE", mode);
            context.startActivity(intent);
        }
    }

    public static void openTeenMain(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, TeenMainActivity.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT: a TeenMainActivity already in the task is
            // brought to the front instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            // Logged only after startActivity returns.
            LogUtil.d("ChannelFragment", "showTeenHomeActivity");
        }
    }

    public static void openHomeCleared(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity forward. No extras are added, and a
            // non-Activity context would need NEW_TASK as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    /**
     * offsetLoc may be null, as openHomeTabWithToast passes. putExtra then stores a null string
     * under home_page_tab_offset.
     */
    public static void openHomeTabWithOffset(Context context, String tabKey, String jumpTitle, String offsetLoc) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("home_page_tab_id", tabKey);
            intent.putExtra("H5_OPEN_HOME_TOAST_MSG", jumpTitle);
            intent.putExtra("home_page_tab_offset", offsetLoc);
            context.startActivity(intent);
        }

    }

    public static void openHomeTabWithToast(Context context, String id, String toast) {
        openHomeTabWithOffset(context, id, toast, null);
    }

    public static void openReadTicketCountChoose(Activity context, ReadTicketBuyIntercept intercept, int ticketType, String rechargeSource, String comicId, String chapterId, boolean isFromDownload, int notEnoughCount) {
        // Passes -1 for freeLimitCount, so FREE_LIMIT_COUNT stays out of the Intent.
        openReadTicketCountChoose(context, intercept, ticketType, rechargeSource, comicId, chapterId, isFromDownload, notEnoughCount, -1);
    }

    public static void openReadTicketCountChoose(Activity context, ReadTicketBuyIntercept intercept, int ticketType, String rechargeSource, String comicId, String chapterId, boolean isFromDownload, int notEnoughCount, int freeLimitCount) {
        // Any failure, including a null context, is caught and printed, and nothing opens.
        try {
            Intent intent = new Intent(context, ReadTicketCountChooseActivity.class);
            intent.putExtra("ReadTicketBuyIntercept", intercept);
            intent.putExtra("read_ticket_type", ticketType);
            intent.putExtra("DQ_RECHARGE_SOURCE", rechargeSource);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            // Only a positive count is written. 0 and negative values mean the key is absent.
            if (freeLimitCount > 0) {
                intent.putExtra("FREE_LIMIT_COUNT", freeLimitCount);
            }
            intent.putExtra("is_from_download", isFromDownload);
            intent.putExtra("not_enough_count", notEnoughCount);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openReadTicketSelect(Activity context, String comicId, String chapterId, @NotNull String rechargeSource) {
        // Login-gated, unlike openReadTicketSelectFlags, which opens the ticket selector straight
        // away.
        if (!LoginManager.INSTANCE.isLogin()) {
            startLogin(context);
        } else {
            try {
                Intent intent = new Intent(context, ReadTicketSelectActivity.class);
                intent.putExtra("STR_MSG_COMIC_ID", comicId);
                intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
                intent.putExtra("DQ_RECHARGE_SOURCE", rechargeSource);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void openReadTicketSelectFlags(Activity context, String comicId, String chapterId, boolean allTicketEnabled, boolean borrowTicketEnable, @NotNull String rechargeSource) {
        try {
            Intent intent = new Intent(context, ReadTicketSelectActivity.class);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            // isShowAll and isShowBorrow are sent as given. The login-gated overload sends
            // neither.
            intent.putExtra("isShowAll", allTicketEnabled);
            intent.putExtra("isShowBorrow", borrowTicketEnable);
            intent.putExtra("DQ_RECHARGE_SOURCE", rechargeSource);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    public static void openTagReport(Context context, String tagId) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String url = ServiceLocator.INSTANCE.get(CacheStore.class).getValue("REPORT_H5_URL");
            String title = ServiceLocator.INSTANCE.get(CacheStore.class).getValue("PREPORT_H5_TITLE");
            // Both report helpers open nothing when the address from CacheStore is null.
            // Parameters are appended with "&", so the stored address must already carry a query.
            // E.g. base?a=1 with tagId "9" gives base?a=1&type=tag&id=9.
            if (url != null) {
                intent.putExtra("STR_MSG_EVENT_URL", new StringBuffer(url).append("&type=tag").append("&id=").append(tagId).toString());
                intent.putExtra("STR_MSG_EVENT_TITLE", title);
                context.startActivity(intent);
            }
        }

    }

    public static void openTopicReport(Context context, String type, String id) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String url = ServiceLocator.INSTANCE.get(CacheStore.class).getValue("REPORT_H5_URL");
            String title = ServiceLocator.INSTANCE.get(CacheStore.class).getValue("PREPORT_H5_TITLE");
            if (url != null) {
                // Here type fills id and id fills comment_id, with "0" for an empty id. E.g. type
                // "42" and id "" give &type=topic&id=42&comment_id=0.
                intent.putExtra("STR_MSG_EVENT_URL", (new StringBuffer(url)).append("&type=topic").append("&id=").append(type).append("&comment_id=").append(StringUtils2.isEmpty(id) ? "0" : id).toString());
                intent.putExtra("STR_MSG_EVENT_TITLE", title);
                context.startActivity(intent);
            }
        }

    }

    /**
     * context must be non-null for setClass. The page address and title are passed as given.
     */
    public static void openYouzan(Context context, String youzanUrl, String title) {
        Intent intent = new Intent();
        intent.setClass(context, YouzanActivity.class);
        intent.putExtra("YOUZAN_PAGE_URL", youzanUrl);
        intent.putExtra("YOUZAN_PAGE_TITLE", title);
        startIntent(context, intent);
    }

    public static void openHotTopic(Context activity, String tagId) {
        // activity must be non-null, and tagId is sent even when null.
        Intent intent = new Intent(activity, HotTopicActivity.class);
        intent.putExtra("STR_TAG_ID", tagId);
        activity.startActivity(intent);
    }

    public static void openTagDetail(Context context, String tagId, String comicId) {
        // An empty tagId opens nothing. comicId is added only when non-empty.
        if (!TextUtils.isEmpty(tagId)) {
            Intent intent = new Intent(context, TagDetailActivity.class);
            intent.putExtra("STR_TAG_ID", tagId);
            if (!TextUtils.isEmpty(comicId)) {
                intent.putExtra("STR_MSG_COMIC_ID", comicId);
            }
            context.startActivity(intent);
        }
    }

    public static void openTagDetailForComic(Activity context, String comicId) {
        // The tag detail screen gets only the comic id here, with no tag id.
        if (!TextUtils.isEmpty(comicId)) {
            Intent intent = new Intent(context, TagDetailActivity.class);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            context.startActivity(intent);
        }
    }


    public static void openTagRank(Activity activity, String id) {
        TagRankActivity.Launcher.launch(activity, id);
    }

    /**
     * isLast and itemExt are passed through unchanged, and activity must be non-null for setClass.
     */
    public static void openChapterTopicList(Activity activity, String comicId, String curChapterId, boolean isLast, String itemExt) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", curChapterId);
        intent.putExtra("STR_MSG_ITEM_EXT", itemExt);
        intent.putExtra("STR_MSG_LAST_CHAPTER", isLast);
        intent.setClass(activity, ChapterTopicListActivity.class);
        startIntent(activity, intent);
    }

    public static void openWebWithShareFlag(Context context, String url, String title, boolean isShareEnabled) {
        if (context != null) {
            Intent it = new Intent(context, WebActivity.class);
            it.putExtra("STR_MSG_EVENT_URL", url);
            it.putExtra("STR_MSG_EVENT_TITLE", title);
            // The boolean is stored under IS_HIDE_SHAREBTN exactly as passed.
            it.putExtra("IS_HIDE_SHAREBTN", isShareEnabled);
            context.startActivity(it);
        }
    }

    public static void openWebPage(Context context, String urlfrom, String title) {
        if (context != null) {
            // Packs the address and title into a Bundle so the page takes openWebFromBundle's
            // path, which adds the refer and context_id extras.
            Bundle bundle = new Bundle();
            bundle.putString("STR_MSG_EVENT_URL", urlfrom);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            openWebFromBundle(context, bundle);
        }
    }


    public static void openWeexPage(Context context, String title, String weexPageName, String params) {
        // On API 24 and on KitKat or older the page opens as a web page built from the page's H5
        // config. Every other version opens WeexImplActivity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                if (WeexInitManager.INSTANCE.getWeexConfig(weexPageName).getFirst().getH5Config() != null) {
                    String url = WeexInitManager.INSTANCE.getWeexConfig(weexPageName).getFirst().getH5Config().getUrl();
                    // A time value in milliseconds is always appended. E.g. params "a=1" gives
                    // url?a=1&time=<now>, and empty params give url?time=<now>.
                    if (!TextUtils.isEmpty(params)) {
                        url = url + "?" + params;
                        url = url + "&time=" + System.currentTimeMillis();
                    } else {
                        url = url + "?time=" + System.currentTimeMillis();
                    }
                    openWebPage(context, url, title);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // This branch always sets WEEX_LOAD_LOCAL true and passes params even when null.
            Intent intent = new Intent(context, WeexImplActivity.class);
            intent.putExtra("WEEX_ACTION", weexPageName);
            intent.putExtra("WEEX_LOAD_LOCAL", true);
            intent.putExtra("WEEX_TITLE", title);
            intent.putExtra("WEEX_PARAMS", params);
            context.startActivity(intent);
        }

    }

    public static void openWeexFromBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WeexImplActivity.class);
        String weexUrl = bundle.getString("WEEX_URL", "");
        String htmlUrl = bundle.getString("WEEX_HTML_URL", "");
        String action = bundle.getString("WEEX_ACTION", "");
        String title = bundle.getString("STR_MSG_EVENT_TITLE", "");
        String exp = bundle.getString("STR_MSG_EXP_REPORT", "");
        String params = bundle.getString("WEEX_PARAMS", "");
        String pageId = "";
        String contextId;
        // refer is filled only for ReportTarget contexts. context_id falls back to the Activity's local
        // class name, and then to "". Missing bundle keys read as "" and are then not copied, so
        // the receiver never gets an empty-string extra.
        if ((context instanceof ReportTarget)) {
            pageId = ((ReportTarget) context).getReportPageId();
            contextId = ((ReportTarget) context).getReportContextId();
        } else if ((context instanceof Activity)) {
            contextId = ((Activity) context).getLocalClassName();
        } else {
            contextId = "";
        }
        putIfNotEmpty("WEEX_URL", weexUrl, intent);
        putIfNotEmpty("WEEX_HTML_URL", htmlUrl, intent);
        putIfNotEmpty("WEEX_ACTION", action, intent);
        putIfNotEmpty("STR_MSG_EVENT_TITLE", title, intent);
        putIfNotEmpty("STR_MSG_EXP_REPORT", exp, intent);
        putIfNotEmpty("refer", pageId, intent);
        putIfNotEmpty("context_id", contextId, intent);
        putIfNotEmpty("WEEX_PARAMS", params, intent);
        // Booleans are always written, false when the bundle lacks them, unlike the strings above.
        intent.putExtra("WEEX_LOAD_LOCAL", bundle.getBoolean("WEEX_LOAD_LOCAL", false));
        intent.putExtra("ACTIVITY_FULLSCREEN", bundle.getBoolean("ACTIVITY_FULLSCREEN", false));
        context.startActivity(intent);
    }

    public static void openUserLevel(Activity context) {
        // Opens the "user/level" action with a fixed title through PubJumpType rather than through
        // an Intent built here.
        ActionParams mActionParams = new ActionParams();
        mActionParams.setTitle("我的等级");
        ViewAction viewAction = new ViewAction("user/level", mActionParams, "");
        // context must implement ReportTarget, or the cast throws ClassCastException.
        PubJumpType.INSTANCE.startToJump(context, viewAction, ((ReportTarget) context).getFromId(""), "");
    }

    public static void openWebTabs(Context context, ArrayList<UrlConfig.Config> configList, String defaultTabKey) {
        if (context != null) {
            Bundle bundle = new Bundle();
            // The config list goes in as a Serializable. The default tab key is added only when
            // non-empty.
            bundle.putSerializable("KEY_CONFIG_LIST", configList);
            if (!TextUtils.isEmpty(defaultTabKey)) {
                bundle.putString("KEY_TAB_KEY", defaultTabKey);
            }
            Intent intent = new Intent(context, WebTabActivity.class);
            String refer = "";
            String context_id = "";
            // refer and context_id come from the caller as in openWeexFromBundle. For other
            // context types both stay "" and are then left out.
            if ((context instanceof ReportTarget)) {
                refer = ((ReportTarget) context).getReportPageId();
                context_id = ((ReportTarget) context).getReportContextId();
            } else if ((context instanceof Activity)) {
                context_id = ((Activity) context).getLocalClassName();
            }
            intent.putExtras(bundle);
            putIfNotEmpty("refer", refer, intent);
            putIfNotEmpty("context_id", context_id, intent);
            context.startActivity(intent);
        }
    }

    /**
     * Shared end of openWebPage and openWebFullscreen. context is not null-checked here. Both
     * callers check it first.
     */
    public static void openWebFromBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebActivity.class);
        String urlfrom = bundle.getString("STR_MSG_EVENT_URL", "");
        String title = bundle.getString("STR_MSG_EVENT_TITLE", "");
        String exp = bundle.getString("STR_MSG_EXP_REPORT", "");
        bundle.getString("refer", "");
        bundle.getString("context_id", "");
        String pageId = "";
        String contextId = "";
        // A ReportTarget screen supplies both page and context ids. A plain Activity supplies only
        // its local class name as context_id.
        if ((context instanceof ReportTarget)) {
            pageId = ((ReportTarget) context).getReportPageId();
            contextId = ((ReportTarget) context).getReportContextId();
        } else if ((context instanceof Activity)) {
            contextId = ((Activity) context).getLocalClassName();
        }
        // ACTIVITY_FULLSCREEN is always written, with getBoolean's false default when the bundle
        // lacks it. The string extras are copied only when non-empty.
        intent.putExtra("ACTIVITY_FULLSCREEN", bundle.getBoolean("ACTIVITY_FULLSCREEN"));
        putIfNotEmpty("STR_MSG_EVENT_URL", urlfrom, intent);
        putIfNotEmpty("STR_MSG_EVENT_TITLE", title, intent);
        putIfNotEmpty("STR_MSG_EXP_REPORT", exp, intent);
        putIfNotEmpty("refer", pageId, intent);
        putIfNotEmpty("context_id", contextId, intent);
        context.startActivity(intent);
    }


    public static void openWebFullscreen(Context context, String urlfrom, String title) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("STR_MSG_EVENT_URL", urlfrom);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            // The fullscreen flag is what sets this helper apart from openWebPage.
            bundle.putBoolean("ACTIVITY_FULLSCREEN", true);
            openWebFromBundle(context, bundle);
        }
    }

    private static void putIfNotEmpty(String key, String value, Intent intent) {
        // TextUtils.isEmpty treats null and "" alike, so neither is written, and the receiver sees
        // the key as absent.
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    public static void openBuyMonthTicket(Activity activity, String releventId) {
        Intent intent = new Intent();
        // Logged-out users go to login. Otherwise activity must be non-null for setClass, since
        // this overload has no null check.
        if (!LoginManager.INSTANCE.isLogin()) {
            PageNavigator.startLogin(activity);
        } else {
            intent.setClass(activity, BuyMonthTicketActivity.class);
            intent.putExtra("STR_MSG_BUY_SOURCE", releventId);
            startIntent(activity, intent);
        }
    }

    public static void openBuyMonthTicketForChapter(Context activity, int payFrom, String comicId, String chapterId) {
        Intent intent = new Intent();
        // Login is checked first. The null check on activity applies only to the logged-in branch.
        if (!LoginManager.INSTANCE.isLogin()) {
            PageNavigator.startLogin(activity);
        } else if (activity != null) {
            intent.setClass(activity, BuyMonthTicketActivity.class);
            intent.putExtra("YP_PAY_FROM", payFrom);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            PageNavigator.startIntent(activity, intent);
        }
    }

    /**
     * Takes an Activity because startActivityForResult is called on it.
     */
    private static void startPublish(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, PublishActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if PublishActivity is already in the task, the
        // activities above it are finished rather than a second copy being stacked on top. The
        // result comes back to the caller's onActivityResult with request code 257, so result
        // handlers must match that value.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 257);
    }

    public static void openPublish(Activity activity, PublishParams publishParams) {
        // The login check returns early, so neither the permission check nor the publish page runs
        // for a logged-out user.
        if (!LoginManager.INSTANCE.isLogin()) {
            startLogin(activity);
            return;
        }
        Bundle bundle = new Bundle();
        PublishPermissionManager guard = PublishPermissionManager.INSTANCE;
        // publishParams reach the bundle only when the publish permission allows it (otherwise
        // its message is shown). A null publishParams opens the page with an empty bundle.
        if (!guard.canWearBox()) {
            // After the message is shown the page still opens below, with the empty bundle.
            ToastUtil2.showErrorToast(guard.getPermissionMessage());
        } else if (publishParams != null) {
            bundle = publishParams.toBundle();
        }
        startPublish(activity, bundle);
    }

    /**
     * Mutable holder for publish page arguments. Callers set the public fields and openPublish
     * turns them into a Bundle with toBundle, leaving null fields out.
     */
    public static class PublishParams {

        @Nullable
        public Integer originalTopicId;
        @Nullable
        public String comicId;
        @Nullable
        public String videoPath;
        @Nullable
        public String defaultImagePath;
        @Nullable
        public String tagId;
        @Nullable
        public String tagTitle;
        @Nullable
        public String tags;
        @Nullable
        public String postSource;
        /**
         * Defaults to "default", so PAGE_MOD_ID is sent unless a caller sets the field to null.
         */
        @Nullable
        public String pageModId = "default";
        /**
         * Read only when isArticle or isShortComic is true. Both store it under PUBLISH_TOPIC_ID.
         */
        public String topicId;

        public boolean isArticle = false;
        /**
         * Sent only when isArticle is true. The default -1 is sent as "-1" if it was never set.
         */
        public long articleDraftId = -1;
        public boolean isShortComic = false;

        protected Bundle toBundle() {
            Bundle args = new Bundle();
            if (originalTopicId != null) {
                args.putInt("INT_ORIGINAL_TOPIC", originalTopicId);
            }
            // videoPath is skipped when empty, while the other strings are checked only for null,
            // so an empty tags string is still sent.
            if (!StringUtils2.isEmpty(videoPath)) {
                args.putString("STR_NEW_VIDEO_PATH", videoPath);
            }
            if (tags != null) {
                args.putString("STR_TAGS", tags);
            }
            if (tagId != null) {
                args.putString("STR_TAG_ID", tagId);
            }

            if (tagTitle != null) {
                args.putString("STR_TAG_TITLE", tagTitle);
            }

            if (comicId != null) {
                args.putString("STR_MSG_COMIC_ID", comicId);
            }

            if (postSource != null) {
                args.putString("PUBLISH_POST_SOURCE", postSource);
            }
            if (defaultImagePath != null) {
                args.putString("DEFAULT_IMAGE_PATH", defaultImagePath);
            }

            if (pageModId != null) {
                args.putString("PAGE_MOD_ID", pageModId);
            }

            // Both mode flags are always written, true or false.
            args.putBoolean("is_article", isArticle);
            if (isArticle) {
                // The draft id goes as a decimal string, e.g. 17 becomes "17".
                args.putString("ARTICLE_DRAFT_ID", articleDraftId + "");
                args.putString("PUBLISH_TOPIC_ID", topicId);
            }

            args.putBoolean("is_short_comic", isShortComic);
            // If both flags are true, PUBLISH_TOPIC_ID is written twice with the same value.
            if (isShortComic) {
                args.putString("PUBLISH_TOPIC_ID", topicId);
            }

            return args;
        }
    }

    public static void openComicList(Activity activity, String id, String title) {
        Intent it = new Intent();
        it.putExtra("COMIC_LIST_CATEGORY_KEY", id);
        // An empty or null title is replaced by a fixed default title, so the list screen always
        // gets one.
        it.putExtra("COMIC_LIST_CATEGORY_TITLE", StringUtils2.isEmpty(title) ? "星河漫画" : title);
        it.setClass(activity, ComicMoreListActivity.class);
        activity.startActivity(it);
    }

    public static void openUserCardFromActivity(Activity activity, String qq) {
        // Forwards with an empty tab key. Because the caller is an Activity, no task flag is
        // added.
        openUserCard(activity, qq);
    }

}
