/*
 * Opens the app's screens. Each static method builds an explicit Intent for one target activity,
 * fills it with string-keyed extras and starts it from the caller's context, often through
 * startActivitySafely, which ignores a null context, or startActivityOfClass, which also adds
 * FLAG_ACTIVITY_NEW_TASK for non-activity contexts. Several openers check LoginManager first and
 * send a logged-out user to the login flow instead, and some record a report object against the
 * current page through PageReporter before the jump. Two pieces of static state are shared by all
 * callers: routeMap, which registerRoute must fill under key_user_card before any user-card opener
 * runs, and lastClickTime, which allowClick uses to throttle clicks. The web and Weex openers copy
 * values from a bundle, plus a refer and context id taken from the caller, into the intent,
 * leaving out empty ones.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.bean.LiveJumpErrorHandlerB;
import com.qq.ac.android.bean.LiveJumpErrorHandlerC;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.booklist.BookListActivity;
import com.qq.ac.android.classify.ui.ClassifyActivity;
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.community.search.TagSearchActivity;
import com.qq.ac.android.hometag.HomeTagManageActivity;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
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
import com.qq.ac.android.setting.phone.PhoneBindActivity;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.tag.activity.TagDetailActivity;
import com.qq.ac.android.teen.activity.TeenComicDetailActivity;
import com.qq.ac.android.teen.activity.TeenMainActivity;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.StringFormatUtils;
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
import com.qq.ac.android.view.activity.MyDownloadActivity;
import com.qq.ac.android.view.activity.MyMessageActivity;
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

import app.ralratix.beacon.ReportTarget;
import app.log.LogsManager;
import lifecycle.LifecycleMonitor;
import app.report.page.PageReporter;
import app.storage.LocalCache;
import app.welfare.WelfareConfigManager;
import locator.ServiceLocator;
import page.PageTracker;
import toast.ToastHelper;
import app.view.presenter.ReportComicHost;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * 简单的页面跳转封装
 */
@Deprecated
public class JumpHelper {
    /**
     * Maps a route key to the activity class it opens. It starts empty and is filled only through
     * registerRoute. The user-card openers read it under key_user_card, so that key must be
     * registered before any of them runs, or the Intent is built with a null class.
     */
    private static HashMap<String, Class> routeMap = new HashMap<>();
    /**
     * Time in milliseconds of the last click that allowClick let through, with 0 meaning none yet.
     * Being static, it is one value for every caller, so a click on one screen can throttle a
     * click on another screen within the same second.
     */
    private static long lastClickTime = 0;

    public static void openNovelDetail(Activity activity, String novelId) {
        // Passes null for the two trailing arguments of the companion's start, so no trace or from
        // id reaches the novel page, unlike openNovelDetailWithTrace.
        NovelDetailActivity.Companion.start(activity, novelId, null, null);
    }
    /**
     * Starts straight from the activity with no null check, so a null activity throws instead of
     * being ignored.
     */
    public static void openBookList(Activity activity, String bookId, String fromId, Object obj) {
        Intent intent = new Intent(activity, BookListActivity.class);
        intent.putExtra("STR_BOOK_ID", bookId);
        intent.putExtra("STR_MSG_FROM_ID", fromId);
        // Records obj as the last report against the current page object before the start, so it
        // is already in place when the list page begins its own reporting. No trace id is passed.
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), obj, null);
        activity.startActivity(intent);

    }

    public static void openNovelDetailWithTrace(Activity activity, String novelId, String traceId, String fromId) {
        // Opens nothing when the activity is null or the novel id is null or empty. The trace and
        // from ids are added only when non-empty, so the detail page sees them as absent rather
        // than as empty strings.
        if (activity != null && !TextUtils.isEmpty(novelId)) {
            Intent intent = new Intent(activity, NovelDetailActivity.class);
            intent.putExtra("novel_id", novelId);
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra("STR_MSG_TRACE_ID", traceId);
            }
            if (!TextUtils.isEmpty(fromId)) {
                intent.putExtra("STR_MSG_FROM_ID", fromId);
            }
            activity.startActivity(intent);
        }
    }

    public static void openNovelComments(Activity activity, String novelId) {
        // A logged-out user is sent to the login flow instead, and this method does not open the
        // comment page after the login.
        if (!LoginManager.instance.isLoggedIn()) {
            openLogin(activity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("novel_id", novelId);
            intent.setClass(activity, NovelCommentActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openDalmeRia(Context context, String novelId, String chapterId) {
        Intent intent = new Intent();
        intent.setClass(context, NovelReadActivity.class);
        intent.putExtra("NOVEL_BOOK_ID", novelId);
        intent.putExtra("NOVEL_CHAPTER_ID", chapterId);
        // startActivitySafely makes a null context a silent no-op for the reader jump.
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openDalmeRiaWithTrace(Context context, String novelId, String chapterId, String traceId, String fromId) {
        Intent intent = new Intent();
        intent.setClass(context, NovelReadActivity.class);
        intent.putExtra("NOVEL_BOOK_ID", novelId);
        intent.putExtra("NOVEL_CHAPTER_ID", chapterId);
        // Unlike openNovelDetailWithTrace, the trace and from ids are put even when they are null
        // or empty.
        intent.putExtra("STR_MSG_TRACE_ID", traceId);
        intent.putExtra("STR_MSG_FROM_ID", fromId);
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openClassify(Activity activity, Object reportPageObj) {
        Intent intent = new Intent();
        intent.setClass(activity, ClassifyActivity.class);
        // The report object is recorded before startActivity, so it is set when the classify page
        // starts.
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportPageObj, null);
        activity.startActivity(intent);
    }

    /**
     * 分类 详情
     *
     * @param activity
     * @param classifyId  分类id
     * @param reportPageObj
     * @param classifyItemClick
     */
    public static void openClassifyWithId(Activity activity, String classifyId, Object reportPageObj, String classifyItemClick) {
        Intent intent = new Intent();
        intent.setClass(activity, ClassifyActivity.class);
        // The id and the click type go under separate keys. Either may be null, and then the extra
        // holds null rather than being left out.
        intent.putExtra("classify_id", classifyId);
        intent.putExtra("classify_type", classifyItemClick);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportPageObj, null);
        JumpHelper.startActivitySafely(activity, intent);
    }

    /**
     * 打开Tag排行榜
     *
     * @param activity
     * @param tagId
     */
    public static void openTagRank(Activity activity, String tagId) {
        TagRankActivity.Launcher.launch(activity, tagId);
    }

    public static void openHistory(Activity activity, int defaultPagePos) {
        Intent intent = new Intent();
        intent.putExtra("HISTORY_DEFAULT_PAGE", defaultPagePos);
        intent.setClass(activity, HistoryActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    public static void openChapterTopicList(Activity activity, String comicId, String lastChapterId, boolean isFromLastChapter, String sourceHint) {
        Intent intent = new Intent();
        // The last chapter id travels under the ordinary chapter key and sourceHint under
        // STR_MSG_ITEM_EXT. All four extras are put as given, null included.
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", lastChapterId);
        intent.putExtra("STR_MSG_ITEM_EXT", sourceHint);
        intent.putExtra("STR_MSG_LAST_CHAPTER", isFromLastChapter);
        intent.setClass(activity, ChapterTopicListActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    public static void openMessageDetail(Activity activity, String msgId) {
        Intent intent = new Intent();
        // The intent is created before the login check but used only on the logged-in branch with
        // a non-null activity. The extra key comes from the message page's companion, so both
        // sides use the same key.
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(activity);
        } else if (activity != null) {
            intent.setClass(activity, MessageDetailActivity.class);
            intent.putExtra(MessageDetailActivity.Companion.getTYPE_KEY(), msgId);
            JumpHelper.startActivitySafely(activity, intent);
        }
    }

    public static void openUserAccount(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserAccountActivity.class);
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openTagSearch(Activity activity) {
        // Starts straight from the activity, so a null activity throws here.
        activity.startActivity(new Intent(activity, TagSearchActivity.class));
    }

    public static void openSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openFeedback(Context activity) {
        if (activity != null) {
            // Both flags are set true for WebActivity to read: the feedback page and the hidden
            // share button.
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("SHOW_FEED_BACK_PAGE", true);
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            activity.startActivity(intent);
        }
    }

    public static void openAppealFeedback(Context fromActivity, String source) {
        if (fromActivity != null) {
            // The same feedback page as openFeedback, with the appeal flag set and the source
            // string added.
            Intent intent = new Intent(fromActivity, WebActivity.class);
            intent.putExtra("SHOW_FEED_BACK_PAGE", true);
            intent.putExtra("IS_APPEAL_FEED_BACK", true);
            intent.putExtra("FEED_BACK_SOURCE", source);
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            fromActivity.startActivity(intent);
        }
    }

    public static void openLogin(Context activity) {
        // All three public login openers funnel into doLogin. openLogin and openLoginFrom pass no
        // target url, and openLogin fixes the origin to ILoginService.From.Comic.
        JumpHelper.openLoginFrom(activity, ILoginService.From.Comic);
    }

    public static void openLoginFrom(Context activity, ILoginService.From from) {
        JumpHelper.doLogin(activity, null, from);
    }

    public static void openLoginWithTarget(Context activity, String url) {
        // The url is handed to the login flow as its target, with the same Comic origin that
        // openLogin uses.
        JumpHelper.doLogin(activity, url, ILoginService.From.Comic);
    }

    private static void doLogin(Context activity, String url, ILoginService.From from) {
        // The only place here that reaches loginWithFrom, so a change to how logins start belongs
        // in this method.
        LoginManager loginManager = LoginManager.instance;
        loginManager.loginWithFrom(activity, url, from);
    }

    public static void openPushSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PushSettingActivity.class);
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openFansList(Activity activity, boolean isHost, String hostUin) {
        if (activity != null) {
            Intent intent = new Intent(activity, FansListActivity.class);
            // isHost and hostUin travel as IS_HOST and V_HOST_QQ, the same pair of keys that
            // openFellowList sends to the following list.
            intent.putExtra("IS_HOST", isHost);
            intent.putExtra("V_HOST_QQ", hostUin);
            activity.startActivity(intent);
        }
    }

    public static void openFellowList(Activity activity, boolean isHost, String hostUin) {
        if (activity != null) {
            Intent intent = new Intent(activity, FellowListActivity.class);
            intent.putExtra("IS_HOST", isHost);
            intent.putExtra("V_HOST_QQ", hostUin);
            activity.startActivity(intent);
        }
    }

    public static void openTeenPassword(Activity activity, int mode) {
        if (activity != null) {
            Intent intent = new Intent(activity, TeenPWDActivity.class);
            intent.putExtra("TEEN_PWD_MODE", mode);
            activity.startActivity(intent);
        }
    }

    public static void openPayProtocol(Context activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, WebActivity.class);
            // Url and title are read from the LocalCache service, looked up through ServiceLocator
            // each time this runs. The share button is always hidden.
            intent.putExtra("STR_MSG_EVENT_URL", ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("PAYPROTECOL_URL"));
            intent.putExtra("STR_MSG_EVENT_TITLE", ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("PAYPROTECOL_TITLE"));
            intent.putExtra("IS_HIDE_SHAREBTN", true);
            activity.startActivity(intent);
        }
    }

    public static void openPlatformProtocol(Context activity) {
        // Both protocol openers go through openWebSimple with a fixed url and title, so a null
        // context opens nothing.
        JumpHelper.openWebSimple(activity, "https://m.comic.example/event/appHtmlPage/platform-service-protocol.html", "星河漫画平台服务协议");
    }

    public static void openPrivacyProtocol(Context activity) {
        JumpHelper.openWebSimple(activity, "https://m.comic.example/event/appHtmlPage/privacy-protection-protocol.html", "星河漫画隐私保护指引");
    }

    public static void openWebSimple(Context activity, String url, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, WebSimpleActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            activity.startActivity(intent);
        }
    }

    public static void openShortVideo(Activity activity, String lastComicId, String clickSource, String title, String tabId, String tabTitle) {
        // The comic id, the source, the title and the two tab values are passed through. The
        // remaining arguments of launch are fixed: empty strings, the number 2, two false flags
        // and a zero long.
        FeedShortVideoActivity.Companion.launch(activity, lastComicId, clickSource, title, "", 2, tabId, tabTitle, "", false, false, "", 0L);
    }
    public static void openDownloadManager(Activity activity, String comicId) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        // Without the start flag the download manager only opens for the comic.
        // openDownloadManagerAndStart adds STR_MSG_DOWNLOAD_START and the paid-work flag.
        intent.setClass(activity, DownloadManagerActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    public static void openDownloadManagerAndStart(Activity activity, String comicId, boolean isPaidWork) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_DOWNLOAD_PAID_WORK", isPaidWork);
        // STR_MSG_DOWNLOAD_START is always true here, and isPaidWork travels beside it.
        intent.putExtra("STR_MSG_DOWNLOAD_START", true);
        intent.setClass(activity, DownloadManagerActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    public static void openDownloadChapterSelect(Activity activity, String comicId, int from) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_FROM", from);
        intent.setClass(activity, DownloadChapterSelectActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    public static void openCartoonBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // The extra is GO_CARTOON_BOOKSHELF, while the preference written true is
            // GO_COMIC_DRAMA_BOOKSHELF. openCartoonShelfTab sends the same extra but writes
            // GO_CARTOON_BOOKSHELF as the preference.
            intent.putExtra("GO_CARTOON_BOOKSHELF", true);
            // The preference is written before the start, so it is already set when MainActivity
            // handles the intent.
            AppPreferences.putPreference("GO_COMIC_DRAMA_BOOKSHELF", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openCartoonShelfTab(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_CARTOON_BOOKSHELF", true);
            // Differs from openCartoonBookshelf only in the preference key, which here matches the
            // extra.
            AppPreferences.putPreference("GO_CARTOON_BOOKSHELF", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openInteractiveBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // Same pattern as the other shelf openers: one boolean extra for MainActivity, with
            // the preference of the same name set true.
            intent.putExtra("GO_INTERACTIVE_READ_BOOKSHELF", true);
            AppPreferences.putPreference("GO_INTERACTIVE_READ_BOOKSHELF", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openWelroTor(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // GO_V_CLUB serves as both the extra and the preference key.
            intent.putExtra("GO_V_CLUB", true);
            AppPreferences.putPreference("GO_V_CLUB", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openNovelBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_NOVEL_BOOKSHELF", true);
            AppPreferences.putPreference("GO_NOVEL_BOOKSHELF", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openComicBookshelf(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_COMIC_BOOKSHELF", true);
            AppPreferences.putPreference("GO_COMIC_BOOKSHELF", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openTeenHome(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, TeenMainActivity.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing TeenMainActivity in the task to
            // the front instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            LogUtil.debug("ChannelFragment", "showTeenHomeActivity");
        }
    }

    public static void openTeenComicDetail(Context context, String comicId, String trace, String from) {
        // StringFormatUtils.isEmptyOrNull guards the comic id, while TextUtils.isEmpty guards the
        // optional trace and from ids, each left out when empty.
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            if (!TextUtils.isEmpty(trace)) {
                intent.putExtra("STR_MSG_TRACE_ID", trace);
            }
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("STR_MSG_FROM_ID", from);
            }
            intent.setClass(context, TeenComicDetailActivity.class);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    /** The month ticket rank, pageSize rows a page, at the given tab (the two extras the page reads). */
    public static void openLastWeekComicMtRank(Activity activity, int pageSize, String tabKey) {
        Intent intent = new Intent(activity, LastWeekComicMtRankActivity.class);
        LastWeekComicMtRankActivity.Companion companion = LastWeekComicMtRankActivity.Companion;
        intent.putExtra(companion.getSizeKey(), pageSize);
        intent.putExtra(companion.getTabKey(), tabKey);
        activity.startActivity(intent);
    }

    public static void openUserLevel(Activity activity) {
        // The level page is reached through the generic view-action jump: a ViewAction named
        // user/level that carries the title. The activity is cast to ReportTarget for the from id,
        // so the caller must pass an activity that implements it, or the cast throws
        // ClassCastException.
        ActionParams params = new ActionParams();
        params.setTitle("我的等级");
        ViewAction action = new ViewAction("user/level", params, "");
        PubJumpType.INSTANCE.startToJump(activity, action, ((ReportTarget)activity).getFromId(""), "");
    }

    public static void openComicDetail(Context context, String comicId, int from) {
        // Unlike openComicDetailFull, from is set without a range check and no report object is
        // recorded.
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)) {
            Params params = new Params();
            params.setComicId(comicId);
            params.setFrom(from);
            openComicDetailWithParams(context, params);
        }
    }

    public static void openComicDetailByIds(Context context, String comicId, int from, String fromId) {
        // Chapter, trace and refer are null, and an empty string serves as both the report object
        // and the prize id. The caller's from is kept and is used when it is zero or more.
        openComicDetailFull(context, comicId, null, null, fromId, from, null, "", "");
    }

    public static void openComicDetailWithChapter(Context context, String comicId, String chapterId, String traceId, String fromId) {
        // from is -1, which openComicDetailFull treats as unset because it stores only values of
        // zero or more.
        openComicDetailFull(context, comicId, chapterId, traceId, fromId, -1, null, "", "");
    }

    /** The callers' form without a trace id. */
    public static void openComicDetailWithChapter(Context context, String comicId, String chapterId, String fromId) {
        openComicDetailWithChapter(context, comicId, chapterId, null, fromId);
    }

    public static void openComicDetailWithTrace(Context context, String comicId, String traceId, String fromId) {
        openComicDetailFull(context, comicId, null, traceId, fromId, -1, null, "", "");
    }

    public static void openComicDetailFull(Context context, String comicId, String chapterId, String traceId, String fromId, int from, String refer, Object reportPageObj, String prizeId) {
        // Each optional field is set on Params only when present: strings when non-empty, and from
        // when zero or more. For example openComicDetailWithTrace(ctx, "42", "t1", null) gives
        // Params with comic id 42 and trace id t1, and no from, chapter, refer or prize id.
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)) {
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
            if (!TextUtils.isEmpty(prizeId)) {
                params.setPrizeId(prizeId);
            }
            // The report object is recorded together with the trace id before the start. This runs
            // even when reportPageObj is an empty string, as the shorter variants pass.
            PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportPageObj, traceId);
            openComicDetailWithParams(context, params);
        }
    }

    public static void openComicDetailWithParams(Context context, Params params) {
        Intent intent = new Intent();
        // The whole Params object goes under one extra, so ComicDetailActivity reads every field
        // from it rather than from separate keys.
        intent.putExtra("STR_MSG_ACTIVITY_PARAMS", params);
        intent.setClass(context, ComicDetailActivity.class);
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void startComicFastRead(Activity activity, String comicId, String traceId, String fromId,
                                          String chapterId) {
        // Only the activity and the comic id are checked. The chapter, trace and from ids are put
        // as given, null included.
        if (activity != null && comicId != null) {
            Intent intent = new Intent(activity, ComicFastReadActivity.class);
            intent.putExtra("comic_id", comicId);
            intent.putExtra("chapter_id", chapterId);
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
            intent.putExtra("STR_MSG_FROM_ID", fromId);
            activity.startActivity(intent);
        }
    }

    public static void openComicSearch(Context activity) {
        // Goes through startActivityOfClass, so a non-activity context gets FLAG_ACTIVITY_NEW_TASK
        // and a null context opens nothing.
        JumpHelper.startActivityOfClass(activity, ComicSearchActivity.class);
    }

    public static void openComicSearchWithWord(Context activity, String hotWord) {
        // Unlike openComicSearch, this starts directly on the context, with no new-task flag and
        // no null check.
        Intent intent = new Intent(activity, ComicSearchActivity.class);
        intent.putExtra("search_default_word", hotWord);
        activity.startActivity(intent);
    }

    /**
     * 跳转到漫画搜索页
     *
     * @param activity     进入搜索的页面
     * @param defaultWord  默认搜索词
     * @param isAutoSearch 是否自动搜索
     */
    public static void openComicSearchAuto(Context activity, String defaultWord, boolean isAutoSearch) {
        Intent intent = new Intent(activity, ComicSearchActivity.class);
        intent.putExtra("search_default_word", defaultWord);
        intent.putExtra("auto_search", isAutoSearch);
        activity.startActivity(intent);
    }

    public static void openTagDetail(Context activity, String tagId, String comicId) {
        // An empty or null tag id opens nothing. The comic id is attached only when it is
        // non-empty.
        if (TextUtils.isEmpty(tagId)) return;
        Intent intent = new Intent(activity, TagDetailActivity.class);
        intent.putExtra("STR_TAG_ID", tagId);
        if (!TextUtils.isEmpty(comicId)) {
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
        }
        activity.startActivity(intent);
    }

    public static void openTagDetailSimple(Activity activity, String tagId) {
        JumpHelper.openTagDetailWithTab(activity, tagId, null);
    }

    public static void openTagDetailWithTab(Activity activity, String tagId, String tabId) {
        JumpHelper.openTagDetailWithSubTab(activity, tagId, tabId, null);
    }

    public static void openTagDetailWithSubTab(Activity activity, String tagId, String tabId, String subTabId) {
        // openTagDetailSimple and openTagDetailWithTab both end here with null tab values, which
        // the empty checks below leave out.
        if (TextUtils.isEmpty(tagId)) return;

        Intent intent = new Intent(activity, TagDetailActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", tagId);
        if (!TextUtils.isEmpty(tabId)) {
            intent.putExtra("TAB_KEY", tabId);
        }
        if (!TextUtils.isEmpty(subTabId)) {
            intent.putExtra("SUB_TAB_KEY", subTabId);
        }
        activity.startActivity(intent);
    }

    public static void openHomeComicMore(Context activity, String tabKey, String tabTitle, String channel, int channelSeq, String sourceId, int moduleSeq) {
        if (activity != null) {
            Intent intent = new Intent(activity, HomeComicMoreActivity.class);
            // Key and title are always put. Channel and module id are put only when non-empty, and
            // the two sequence numbers only when non-zero, so a sequence of 0 looks the same to
            // the target as no sequence at all.
            intent.putExtra("tab_key", tabKey);
            intent.putExtra("tab_title", tabTitle);
            if (!TextUtils.isEmpty(channel)) {
                intent.putExtra("channel", channel);
            }
            if (!TextUtils.isEmpty(sourceId)) {
                intent.putExtra("module_id", sourceId);
            }
            if (channelSeq != 0) {
                intent.putExtra("channel_seq", channelSeq);
            }
            if (moduleSeq != 0) {
                intent.putExtra("module_seq", moduleSeq);
            }
            activity.startActivity(intent);
        }
    }

    public static void openHomeVideoMore(Context activity, String tabKey, String tabTitle, String channel, int channelSeq, String sourceId, int moduleSeq, String type , int count) {
        if (activity != null) {
            // All arguments go unchanged to the companion's startActivity. openAnimationListMore
            // is the same call under another name.
            HomeVideoMoreActivity.Companion.startActivity(activity, tabKey, tabTitle, channel, channelSeq, sourceId, moduleSeq, type, count);
        }
    }

    public static void openNovelHomeMore(Context activity, String tabKey, String channel, int channelSeq, int moduleSeq) {
        if (activity != null) {
            Intent intent = new Intent(activity, NovelHomeMoreActivity.class);
            // Follows openHomeComicMore's rules: channel only when non-empty, sequences only when
            // non-zero. No title extra is sent.
            intent.putExtra("tab_key", tabKey);
            if (!TextUtils.isEmpty(channel)) {
                intent.putExtra("channel", channel);
            }
            if (channelSeq != 0) {
                intent.putExtra("channel_seq", channelSeq);
            }
            if (moduleSeq != 0) {
                intent.putExtra("module_seq", moduleSeq);
            }
            activity.startActivity(intent);
        }
    }

    public static void openNovelBookListMore(Context activity, String tabKey, int adDetailId) {
        if (activity != null) {
            Intent intent = new Intent(activity, NovelHomeBookListMoreActivity.class);
            intent.putExtra("tab_key", tabKey);
            // adDetailId is sent under resource_id, the same key that openNovelBookListDetail uses
            // for its page.
            intent.putExtra("resource_id", adDetailId);
            activity.startActivity(intent);
        }
    }
    public static void openNovelBookListDetail(Context activity, String tabKey, int adDetailId) {
        if (activity != null) {
            Intent intent = new Intent(activity, NovelHomeBookListDetailActivity.class);
            intent.putExtra("tab_key", tabKey);
            intent.putExtra("resource_id", adDetailId);
            activity.startActivity(intent);
        }
    }
    public static void openMainReorderToFront(Context activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // Brings an existing MainActivity forward rather than creating another one.
            // openMainClearTop has no flag of its own and calls this method.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }

    /** The callers' form: brings the main page back to the front of the task. */
    public static void openMainClearTop(Context activity) {
        openMainReorderToFront(activity);
    }

    public static void openMainHomeTab(Context activity, String tab) {
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // The tab id travels under home_page_tab_id. openHomeTab is this same call under
            // another name.
            intent.putExtra("home_page_tab_id", tab);
            activity.startActivity(intent);
        }
    }

    public static void openMainHomeTabWithMessage(Context activity, String tab, String message) {
        // A null offset is passed, so the offset extra is stored as null.
        JumpHelper.openMainHomeTabWithOffset(activity, tab, message, null);
    }

    public static void openMainHomeTabWithOffset(Context activity, String tab, String message, String offset) {
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("home_page_tab_id", tab);
            // All three extras are put as given, even when null, whereas openMainHomeTab sends
            // only the tab.
            intent.putExtra("H5_OPEN_HOME_TOAST_MSG", message);
            intent.putExtra("home_page_tab_offset", offset);
            activity.startActivity(intent);
        }
    }

    public static void openHomeTagManage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, HomeTagManageActivity.class));
        }
    }

    public static void openFeedRecommend(Context activity, String source, String source_id) {
        try {
            Intent intent = new Intent(activity, FeedRecommendActivity.class);
            // A null source becomes an empty default_topic, and source_id travels as trace_id. Any
            // exception while building or starting is caught and printed, so a null context or an
            // activity that cannot be resolved only logs a stack trace.
            intent.putExtra("default_topic", source == null ? "" : source);
            intent.putExtra("trace_id", source_id);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TopicDetailLauncher newTopicDetailLauncher(Context context, String topicId) {
        // Returns a builder. Nothing starts until launch is called on it.
        return new TopicDetailLauncher(context, topicId);
    }

    public static void openRankList(Activity activity, int rankId, Object reportRefObject, String from_id) {
        Intent intent = new Intent();
        // The id is an int under RANK_LIST_ID. The report object is recorded after the intent is
        // built but before the start.
        intent.putExtra("RANK_LIST_ID", rankId);
        intent.putExtra("STR_MSG_FROM_ID", from_id);
        intent.setClass(activity, RankListActivity.class);
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportRefObject, null);
        activity.startActivity(intent);
    }

    public static void openHotTopic(Context context, String tagId) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        intent.putExtra("STR_TAG_ID", tagId);
        context.startActivity(intent);
    }

    public static void openReadTicketCount(Activity activity, ReadTicketBuyIntercept intercept, int readCardType, String ef, String comicId, String chapterId, boolean isFromDownload, int toBuyCount) {
        // Delegates with -1 as the limit, so no FREE_LIMIT_COUNT is sent, and toBuyCount becomes
        // the not-enough count.
        startReadTicketCountChoose(activity, intercept, readCardType, ef, comicId, chapterId, isFromDownload, toBuyCount, -1);
    }

    public static void openPublish(Activity activity, PublishParams para) {
        // A logged-out user is sent to login, and the method returns without opening the publish
        // page.
        if (!LoginManager.instance.isLoggedIn()) {
            openLogin(activity);
            return;
        }
        Bundle bundle = new Bundle();
        // When publishing is not permitted, an error toast with the manager's message is shown,
        // yet the publish page still opens, with the empty bundle, so none of para's values reach
        // it. A null para also leaves the bundle empty when publishing is permitted.
        if (PublishPermissionManager.INSTANCE.canWearBox()) {
            if (para != null) {
                bundle = para.toBundle();
            }
        } else {
            ToastHelper.showErrorToast(PublishPermissionManager.INSTANCE.getPermissionMessage());
        }
        startPublishActivity(activity, bundle);
    }

    private static void startPublishActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, PublishActivity.class);
        // setFlags replaces any flags rather than adding to them. The result comes back to the
        // caller's onActivityResult with request code 257.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 257);
    }

    public static void openMothTicketWeex(Context context, String comicId, String from) {
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)) {
            // The context is cast to Activity, so a non-activity context throws
            // ClassCastException. The comic id is passed as a query-style string, e.g.
            // comic_id=123.
            Activity activity = (Activity) context;
            MothTicketWeexActivity.Companion.openMonthTicket(activity, from, "comic_id=" + comicId);
        }
    }

    public static void openSpecialGifts(Activity activity, int tabIndex) {
        // tabIndex becomes the tab query value, so 2 gives specialGifts.html?tab=2. The title is
        // empty.
        JumpHelper.openWebPage(activity, "https://m.comic.example/event/discountModules/specialGifts.html?tab=" + tabIndex, "");
    }

    public static void openScorePublishComic(Activity activity, String comicId, int score, int from) {
        // A comic score uses type 2 with no tag id. openScorePublishWithTag uses type 1 with the
        // caller's tag.
        startScorePublish(activity, comicId, 2, null, score, from);
    }

    public static void openScorePublishWithTag(Activity activity, String targetId, String tagId, int score, int from) {
        startScorePublish(activity, targetId, 1, tagId, score, from);
    }

    private static void startScorePublish(Activity activity, String targetId, int type, String tagId, int score, int from) {
        Intent intent = new Intent();
        // A logged-out user goes to login. The score page opens only for a logged-in user with a
        // non-null activity, and the tag id is put even when null.
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(activity);
        } else if (activity != null) {
            intent.putExtra("STR_SCORE_TARGET_ID", targetId);
            intent.putExtra("STR_SCORE_TYPE", type);
            intent.putExtra("STR_MSG_SCORE", score);
            intent.putExtra("STR_TAG_ID", tagId);
            intent.putExtra("STR_SCORE_FROM", from);
            intent.setClass(activity, ScorePublishActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openCommentListTarget11(Context context, String comicId, String commentId,
                                               boolean showSoftInput) {
        // Both the comic id and the comment id must be non-empty. This variant sends target type
        // 11 and STR_MSG_FROM 2. openCommentListTarget12 differs only in sending type 12 and from
        // 1.
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)
            && !StringFormatUtils.isEmptyOrNull(commentId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_TARGET_TYPE", 11);
            intent.putExtra("STR_MSG_TARGET_ID", comicId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showSoftInput);
            intent.putExtra("STR_MSG_FROM", 2);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openCommentListTarget12(Context context, String comicId, String commentId, boolean showSoftInput) {
        if (context != null && !StringFormatUtils.isEmptyOrNull(comicId)
            && !StringFormatUtils.isEmptyOrNull(commentId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showSoftInput);
            intent.putExtra("STR_MSG_TARGET_TYPE", 12);
            intent.putExtra("STR_MSG_TARGET_ID", comicId);
            intent.putExtra("STR_MSG_FROM", 1);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openCommentList(Context context, String targetId, String commentId, boolean showSoftInput,
                                       boolean isFanQa, String commentHint, String tagId, String comicId) {
        if (context != null && !StringFormatUtils.isEmptyOrNull(targetId)
            && !StringFormatUtils.isEmptyOrNull(commentId)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_TARGET_TYPE", 5);
            intent.putExtra("STR_MSG_TARGET_ID", targetId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showSoftInput);
            // When tagId is given, comicId is sent only alongside it. Without a tagId, a
            // ReportComicHost caller supplies both ids instead, and a non-host caller sends neither.
            if (!StringFormatUtils.isEmptyOrNull(tagId)) {
                intent.putExtra("STR_TAG_ID", tagId);
                if (!StringFormatUtils.isEmptyOrNull(comicId)) {
                    intent.putExtra("STR_MSG_COMIC_ID", comicId);
                }
            } else if (context instanceof ReportComicHost) {
                ReportComicHost host = ((ReportComicHost) context);
                intent.putExtra("STR_MSG_COMIC_ID", host.getReportComicId());
                intent.putExtra("STR_TAG_ID", host.getTagId());
            }
            // The fan question flag and its hint are added only when isFanQa is true. A hint given
            // without the flag is dropped.
            if (isFanQa) {
                intent.putExtra("is_fan_qa", true);
                if (!StringFormatUtils.isEmptyOrNull(commentHint)) {
                    intent.putExtra("comment_hint", commentHint);
                }
            }
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openCommentListWithSource(Context context, String commentId, boolean showSoftInput,
                                                 int commentType, String comicId, String source) {
        // Only the context is checked. All values are put as given, and the caller chooses the
        // target type.
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_SHOW_SOFT_INPUT", showSoftInput);
            intent.putExtra("STR_MSG_TARGET_TYPE", commentType);
            intent.putExtra("STR_MSG_TARGET_ID", comicId);
            intent.putExtra("STR_MSG_SHOW_SOURCE", source);
            intent.setClass(context, CommentListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openTopicCommentDetail(Context context, int targetType, String targetId, String topicId,
                                              String commentId) {
        if (context != null) {
            // The topic id and the target type are always put. The comment and target ids are put
            // only when non-empty.
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            if (!StringFormatUtils.isEmptyOrNull(commentId)) {
                intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            }
            intent.putExtra("STR_MSG_TARGET_TYPE", targetType);
            if (!StringFormatUtils.isEmptyOrNull(targetId)) {
                intent.putExtra("STR_MSG_TARGET_ID", targetId);
            }
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openReportTopic(Context context, String topicId, String commentId) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            // Url and title are read from LocalCache each time this runs. When no report url is
            // cached, nothing opens.
            String reportUrl = ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("REPORT_H5_URL");
            String reportTitle = ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("PREPORT_H5_TITLE");
            if (reportUrl != null) {
                // The parts are joined with & only. With topic 7 and no comment id, the url
                // becomes the cached url followed by &type=topic&id=7&comment_id=0, since an empty
                // comment id is sent as 0.
                intent.putExtra("STR_MSG_EVENT_URL", new StringBuffer(reportUrl).append("&type=topic")
                    .append("&id=").append(topicId).append("&comment_id=").append(StringFormatUtils.isEmptyOrNull(commentId) ? "0"
                        : commentId).toString());
                intent.putExtra("STR_MSG_EVENT_TITLE", reportTitle);
                context.startActivity(intent);
            }
        }
    }

    @Deprecated
    public static void openReportTag(Context context, String tagId) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String reportUrl = ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("REPORT_H5_URL");
            String reportTitle = ServiceLocator.INSTANCE.getService(LocalCache.class).getValue("PREPORT_H5_TITLE");
            if (reportUrl != null) {
                // The same report page as openReportTopic, with type=tag and no comment id: the
                // cached url followed by &type=tag&id= and the tag id.
                intent.putExtra("STR_MSG_EVENT_URL",
                    new StringBuffer(reportUrl).append("&type=tag").append("&id=").append(tagId).toString
                        ());
                intent.putExtra("STR_MSG_EVENT_TITLE", reportTitle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 阅读卡数量选择界面
     *
     * @param activity
     * @param isFromDownload 是否从下载进入
     */
    public static void startReadTicketCountChoose(Activity activity, ReadTicketBuyIntercept intercept,
                                                  int readCardType, String ef, String comicId, String chapterId,
                                                  boolean isFromDownload, int notEnoughCount, int limitCount) {
        try {
            // The intercept object goes in as an extra, and ef travels as DQ_RECHARGE_SOURCE. Any
            // exception while starting, such as from a null activity, is caught and printed, so
            // the caller carries on.
            Intent intent = new Intent(activity, ReadTicketCountChooseActivity.class);
            intent.putExtra("ReadTicketBuyIntercept", intercept);
            intent.putExtra("read_ticket_type", readCardType);
            intent.putExtra("DQ_RECHARGE_SOURCE", ef);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            // FREE_LIMIT_COUNT is sent only for a positive limit. Both the -1 from
            // openReadTicketCount and 0 leave it out.
            if (limitCount > 0) {
                intent.putExtra("FREE_LIMIT_COUNT", limitCount);
            }
            intent.putExtra("is_from_download", isFromDownload);
            intent.putExtra("not_enough_count", notEnoughCount);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开阅读卡选择购买界面
     *
     * @param activity
     */
    public static void openReadTicketSelect(Activity activity, String comicId, String chapterId, @NotNull String dqReportFrom) {
        // Only logged-in users reach the selection page. The start is wrapped, so an exception is
        // printed instead of thrown.
        if (!LoginManager.instance.isLoggedIn()) {
            openLogin(activity);
        } else {
            try {
                Intent intent = new Intent(activity, ReadTicketSelectActivity.class);
                intent.putExtra("STR_MSG_COMIC_ID", comicId);
                intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
                intent.putExtra("DQ_RECHARGE_SOURCE", dqReportFrom);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openReadTicketSelectFull(Activity activity, String comicId, String chapterId, boolean showAll, boolean showBorrow, @NotNull String dqReportFrom) {
        // Unlike openReadTicketSelect, this does no login check, and it adds the two display flags
        // isShowAll and isShowBorrow.
        try {
            Intent intent = new Intent(activity, ReadTicketSelectActivity.class);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            intent.putExtra("isShowAll", showAll);
            intent.putExtra("isShowBorrow", showBorrow);
            intent.putExtra("DQ_RECHARGE_SOURCE", dqReportFrom);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开购买月票配置界面
     *
     * @param activity
     */
    public static void openBuyMonthTicket(Activity activity, String source) {
        Intent intent = new Intent();
        // A logged-out user goes to login. Otherwise the buy page opens with the source string,
        // which openUserMonthTicket passes as null.
        if (!LoginManager.instance.isLoggedIn()) {
            openLogin(activity);
        } else {
            intent.setClass(activity, BuyMonthTicketActivity.class);
            intent.putExtra("STR_MSG_BUY_SOURCE", source);
            JumpHelper.startActivitySafely(activity, intent);
        }
    }

    public static void openBuyMonthTicketFrom(Context context, int payFrom, String comicId, String chapterId) {
        Intent intent = new Intent();
        // The same login gate as openBuyMonthTicket, but the page gets the pay origin code and the
        // comic and chapter ids instead of a source string.
        if (!LoginManager.instance.isLoggedIn()) {
            openLogin(context);
        } else if (context != null) {
            intent.setClass(context, BuyMonthTicketActivity.class);
            intent.putExtra("YP_PAY_FROM", payFrom);
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    /**
     * 打开YouZanWeb界面
     *
     * @param context
     */
    public static void openYouzanPage(Context context, String url, String title) {
        Intent intent = new Intent();
        // The page's own title and url keys are used here rather than the STR_MSG_EVENT keys the
        // web openers share.
        intent.setClass(context, YouzanActivity.class);
        intent.putExtra("YOUZAN_PAGE_TITLE", title);
        intent.putExtra("YOUZAN_PAGE_URL", url);
        JumpHelper.startActivitySafely(context, intent);
    }

    /**
     * 打开 WebActivity
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void openWebPage(Context activity, String url, String title) {
        if (activity != null) {
            // Packs url and title into a bundle and reuses openWebFromBundle, which adds the
            // caller's refer and context id and drops empty values.
            Bundle bundle = new Bundle();
            bundle.putString("STR_MSG_EVENT_URL", url);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            openWebFromBundle(activity, bundle);
        }
    }

    /**
     * 打开全屏的 WebActivity
     */
    public static void openWebPageFullscreen(Context activity, String url, String title) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("STR_MSG_EVENT_URL", url);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            bundle.putString("STR_MSG_EVENT_TITLE", title);
            // ACTIVITY_FULLSCREEN set true is the only difference from openWebPage.
            // openWebFromBundle copies it onto the intent.
            bundle.putBoolean("ACTIVITY_FULLSCREEN", true);
            openWebFromBundle(activity, bundle);
        }
    }

    public static void openWebPageWithShare(Context context, String url, String title, boolean hideShareBtn) {
        if (context != null) {
            // Starts WebActivity directly instead of going through openWebFromBundle, so no refer
            // or context id is attached. The share-button flag is the caller's choice.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            intent.putExtra("IS_HIDE_SHAREBTN", hideShareBtn);
            context.startActivity(intent);
        }
    }

    public static void openWeexPage(Context context, String page, String weexAction, String params) {
        // The SDK level is read once and decides between the Weex page and its web fallback.
        int sdk = Build.VERSION.SDK_INT;
        // API 24 及 19 以下不走 Weex，改为打开对应的 H5 页面
        if (sdk == 24 || sdk <= 19) {
            try {
                // The config is looked up twice, once for the check and once for the url. A null
                // anywhere in the chain before the H5 config raises NullPointerException, which is
                // caught and printed, so nothing opens. A null H5 config also opens nothing.
                if (WeexInitManager.INSTANCE.getWeexConfig(weexAction).getFirst().getH5Config() != null) {
                    String url = WeexInitManager.INSTANCE.getWeexConfig(weexAction).getFirst().getH5Config().getUrl();
                    if (!TextUtils.isEmpty(params)) {
                        // A timestamp query value is appended to each fallback url. Params id=5
                        // give url?id=5&time=<current ms>, and with no params the result is
                        // url?time=<current ms>. page serves as the title.
                        openWebPage(context, url + "?" + params + "&time=" + System.currentTimeMillis(), page);
                    } else {
                        openWebPage(context, url + "?time=" + System.currentTimeMillis(), page);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // The Weex path puts params as given, even when null, and always sets WEEX_LOAD_LOCAL
            // true.
            Intent intent = new Intent(context, WeexImplActivity.class);
            intent.putExtra("WEEX_ACTION", weexAction);
            intent.putExtra("WEEX_LOAD_LOCAL", true);
            intent.putExtra("WEEX_TITLE", page);
            intent.putExtra("WEEX_PARAMS", params);
            context.startActivity(intent);
        }
    }

    public static void openWebFromBundle(Context context, Bundle bundle) {
        // Reads the url, title and exposure report from the bundle with empty defaults, then takes
        // refer and context id from the caller rather than from the bundle.
        Intent intent = new Intent(context, WebActivity.class);
        boolean fullscreen = bundle.getBoolean("ACTIVITY_FULLSCREEN");
        String refer = "";
        String url = bundle.getString("STR_MSG_EVENT_URL", "");
        String title = bundle.getString("STR_MSG_EVENT_TITLE", "");
        String expReport = bundle.getString("STR_MSG_EXP_REPORT", "");
        bundle.getString("refer", "");
        bundle.getString("context_id", "");
        String contextId;
        // A ReportTarget caller supplies its page id as refer and its own context id. Any other
        // activity gives its local class name as context id and no refer, and a plain context
        // gives neither.
        if (context instanceof ReportTarget) {
            refer = ((ReportTarget) context).getReportPageId();
            contextId = ((ReportTarget) context).getReportContextId();
        } else {
            contextId = context instanceof Activity ? ((Activity) context).getLocalClassName() : "";
        }

        intent.putExtra("ACTIVITY_FULLSCREEN", fullscreen);
        // putIfNotEmpty drops empty values, so a bundle without a url starts WebActivity with no
        // url extra at all. The fullscreen flag is always put, and is false when the bundle lacks
        // it.
        putIfNotEmpty("STR_MSG_EVENT_URL", url, intent);
        putIfNotEmpty("STR_MSG_EVENT_TITLE", title, intent);
        putIfNotEmpty("STR_MSG_EXP_REPORT", expReport, intent);
        putIfNotEmpty("refer", refer, intent);
        putIfNotEmpty("context_id", contextId, intent);
        context.startActivity(intent);
    }

    /**
     * 动态化 WeexActivity
     *
     * @param context Activity 上下文
     * @param bundle  页面参数
     */
    public static void openWeexFromBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WeexImplActivity.class);
        // Every string is read with an empty default, so a missing key ends up as an empty value
        // that putIfNotEmpty leaves out.
        String url = bundle.getString("WEEX_URL", "");
        String htmlUrl = bundle.getString("WEEX_HTML_URL", "");
        String action = bundle.getString("WEEX_ACTION", "");
        String title = bundle.getString("STR_MSG_EVENT_TITLE", "");
        String expReport = bundle.getString("STR_MSG_EXP_REPORT", "");
        String params = bundle.getString("WEEX_PARAMS", "");
        String contextId = "";
        String refer = "";
        // A ReportTarget caller gives refer and context id directly. For any other activity both
        // are taken from the params string, with the local class name as the fallback context id;
        // params refer=home&context_id=c1 give refer home and context id c1. A plain context sends
        // neither.
        if (context instanceof ReportTarget) {
            refer = ((ReportTarget) context).getReportPageId();
            contextId = ((ReportTarget) context).getReportContextId();
        } else if (context instanceof Activity) {
            if (TextUtils.isEmpty(contextId)) {
                contextId = extractQueryParam(params, "context_id");
            }
            if (TextUtils.isEmpty(contextId)) {
                contextId = ((Activity) context).getLocalClassName();
            }
            if (TextUtils.isEmpty(refer)) {
                refer = extractQueryParam(params, "refer");
            }
        }

        putIfNotEmpty("WEEX_URL", url, intent);
        putIfNotEmpty("WEEX_HTML_URL", htmlUrl, intent);
        putIfNotEmpty("WEEX_ACTION", action, intent);
        putIfNotEmpty("STR_MSG_EVENT_TITLE", title, intent);
        putIfNotEmpty("STR_MSG_EXP_REPORT", expReport, intent);
        putIfNotEmpty("refer", refer, intent);
        putIfNotEmpty("context_id", contextId, intent);
        putIfNotEmpty("WEEX_PARAMS", params, intent);
        // The two booleans are always written, and are false when the bundle lacks them.
        intent.putExtra("WEEX_LOAD_LOCAL", bundle.getBoolean("WEEX_LOAD_LOCAL", false));
        intent.putExtra("ACTIVITY_FULLSCREEN", bundle.getBoolean("ACTIVITY_FULLSCREEN", false));

        context.startActivity(intent);
    }

    /**
     * Null and empty strings are both skipped, so the receiving screen sees a missing extra, never
     * an empty one.
     */
    private static void putIfNotEmpty(String key, String value, Intent intent){
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    public static void startActivityOfClass(Context context, Class<?> clazz) {
        if (context != null) {
            // An activity context can start another activity in its own task. Any other context,
            // such as the application context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws on
            // the start.
            if (context instanceof Activity) {
                context.startActivity(new Intent().setClass(context, clazz));
            } else {
                Intent intent = new Intent(context, clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Guards only against a null context. Exceptions from startActivity itself still propagate
        // to the caller.
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 从weex参数中获取指定key的value
     *
     * @param params
     * @param key
     * @return
     */
    private static String extractQueryParam(String params, String key) {
        // Returns an empty string when params or key is empty, when key= does not occur in params,
        // or when no &-separated pair starts with it.
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(key)) {
            return "";
        }
        if (!params.contains(key + "=")) {
            return "";
        }
        // The contains check can also match inside a longer key, such as my_refer= when looking
        // for refer, so the split and startsWith decide. For a=1&refer=home the pair refer=home
        // matches and substring(6) returns home. Only the first match counts, and the value comes
        // back undecoded.
        String[] keyValuePairs = params.split("&");
        for (String pair : keyValuePairs) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    /**
     * 打开多 Tab 的 WebActivity
     *
     * @param activity   在哪个页面内跳转
     * @param urlConfigs 各 Tab 的配置
     * @param tabKey     默认选中的 Tab
     */
    public static void openWebTabs(Context activity, ArrayList<UrlConfig.Config> urlConfigs, String tabKey) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            // The config list is stored as a Serializable under KEY_CONFIG_LIST. The default tab
            // key is added only when non-empty, so a null key means no KEY_TAB_KEY.
            bundle.putSerializable("KEY_CONFIG_LIST", urlConfigs);
            if (!TextUtils.isEmpty(tabKey)) {
                bundle.putString("KEY_TAB_KEY", tabKey);
            }
            Intent intent = new Intent(activity, WebTabActivity.class);
            String refer = "";
            String contextId = "";
            // Refer and context id follow the same caller rules as openWebFromBundle, and empty
            // ones are left out.
            if (activity instanceof ReportTarget) {
                refer = ((ReportTarget) activity).getReportPageId();
                contextId = ((ReportTarget) activity).getReportContextId();
            } else {
                if (activity instanceof Activity) {
                    contextId = ((Activity) activity).getLocalClassName();
                }
            }
            intent.putExtras(bundle);
            putIfNotEmpty("refer", refer, intent);
            putIfNotEmpty("context_id", contextId, intent);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开漫画列表页
     *
     * @param activity
     * @param url
     * @param source
     */
    public static void openComicMoreList(Activity activity, String url, String source) {
        Intent intent = new Intent();
        // The url travels as the category key. An empty or null source is replaced by a fixed
        // default title.
        intent.putExtra("COMIC_LIST_CATEGORY_KEY", url);
        intent.putExtra("COMIC_LIST_CATEGORY_TITLE", StringFormatUtils.isEmptyOrNull(source)
            ? "星河漫画" : source);
        intent.setClass(activity, ComicMoreListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 防止重复点击，两次点击间隔需超过 1 秒
     */
    public static boolean allowClick() {
        // A click within 1000 ms of the last allowed one is refused without updating
        // lastClickTime, so the window counts from the last accepted click. The first call always
        // passes against the initial 0. Accepted at 5000, a click at 5800 gives 800 and false, and
        // one at 6001 gives 1001 and true, storing 6001.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public static void loginForResult(Activity context, int requestCode) {
        // The login result is delivered to the activity's onActivityResult with the given request
        // code.
        LoginManager.instance.startLoginForResult(context, requestCode);
    }

    /**
     * Holds optional values for the publish page. Callers set its public fields directly, and
     * openPublish turns them into extras through toBundle.
     */
    public static class PublishParams {
        @Nullable
        public String newVideoPath;
        @Nullable
        public Integer originalTopic;
        @Nullable
        public String tags;
        @Nullable
        public String tagId;
        @Nullable
        public String tagTitle;
        @Nullable
        public String comicId;
        @Nullable
        public String publishPostSource;
        @Nullable
        public String defaultImagePath;
        public String publishTopicId;
        @Nullable
        public String pageModId = "default";
        public boolean isArticle = false;
        /**
         * -1 marks no draft. The id is sent only for articles, and as a string.
         */
        public long articleDraftId = -1L;
        public boolean isShortComic = false;
        public boolean isLordeRio = false;

        protected Bundle toBundle() {
            Bundle bundle = new Bundle();
            // Fields are added only when set. newVideoPath must be non-empty, while the other
            // strings need only be non-null, so an empty tag or comic id still gets through.
            if (originalTopic != null) {
                bundle.putInt("INT_ORIGINAL_TOPIC", originalTopic);
            }
            if (!StringFormatUtils.isEmptyOrNull(newVideoPath)) {
                bundle.putString("STR_NEW_VIDEO_PATH", newVideoPath);
            }
            if (tags != null) {
                bundle.putString("STR_TAGS", tags);
            }
            if (tagId != null) {
                bundle.putString("STR_TAG_ID", tagId);
            }
            if (tagTitle != null) {
                bundle.putString("STR_TAG_TITLE", tagTitle);
            }
            if (comicId != null) {
                bundle.putString("STR_MSG_COMIC_ID", comicId);
            }
            if (publishPostSource != null) {
                bundle.putString("PUBLISH_POST_SOURCE", publishPostSource);
            }
            if (defaultImagePath != null) {
                bundle.putString("DEFAULT_IMAGE_PATH", defaultImagePath);
            }
            if (pageModId != null) {
                bundle.putString("PAGE_MOD_ID", pageModId);
            }
            // The three type flags are always written. PUBLISH_TOPIC_ID goes in when the post is
            // an article or a short comic, and ARTICLE_DRAFT_ID goes in as text such as "-1" only
            // for articles.
            bundle.putBoolean("is_article", isArticle);
            if (isArticle) {
                bundle.putString("ARTICLE_DRAFT_ID", "" + articleDraftId);
                bundle.putString("PUBLISH_TOPIC_ID", publishTopicId);
            }
            bundle.putBoolean("is_short_comic", isShortComic);
            if (isShortComic) {
                bundle.putString("PUBLISH_TOPIC_ID", publishTopicId);
            }
            // isLordeRio is sent under the is_fan_club key.
            bundle.putBoolean("is_fan_club", isLordeRio);
            return bundle;
        }
    }

    /**
     * Collects optional topic page options through chained setters, each returning this, then
     * starts TopicDetailActivity in launch. Fields left at their defaults are not sent.
     */
    public static class TopicDetailLauncher {
        private final Context context;
        private final String topicId;
        private String commentId;
        /**
         * -1 means unset. Only 0 asks for the source to be hidden.
         */
        private int hideSourceFlag = -1;
        private boolean scrollToComment = false;
        private String tagId;

        private String traceId;

        private boolean fanQa = false;
        /**
         * -1 means unset. launch sends the target type only when it is zero or more.
         */
        private int targetType = -1;

        public TopicDetailLauncher(Context context, String topicId) {
            this.context = context;
            this.topicId = topicId;
        }

        public TopicDetailLauncher setCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }

        public TopicDetailLauncher setHideSource(int hideSource) {
            this.hideSourceFlag = hideSource;
            return this;
        }

        public TopicDetailLauncher setScrollToComment(boolean scrollToComment) {
            this.scrollToComment = scrollToComment;
            return this;
        }

        public TopicDetailLauncher setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public TopicDetailLauncher setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public TopicDetailLauncher setFanQa(boolean fanQa) {
            this.fanQa = fanQa;
            return this;
        }

        public TopicDetailLauncher setTargetType(int targetType) {
            this.targetType = targetType;
            return this;
        }

        public void launch() {
            // Opens nothing when the context is null or the topic id is empty.
            if (context != null && !StringFormatUtils.isEmptyOrNull(topicId)) {
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_TOPIC_ID", topicId);
                if (!StringFormatUtils.isEmptyOrNull(commentId)) {
                    intent.putExtra("STR_MSG_COMMENT_ID", commentId);
                }
                // The source is hidden when hideSourceFlag is 0, and also whenever the caller is
                // ChapterTopicListActivity, whatever the flag says.
                if (hideSourceFlag == 0 || isInChapterTopicList(context)) {
                    intent.putExtra("STR_MSG_TOPIC_HIDE_SOURCE", true);
                }
                // An explicit tagId wins, and then no comic id is sent. Only when it is empty does
                // a ReportComicHost caller supply both its comic id and its tag id.
                if (!StringFormatUtils.isEmptyOrNull(tagId)) {
                    intent.putExtra("STR_TAG_ID", tagId);
                } else if (context instanceof ReportComicHost) {
                    intent.putExtra("STR_MSG_COMIC_ID", ((ReportComicHost) context).getReportComicId());
                    intent.putExtra("STR_TAG_ID", ((ReportComicHost) context).getTagId());
                }
                if (scrollToComment) {
                    intent.putExtra("STR_MSG_TOPIC_SCROLLTO_COMMENT", true);
                }
                if (!TextUtils.isEmpty(traceId)) {
                    // The trace id uses key_trace_id here, not the STR_MSG_TRACE_ID key the other
                    // openers use.
                    intent.putExtra("key_trace_id", traceId);
                }
                if (fanQa) {
                    intent.putExtra("is_fan_qa", true);
                }
                if (targetType >= 0) {
                    intent.putExtra("STR_MSG_TARGET_TYPE", targetType);
                }
                intent.setClass(context, TopicDetailActivity.class);
                context.startActivity(intent);
            }
        }
    }

    private static boolean isInChapterTopicList(Context context) {
        // Used by launch to hide the topic source when the topic is opened from the chapter topic
        // list.
        return context instanceof ChapterTopicListActivity;
    }

    public static void openVideoTab(Context context, String sourceId, String fromId) {
        if (context == null) return;
        String goTarget;
        // With feed open state 2 the target is GO_GROUND at once. Otherwise the jump is dropped
        // while the app is in the background, and in the foreground the target is the home page.
        final int wsFeedOpenOption = AppPreferences.getVideoFeedOpenState();
        if (wsFeedOpenOption == 2) {
            goTarget = "GO_GROUND";
        } else {
            if (LifecycleMonitor.isInBackground) {
                LogsManager.debug("UIHelper", "showVideoTab:return isBackToGround is true");
                return;
            }
            goTarget = "GO_HOME_PAGE";
        }
        LogsManager.debug("UIHelper", "showVideoTab:go to name:" + goTarget);
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra(goTarget, true);
        // GO_GROUND is stored true in preferences on both branches, even when the intent targets
        // GO_HOME_PAGE.
        AppPreferences.putPreference("GO_GROUND", true);
        // The source and from ids are added only when non-empty. openVideoTab(context) and
        // openVideoTabSimple pass null for one or both.
        if (!TextUtils.isEmpty(sourceId)) {
            intent.putExtra("VIDEO_TAB_FEED_ID", sourceId);
        }
        if (!TextUtils.isEmpty(fromId)) {
            intent.putExtra("VIDEO_TAB_FROM_ID", fromId);
        }
        JumpHelper.startActivitySafely(context, intent);
    }

    public static void openHomeGround(Context context, String newTab) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_HOME_GROUND", true);
            // The caller names the preference key to set true. openHomeGroundFollow is this same
            // call with GO_GROUND_FOLLOW fixed.
            AppPreferences.putPreference(newTab, true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openHomeGroundFollow(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("GO_HOME_GROUND", true);
            AppPreferences.putPreference("GO_GROUND_FOLLOW", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openUserCard(Context context, String userId) {
        // An empty tab is passed, so TAB_KEY is sent as an empty string.
        openUserCardWithTab(context, userId, "");
    }

    public static void openUserCenter(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // The extra and the preference share the GO_USER_CENTER key, as in the shelf openers.
            intent.putExtra("GO_USER_CENTER", true);
            AppPreferences.putPreference("GO_USER_CENTER", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    public static void openUserCardWithTab(Context context, String userId, String tab) {
        // A blank user id opens nothing. The target class comes from routeMap under key_user_card,
        // so that route must be registered first.
        if (StringFormatUtils.isBlank(userId)) {
            return;
        }
        if (context != null) {
            Intent intent = new Intent(context, routeMap.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", userId);
            intent.putExtra("TAB_KEY", tab);
            // A non-activity context gets FLAG_ACTIVITY_NEW_TASK, added to any flags already set,
            // as startActivityOfClass does.
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    public static void openUserCardWithSubTab(Context context, String userId, String tabId, String subTabId) {
        if (StringFormatUtils.isBlank(userId)) {
            return;
        }
        if (context != null) {
            // The same route lookup as openUserCardWithTab, with both the tab and the sub-tab put
            // as given.
            Intent intent = new Intent(context, routeMap.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", userId);
            intent.putExtra("TAB_KEY", tabId);
            intent.putExtra("SUB_TAB_KEY", subTabId);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    public static void openUserCardDefault(Context context, String userId) {
        if (StringFormatUtils.isBlank(userId)) {
            return;
        }
        if (context != null) {
            Intent intent = new Intent(context, routeMap.get("key_user_card"));
            intent.putExtra("V_HOST_QQ", userId);
            // Fixed tab 1 and sub-tab 2.
            intent.putExtra("TAB_KEY", "1");
            intent.putExtra("SUB_TAB_KEY", "2");
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void openUserCardShort(Activity activity, String userId) {
        openUserCard(activity, userId);
    }

    public static void registerRoute(String key, Class clazz) {
        // Replaces any class already stored under the key. The user-card openers read
        // key_user_card.
        routeMap.put(key, clazz);
    }

    public static void openVideoTabSimple(Context context, String trace) {
        openVideoTab(context, null, trace);
    }

    public static void openVideoDetail(Activity activity, TVKVideoDetailActivity.Params params) {
        // Nothing opens for null params or an empty cartoon id. As in openComicDetailWithParams,
        // the Params object travels whole under STR_MSG_ACTIVITY_PARAMS.
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(params.cartoonId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_ACTIVITY_PARAMS", params);
        intent.setClass(activity, TVKVideoDetailActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
    }

    private static void buildVideoParamsAndOpen(Activity activity, String cartoonId, String vid, long startTime,
                                                String from, String fromId, int cartoonType) {
        // Each video opener here ends in this method with standardHistory set true. Only the start
        // time and the cartoon type vary by caller.
        TVKVideoDetailActivity.Params params = new TVKVideoDetailActivity.Params();
        params.standardHistory = true;
        params.startTime = startTime;
        params.from = from;
        params.fromId = fromId;
        params.vid = vid;
        params.cartoonId = cartoonId;
        params.cartoonType = cartoonType;
        openVideoDetail(activity, params);
    }

    public static void openVideoDetailFromStart(Activity activity, String cartoonId, String vid, String from,
                                                String fromId) {
        // Start time 0 with cartoon type 1. openCartoonPlayer uses this method.
        buildVideoParamsAndOpen(activity, cartoonId, vid, 0L, from, fromId, 1);
    }

    public static void openVideoDetailWithStartTime(Activity activity, String cartoonId, String vid, String from,
                                                    String fromId, long startTime) {
        // Cartoon type 2 with the given start time. openVideoDetailDefault passes 0, so it differs
        // from openVideoDetailFromStart only in the type.
        buildVideoParamsAndOpen(activity, cartoonId, vid, startTime, from, fromId, 2);
    }

    public static void openVideoDetailDefault(Activity activity, String cartoonId, String vid, String from,
                                              String fromId) {
        openVideoDetailWithStartTime(activity, cartoonId, vid, from, fromId, 0L);
    }

    /** The home page's tab given by its id (the callers' form of openMainHomeTab). */
    public static void openHomeTab(Context context, String tabId) {
        openMainHomeTab(context, tabId);
    }

    /** The main screen's comic home page. */
    public static void openComicHomeTab(Context context) {
        if (context != null) {
            // Unlike the shelf openers, no preference is written here. Only the GO_HOME_PAGE extra
            // is sent.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("GO_HOME_PAGE", true);
            JumpHelper.startActivitySafely(context, intent);
        }
    }

    /** The main screen's ground page at the tab whose preference key is given (GO_GROUND_FOLLOW, ...). */
    public static void openMainWithAction(Context context, String action) {
        openHomeGround(context, action);
    }

    public static void openVideoTab(Context context) {
        openVideoTab(context, null, null);
    }

    public static void openYouzan(Context context, String url) {
        openYouzanPage(context, url, null);
    }

    public static void openWebView(Context context, Bundle bundle) {
        // openWebView and openWeexActivity pass the caller's bundle through unchanged.
        openWebFromBundle(context, bundle);
    }

    public static void openWeexActivity(Context context, Bundle bundle) {
        openWeexFromBundle(context, bundle);
    }

    public static void openWeexWithParams(Context context, String title, String weexAction, String params) {
        // title becomes openWeexPage's page argument, which serves as the title on both the Weex
        // and the web branch.
        openWeexPage(context, title, weexAction, params);
    }

    public static void openAnimationListMore(Context context, String tabKey, String title, String channel, int channelSeq,
                                             String moduleId, int moduleSeq, String pageType, int spanCount) {
        openHomeVideoMore(context, tabKey, title, channel, channelSeq, moduleId, moduleSeq, pageType, spanCount);
    }

    /** An animation from its start (cartoon type 1). */
    public static void openCartoonPlayer(Activity activity, String cartoonId, String vid, String from, String fromId) {
        openVideoDetailFromStart(activity, cartoonId, vid, from, fromId);
    }

    /** An AGC animation from the given offset (cartoon type 2). */
    public static void openAGCAnimationPlayer(Activity activity, String cartoonId, String vid, String from, String fromId,
                                              long offset) {
        openVideoDetailWithStartTime(activity, cartoonId, vid, from, fromId, offset);
    }

    public static void openBrivaNexBookshelf(Context context) {
        openInteractiveBookshelf(context);
    }

    public static void openAnimationBookshelf(Context context) {
        openCartoonShelfTab(context);
    }

    /** The comic drama shelf: openCartoonBookshelf sets its GO_COMIC_DRAMA_BOOKSHELF flag. */
    public static void openComicDramaBookshelf(Context context) {
        openCartoonBookshelf(context);
    }

    /** The search page for a word, searching at once when isAutoSearch. */
    public static void openSearchResult(Context context, String word, boolean isAutoSearch) {
        openComicSearchAuto(context, word, isAutoSearch);
    }

    public static void openUserIndex(Context context) {
        openUserCenter(context);
    }

    public static void openSystemMessage(Activity activity, String msgId) {
        // Keeps openMessageDetail's login gate.
        openMessageDetail(activity, msgId);
    }

    public static void openDownloadPage(Context context) {
        // startActivityOfClass handles a null or non-activity context, here and in
        // openMessageCenter.
        startActivityOfClass(context, MyDownloadActivity.class);
    }

    public static void openMessageCenter(Context context) {
        startActivityOfClass(context, MyMessageActivity.class);
    }

    public static void openPhoneNumberChange(Context context) {
        PhoneBindActivity.start(context);
    }

    public static void openUserMonthTicket(Activity activity) {
        openBuyMonthTicket(activity, null);
    }

    public static void openUserCard(Context context, String userId, String tab, String subTab) {
        openUserCardWithSubTab(context, userId, tab, subTab);
    }

    /**
     * The welfare pages: tabs over every welfare config when one is set, else the wait page. The
     * module id is recorded on the page object as its last module.
     */
    public static void openWelfare(Activity activity, Object pageObj, String modId) {
        // The module id is stored before the config check, so it is set even when the wait page
        // opens. A null tab key means no KEY_TAB_KEY is sent.
        PageParamsUtil.setLastModId(pageObj, modId);
        if (WelfareConfigManager.INSTANCE.hasWelfareConfig()) {
            openWebTabs(activity, WelfareConfigManager.INSTANCE.getAllConfigs(), null);
        } else {
            openWebPage(activity, WelfareConfigManager.INSTANCE.getWaitPageConfig().url, "");
        }
    }

    /** A topic; the report object is recorded on the current page first. */
    public static void openTopic(Activity activity, String topicId, String tagId, String refer, String peanut,
                                 boolean scrollToComment, Object reportObj, String commentId, boolean fanQa) {
        // Only the tag id, comment id, scroll flag and fan flag reach the launcher. Hide-source,
        // trace id and target type stay at their defaults.
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportObj, null);
        newTopicDetailLauncher(activity, topicId)
                .setTagId(tagId)
                .setCommentId(commentId)
                .setScrollToComment(scrollToComment)
                .setFanQa(fanQa)
                .launch();
    }

    /** A topic's comment page; the report object is recorded on the current page first. */
    public static void openCommentDetail(Activity activity, String fromId, String topicId, String commentId,
                                         String refer, String peanut, Object reportObj) {
        // All three ids are put as given, even when null. Nothing opens for a null activity.
        if (activity != null) {
            PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportObj, null);
            Intent intent = new Intent(activity, TopicCommentDetailActivity.class);
            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            intent.putExtra("STR_MSG_COMMENT_ID", commentId);
            intent.putExtra("STR_MSG_FROM_ID", fromId);
            activity.startActivity(intent);
        }
    }

    /** A topic's gift list: the gift centre (GiftActivity), the screen this jump maps to. */
    public static void openTopicGiftList(Activity activity, String topicId, String tagId) {
        startActivityOfClass(activity, com.qq.ac.android.view.activity.GiftActivity.class);
    }

    /** A comic's coupon purchase: the recharge page, with the jump's from id as its source. */
    public static void openPromotion(Activity activity, String comicId, String cpos, String fromId, Object reportObj) {
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), reportObj, null);
        // A null from id becomes an empty string. The launcher gets false as its first value.
        com.qq.ac.android.view.activity.DqPayActivity.Launcher.launch(activity, false, fromId == null ? "" : fromId);
    }

    /** The task centre (ChallengeCenterActivity, whose page the TaskCenter service fills). */
    public static void openTaskCenter(Activity activity, Object pageObj, String modId) {
        PageParamsUtil.setLastModId(pageObj, modId);
        // The module id is stored on the page object first, and the challenge page is started with
        // an empty string argument.
        com.qq.ac.android.challenge.ChallengeCenterActivity.Companion.start(activity, "");
    }

    /** A decoration's detail page for the pendant id; an id that is not a number opens nothing. */
    public static void openCapsuleDetail(Activity activity, String pendantId, String type) {
        long themeId;
        try {
            // Long.parseLong neither trims nor accepts null, so " 12", "" and null all return
            // early, while "12" opens theme 12.
            themeId = Long.parseLong(pendantId);
        } catch (NumberFormatException e) {
            return;
        }
        // The parsed theme id is passed with true and a null last argument.
        com.qq.ac.android.decoration.detail.DecorationDetailActivity.Launcher.start(activity, themeId, true, null);
    }

    // The ad service is not rebuilt here: its screen is not in this build, so this opener only logs
    // the jump.
    public static void openAdvert(Activity activity, String advertId) {
        LogsManager.info("JumpHelper", "openAdvert: no advert screen in this build, advertId=" + advertId);
    }

    // A live link enters the anchor's room through the live SDK's entry (a stand-in in stubs/); the
    // live rank and follow pages below stand nowhere in the tree, so those jumps answer with the
    // live jump error, as the jump maps of the app's versions without live do.
    public static void openLive(Activity activity, String anchorId, String cpos, String frameId, Object pageObj) {
        // cpos names where the link was.
        LiveManager.INSTANCE.enterLiveRoom(activity, DataTypeCastUtil.parseLong(anchorId), cpos);
    }

    public static void openLiveRankPage(Activity activity, String cpos, String isFullScreen, String frameId, Object pageObj) {
        // Builds a ViewJumpAction named ilive/rank with the frame id and hands it, with the page
        // object, to the error handler.
        LiveJumpErrorHandlerB.INSTANCE.invoke(activity, new ViewJumpAction("ilive/rank", null, frameId, ""), frameId, pageObj);
    }

    public static void openLiveFollowPage(Activity activity, String subTab, String cpos, String isFullScreen,
                                          String frameId, Object pageObj) {
        // Does the same with an ilive/follow action and the second handler.
        LiveJumpErrorHandlerC.INSTANCE.invoke(activity, new ViewJumpAction("ilive/follow", null, frameId, ""), frameId, pageObj);
    }
}
