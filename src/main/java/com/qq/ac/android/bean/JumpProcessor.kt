/*
 * Routes a ViewJumpAction to the screen, dialog, web page, Weex page, Flutter page or mini program
 * it names. It also adds reflection helpers that turn ActionParams into maps or key=value strings.
 * startToJump first records fromId, modId and the report object on the current page. While teen
 * mode is on, every action goes to the teen handler; when the receiver is wechat_mini_program it
 * goes straight to the mini program; otherwise the name prefix chooses between the comic, novel,
 * mini-game, wechat_mini and common routes. The comic and common routes are tables, built once per
 * instance, that map exact action names to handlers taking (Activity, ViewJumpAction, fromId,
 * extra). In the comic, novel and common routes, an unknown name or a missing required id ends in
 * showErrorPage.
 */
package com.qq.ac.android.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams

import java.util.HashMap
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.qq.ac.ac.tuiugc.create.UGCStoryCreateActivity
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.comicreward.ui.BlindBoxRewardDialog
import com.qq.ac.android.community.draft.ArticleDraftActivity
import com.qq.ac.android.fansmedal.FansMedalWallActivity
import com.qq.ac.android.flutter.boost.BoostTRouterManager
import com.qq.ac.android.brivanex.details.BrivaNexDetailActivity
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.main.GuessLikeActivity
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.qqmini.MiniGameLauncher
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.view.EarnYdDialog
import com.qq.ac.android.signin.view.SignInDialog
import com.qq.ac.android.splash.SplashActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.comicdetail.Params
import com.qq.ac.android.view.activity.web.WebDialogActivity
import com.qq.ac.android.view.shortcomicvideo.FeedShortVideoActivity
import com.qq.ac.android.view.shortvideoflow.ShortVideoFlowActivity
import com.qq.ac.export.ILoginService
import com.qq.ac.tuiacmodule.TUIChatManager
import app.storage.LocalCache as IConfigService
import app.jaldeto.JaldeToLauncher
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import page.PageTracker
import app.ralratix.beacon.ReportTarget as IReport
import app.jump.JumpLauncher
import locator.ServiceLocator
import toast.ToastHelper
import app.report.page.PageReporter
import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate
import com.qq.ac.android.decoration.mine.UserDecorationActivity

// ActionParams
@Throws(ClassNotFoundException::class, IllegalAccessException::class)
fun ActionParams.toMap(): Map<String, Any?>? {
    // Reads every field that ActionParams declares, static ones included, in whatever order
    // getDeclaredFields returns. Only non-null values are kept, so params whose fields are all
    // null give an empty map, not null, even though the return type allows null.
    val fields = Class.forName(ActionParams::class.java.name).declaredFields
    val map = HashMap<String, Any?>()
    for (field in fields) {
        // 字段没有指定@SerializedName属性时，
        // 使用字段名作为key
        var key = field.name
        // The @SerializedName value replaces the Kotlin field name, so keys match the JSON names
        // Gson uses. For example, a field x annotated with "y" appears under "y".
        field.getAnnotation(SerializedName::class.java)?.value?.let {
            key = it
        }
        // Backing fields of Kotlin properties are private, so without this the get below would
        // throw IllegalAccessException.
        field.isAccessible = true
        val value = field.get(this)
        // Null values are dropped, so a missing key means that field was null.
        if (value != null) {
            map[key] = value
        }
    }
    return map
}

/**
 * Builds a key=value string from the same non-null fields and keys as toMap, with pairs joined by
 * '&' and no leading separator. For example, fields a="1", b=null and c=2 give "a=1&c=2". Values
 * are inserted through toString and are not URL-encoded. Params whose fields are all null give an
 * empty string.
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class)
fun ActionParams.toUrlParam(): String {
    val beanClass = Class.forName(ActionParams::class.java.name)
    val builder = StringBuilder()
    val fields = beanClass.declaredFields
    for (field in fields) {
        // 字段没有指定@SerializedName属性时，
        // 使用字段名作为key
        var key = field.name
        field.getAnnotation(SerializedName::class.java)?.value?.let {
            key = it
        }
        field.isAccessible = true
        val value = field.get(this)
        if (value != null) {
            // An empty builder means no pair has been written yet, so only the first pair is added
            // without the '&' prefix.
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append("$key=$value")
            } else {
                builder.append("&$key=$value")
            }
        }
    }
    return builder.toString()
}

// ViewJumpAction
// 小程序的地址
fun ViewJumpAction.getWeChatMiniPath(): String {
    // For the wechat_mini action, the path is taken as is from params.pathUrl, or is empty when
    // that is absent. Any other name builds a path from the name and the params as JSON, not
    // URL-encoded. For example, name "shop" gives "/shop/index?params={...}".
    if (this.name == "wechat_mini") {
        return this.params?.pathUrl ?: ""
    } else {
        return "/${this.name}/index?params=${JsonUtils.toJson(this.params)}"
    }
}

/**
 * Tests receiver rather than name, so startToJump can hand the action to the mini program before
 * any routing by name.
 */
fun ViewJumpAction.isWeChatMiniProgram(): Boolean {
    return this.receiver == "wechat_mini_program"
}

/**
 * Implements JumpLauncher. The two startToJump overrides are the only entry points; every other
 * method is reached from them, either through the prefix branches or through the two handler
 * tables built when the instance is created.
 */
class JumpProcessor : JumpLauncher {
    /**
     * Exact-name table read only by jumpToComic. startToJump calls jumpToComic only for names
     * starting with "comic/".
     */
    private var comicJump: Map<String, (Activity, ViewJumpAction, String?, Any?) -> Unit> = getComicJump()
    /**
     * Exact-name table for every name that the prefix branches in startToJump do not claim. It is
     * filled once by getCommonJumpMap.
     */
    private var commonJump: HashMap<String, (Activity, ViewJumpAction, String?, Any?) -> Unit> = getCommonJumpMap()

    /**
     * "comic/month_ticket/fans" and "comic/fans" both map to openComicFans. That method forwards
     * the action name itself to the Weex page, so the two keys still reach Weex under different
     * names.
     */
    private fun getComicJump(): Map<String, (Activity, ViewJumpAction, String?, Any?) -> Unit> {
        return mapOf(
            "comic/booklist" to ::openComicBookList,
            "comic/volume" to ::openComicVolume,
            "comic/detail" to ::openComicDetail,
            "comic/view" to ::openComicView,
            "comic/rank" to ::openComicRank,
            "comic/classify" to ::openComicClassify,
            "comic/classify_rank" to ::openComicClassifyRank,
            "comic/list" to ::openComicList,
            "home/tab" to ::openActionHomeTab,
            "comic/preview" to ::openComicFastRead,
            "comic/month_ticket/fans" to ::openComicFans,
            "comic/month_ticket/detail" to ::openComicMtDetail,
            "comic/reward/detail" to ::openComicRewardDetail,
            "comic/month_ticket/vote" to ::openComicMtVote,
            "comic/reward/use" to ::openComicReward,
            "comic/month_ticket/rank" to ::openComicMtRank,
            "comic/group" to ::openComicGroup,
            "comic/fans" to ::openComicFans,
            "comic/search/result" to ::openComicSearchResult,
            "comic/iron_fans/detail" to ::openFansMedalDetail,
            "comic/iron_fans/rank" to ::openFansMedalRank,
            "comic/iron_fans/previous" to ::openFansMedalPrevious,
            "comic/iron_fans/index" to ::openFansMedalIndex
        )
    }

    /**
     * Registers each handler under its exact action name. HashMap.put replaces any earlier value,
     * so the last assignment to a key decides its handler. The lambdas here capture this instance,
     * which lets them call private helpers such as showErrorPage.
     */
    private fun getCommonJumpMap(): HashMap<String, (Activity, ViewJumpAction, String?, Any?) -> Unit> {
        val commonJump = HashMap<String, (Activity, ViewJumpAction, String?, Any?) -> Unit>()
        commonJump["user/draft/detail"] = ::openDraftDetail
        commonJump["user/draft/index"] = ::openDraftIndex
        commonJump["bookshelf"] = ::openBookShelf
        commonJump["animation/list"] = ::openAnimationListPage
        commonJump["animation/view"] = ::openAnimationPlayer
        commonJump["animation/view/v_qq"] = ::openAnimationPlayer
        commonJump["animation/view/agc"] = ::openAnimationNewAGCPlayer
        commonJump["sociality/tab/v_user"] = ::openWelroTor
        commonJump["sociality/tab/follow"] = ::openGroundFollow
        commonJump["v_club/index"] = ::openWelroTor
        commonJump["sociality/tab/recommend"] = ::openGroundGodPage
        commonJump["sociality/tab/zhaiquan"] = ::openGroundIndoorsyPage
        commonJump["sociality/tag/search"] = ::openTagSearchPage
        commonJump["user/card"] = ::openUserCardPage
        commonJump["user/account"] = ::openUserAccountPage
        commonJump["user/feedback"] = ::openFeedbackPage
        commonJump["user/history"] = ::openComicHistoryListPage
        commonJump["user/history/animation"] = ::openCartoonHistoryListPage
        commonJump["user/history/novel"] = ::openNovelHistoryListPage
        commonJump["user/history/recommend"] = ::openGuessLikePage
        commonJump["user/login"] = ::openLoginPage
        commonJump["user/history/recommend_animation"] = ::openGuessLikeRecommendPage
        // The topic opens only when topicId is non-blank; otherwise the compatibility error page
        // is shown. tag, refer and peanut are passed through and may be null.
        commonJump["topic/view"] = { activity, action, _, extra ->
            val topicId = action.params?.topicId
            if (StringUtils.isBlank(topicId)) {
                showErrorPage(action, activity)
            } else {
                JumpHelper.openTopic(activity, topicId, action.params?.tag, action.params?.refer, action.params?.peanut, false, extra, null, false)
            }
        }
        // Needs both topicId and commentId; if either is blank, the error page is shown. fromId
        // and extra are forwarded to the comment detail opener.
        commonJump["topic/comment_view"] = { activity, action, fromId, extra ->
            val topicId = action.params?.topicId
            val commentId = action.params?.commentId
            val refer = action.params?.refer
            val peanut = action.params?.peanut
            if (StringUtils.isBlank(topicId) || StringUtils.isBlank(commentId)) {
                showErrorPage(action, activity)
            } else {
                JumpHelper.openCommentDetail(activity, fromId, topicId, commentId, refer, peanut, extra)
            }
        }
        // Same checks and call as topic/comment_view, registered under a second name.
        commonJump["comment/view"] = { activity, action, fromId, extra ->
            val topicId = action.params?.topicId
            val commentId = action.params?.commentId
            val refer = action.params?.refer
            val peanut = action.params?.peanut
            if (StringUtils.isBlank(topicId) || StringUtils.isBlank(commentId)) {
                showErrorPage(action, activity)
            } else {
                JumpHelper.openCommentDetail(activity, fromId, topicId, commentId, refer, peanut, extra)
            }
        }
        // tagId is required and comicId is optional, so a null comicId still opens the tag detail.
        commonJump["topic/list"] = { activity, action, _, _ ->
            if (!StringUtils.isBlank(action.params?.tagId)) {
                JumpHelper.openTagDetail(activity, action.params?.tagId, action.params?.comicId)
            } else {
                showErrorPage(action, activity)
            }
        }
        // Opens the tag rank for a non-blank tagId, otherwise the error page. sociality/tag/rank
        // below has the same body.
        commonJump["topic/list/rank"] = { activity, action, fromId, extra ->
            if (!StringUtils.isBlank(action.params?.tagId)) {
                JumpHelper.openTagRank(activity, action.params?.tagId)
            } else {
                showErrorPage(action, activity)
            }
        }
        commonJump["community/background/recommend"] = ::openTopicBackgroundRecommend
        // Same body as topic/list/rank under another name.
        commonJump["sociality/tag/rank"] = { activity, action, fromId, extra ->
            if (!StringUtils.isBlank(action.params?.tagId)) {
                JumpHelper.openTagRank(activity, action.params?.tagId)
            } else {
                showErrorPage(action, activity)
            }
        }
        // The gift list is keyed on topicId. tagId is optional and passed through as is.
        commonJump["gift/list"] = { activity, action, fromId, extra ->
            if (!StringUtils.isBlank(action.params?.topicId)) {
                JumpHelper.openTopicGiftList(activity, action.params?.topicId, action.params?.tagId)
            } else {
                showErrorPage(action, activity)
            }
        }
        // A coupon page needs a comicId. cpos, fromId and extra pass through unchanged.
        commonJump["pay/coupon"] = { activity, action, fromId, extra ->
            if (!StringUtils.isBlank(action.params?.comicId)) {
                JumpHelper.openPromotion(activity, action.params?.comicId, action.params?.cpos, fromId, extra)
            } else {
                showErrorPage(action, activity)
            }
        }
        commonJump["webview/ac"] = ::openWebViewPage
        // One lambda instance serves both Youzan keys. It passes params.url without any check, so
        // a missing url reaches JumpHelper.openYouzan as null.
        val openYouzanPage: (Activity, ViewJumpAction, String?, Any?) -> Unit = { activity, action, _, _ ->
            JumpHelper.openYouzan(activity, action.params?.url)
        }
        commonJump["webview/youzan"] = openYouzanPage
        commonJump["webview/youzan2"] = openYouzanPage
        commonJump["home/tab"] = { activity, action, _, _ ->
            JumpHelper.openComicHomeTab(activity)
        }
        commonJump["pay/month_ticket"] = { activity, action, _, _ ->
            JumpHelper.openUserMonthTicket(activity)
        }
        // A null fromId is passed as an empty string. The reading-ticket selection gets a fixed
        // null third argument.
        commonJump["pay/read_ticket"] = { activity, action, fromId, _ ->
            JumpHelper.openReadTicketSelect(activity, action.params?.comicId, null, fromId ?: "")
        }
        commonJump["user/download"] = { activity, action, _, _ ->
            JumpHelper.openDownloadPage(activity)
        }
        commonJump["user/message"] = { activity, action, _, _ ->
            JumpHelper.openMessageCenter(activity)
        }
        commonJump["user/message/detail"] = { activity, action, _, _ ->
            JumpHelper.openSystemMessage(activity, action.params?.noticeId)
        }
        commonJump["user/index"] = { activity, action, _, _ ->
            JumpHelper.openUserIndex(activity)
        }
        // The page URL comes from the extra argument, not from the action's params. If extra is
        // not a String, the safe cast gives null.
        commonJump["read_season/index"] = { activity, action, _, weexUrl ->
            JumpHelper.openWebPage(activity, weexUrl as? String, "")
        }
        // Both welfare entries pass the current page object from PageTracker and the id of the
        // module the action came from.
        commonJump["welfare/index"] = { activity, action, _, _ ->
            JumpHelper.openWelfare(activity, PageTracker.getPageObject(), action.params?.actionFromModId)
        }
        commonJump["welfare/task_center/index"] = { activity, action, _, _ ->
            JumpHelper.openTaskCenter(activity,  PageTracker.getPageObject(), action.params?.actionFromModId)
        }
        commonJump["welfare/advert/detail"] = {activity, action, _, _ ->
            JumpHelper.openAdvert(activity,action.params?.advertId)
        }

        // Builds the launch bundle for a remote Weex page. WEEX_URL and WEEX_HTML_URL come
        // straight from params. Fullscreen is true only when params.type equals "fullscreen".
        // WEEX_PARAMS carries only refer, context_id and mod_id, built by getUrlParams. The report
        // is stored on the current page before launch. Any exception is printed and the jump opens
        // nothing.
        commonJump["weex/ac"] = { activity, action, _, extra ->
            try {
                val bundle = Bundle()
                bundle.putString("STR_MSG_EVENT_TITLE", action.params?.title)
                bundle.putString("WEEX_URL", action.params?.url)
                bundle.putString("WEEX_HTML_URL", action.params?.htmlUrl)
                bundle.putBoolean("ACTIVITY_FULLSCREEN", action.params?.type == FULL_SCREEN)
                bundle.putString("WEEX_PARAMS", getUrlParams(action))
                PageReporter.setLastReport(PageTracker.getPageObject(), extra)
                JumpHelper.openWeexActivity(activity, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // user/read_task and user/weekly_task load a local Weex bundle with every non-null param,
        // unlike the remote weex/ac page above.
        commonJump["user/read_task"] = ::openWeexPage

        // openFlutterPageWithLogin sends signed-out users to login. For signed-in users it opens
        // the Flutter route named by the action itself.
        commonJump["user/avatar_box"] = ::openFlutterPageWithLogin

        commonJump["v_club/home"] = ::openWelroTor

        commonJump["user/weekly_task"] = ::openWeexPage

        commonJump["user/level"] = ::openFlutterPageWithLogin

        commonJump["v_club/join"] = ::openFlutterPageWithLogin

        // Opens the Flutter route without any login check.
        commonJump["sociality/tag/index"] = ::openFlutterPage

        commonJump["user/push"] = { activity, _, _, _ ->
            JumpHelper.openPushSetting(activity)
        }

        commonJump["user/setting"] = { activity, _, _, _ ->
            JumpHelper.openSetting(activity)
        }

        // Signed-in users go to the phone change screen. Signed-out users get the Weex page named
        // by this action, with null fromId and extra.
        commonJump["user/phone/bind"] = { activity, action, _, _ ->
            if (LoginManager.isLoggedIn()) {
                JumpHelper.openPhoneNumberChange(activity)
            } else {
                openWeexPage(activity, action, null, null)
            }
        }

        // Here the pendant type comes from params. The topic and component entries below fix the
        // type instead.
        commonJump["decoration/theme/detail"] = { activity, action, _, _ ->
            JumpHelper.openCapsuleDetail(activity, action.params?.pendantId, action.params?.type)
        }

        // Opens the decoration activity directly; action and extra are ignored.
        commonJump["decoration/theme/index"] = { activity, action, _, extra ->
            UserDecorationActivity.start(activity)
        }

        commonJump["decoration/theme/topic"] = { activity, action, _, _ ->
            JumpHelper.openCapsuleDetail(activity, action.params?.pendantId, UserPendantType.PENDANT_TYPE_COMMAND)
        }

        commonJump["decoration/theme/component"] = { activity, action, _, _ ->
            JumpHelper.openCapsuleDetail(activity, action.params?.pendantId, UserPendantType.PENDANT_TYPE_COMPONENT)
        }

        // Forwarded with null fromId and extra, so it behaves like community/background/recommend,
        // with its login check and transparent Flutter page. The Flutter route name is still
        // decoration/theme/mine, because openTopicBackgroundRecommend uses action.name.
        commonJump["decoration/theme/mine"] = { activity, action, _, _ ->
            openTopicBackgroundRecommend(activity, action, null, null)
        }

        // The third lambda parameter is fromId in the table signature; here it is named frameId
        // and passed to the live launchers together with the current page object.
        commonJump["ilive/view"] = { activity, action, frameId, _ ->
            JumpHelper.openLive(activity,
                action.params?.anchorId,
                action.params?.cpos,
                frameId,
                PageTracker.getPageObject())
        }

        commonJump["ilive/rank"] = { activity, action, frameId, _ ->
            JumpHelper.openLiveRankPage(activity,
                action.params?.cpos,
                action.params?.isFullScreen,
                frameId,
                PageTracker.getPageObject())
        }

        // subTab defaults to "0" when absent.
        commonJump["ilive/follow"] = { activity, action, frameId, _ ->
            JumpHelper.openLiveFollowPage(activity,
                action.params?.subTab
                    ?: "0",
                action.params?.cpos,
                action.params?.isFullScreen,
                frameId,
                PageTracker.getPageObject())
        }

        commonJump["user/gift"] = ::openFlutterPageWithLogin

        // These test routes open Flutter pages with no login check.
        commonJump["/flutterTest"] = ::openFlutterPage
        commonJump["test/pullRefresh"] = ::openFlutterPage
        commonJump["test/textureImage"] = ::openFlutterPage
        commonJump["emoji/manage"] = ::openFlutterPage
        commonJump["main/default"] = ::openMainDefault
        // user/sign_in/index shows the dialog over the current activity. main/sign_in_dialog
        // instead starts MainActivity with a flag asking it to show the dialog.
        commonJump["user/sign_in/index"] = ::openSignInDialog
        commonJump["main/sign_in_dialog"] = ::openMainSignInDialog
        commonJump["user/sign_in/ad_reward"] = ::openEarnYdDialog

        commonJump["user/medal/index"] = ::openMedalIndexPage
        commonJump["user/medal/use"] = ::openMedalEditPage
        // This second put replaces the emoji/manage entry above, so that page requires login.
        commonJump["emoji/manage"] = ::openFlutterPageWithLogin
        commonJump["season/index"] = ::openHomeCartoonTab

        commonJump["user/reward/buy"] = ::openBlindBoxReward

        commonJump["ai/chat"] = ::openAIChat

        commonJump["ai/index"] = ::openAIChatMainPage

        commonJump["ai/gift"] = ::openAIChatGiftPage

        commonJump["ai/rank"] = ::openAIChatClosenessGiftPage

        commonJump["ai/user/closeness"] = ::openAIChatClosenessBriefDialog

        // Add and edit share openStoryAddPage and differ only in the isEdit flag.
        commonJump["ai/story/add"] = { activity, action, fromId, extra ->
            openStoryAddPage(activity, action, fromId, extra, false)
        }

        commonJump["ai/story/edit"] = { activity, action, fromId, extra ->
            openStoryAddPage(activity, action, fromId, extra, true)
        }

        // The PGC and UGC feeds use the same activity with different type strings. extra is not
        // used by either.
        commonJump["animation/view/pgc"] = { activity, action, fromId, _ ->
            openComicShortVideoFeedPagePGC(activity, action, fromId)
        }
        commonJump["animation/view/ugc"] = { activity, action, fromId, _ ->
            openComicShortVideoFeedPageUGC(activity, action, fromId)
        }

        commonJump["video/index"] = { activity, action, fromId, _ ->
            JumpHelper.openVideoTab(activity)
        }

        // Requires params.feedId; see openShortVideoFlowPage.
        commonJump["video/feed"] = { activity, action, fromId, _ ->
            openShortVideoFlowPage(activity, action, fromId)
        }

        commonJump["animation/list"] = ::openAnimationListPage

        commonJump["ddcs/book/detail"] = ::openDDDetailsPage

        commonJump["ddcs/book/view"] = ::openJaldeToViewPage

        // Only an action named exactly "default" reaches this. Unknown names do not fall back
        // here; jumpToCommon sends them to showErrorPage.
        commonJump["default"] = { activity, action, _, _ ->
            openFlutterPage(activity, action, null, null)
        }
        return commonJump
    }

    /**
     * A null action name becomes "", which matches no key and so ends on the error page. Handlers
     * receive fromId before extra, the reverse of this method's parameter order.
     */
    private fun jumpToComic(activity: Activity, viewJumpAction: ViewJumpAction, extra: Any?, fromId: String?) {
        val actionName = viewJumpAction.name.orEmpty()
        if (comicJump == null) {
            comicJump = getComicJump()
        }
        if (comicJump.containsKey(actionName)) {
            comicJump[actionName]?.invoke(activity, viewJumpAction, fromId, extra)
        } else {
            showErrorPage(viewJumpAction, activity)
        }
    }

    /**
     * Looks up the exact action name and shows the error page on a miss. As in jumpToComic, the
     * handler is called with (activity, action, fromId, extra).
     */
    private fun jumpToCommon(activity: Activity, action: ViewJumpAction, extra: Any?, fromId: String?) {
        if (commonJump == null) {
            commonJump = getCommonJumpMap()
        }
        val jump = commonJump[action.name.orEmpty()]
        if (jump != null) {
            jump.invoke(activity, action, fromId, extra)
        } else {
            showErrorPage(action, activity)
        }
    }

    /**
     * Each recognised name returns right after launching, so only unmatched names, null included,
     * fall through to showErrorPage. Absent channelSeq, moduleSeq and resId become 0.
     */
    private fun jumpToNovel(activity: Activity, action: ViewJumpAction, extra: Any?, fromId: String?) {
        val actionName = action.name
        val tabKey = action.params?.tabKey

        when (actionName) {
            "novel/index" -> {
                // novel/index picks the home tab by tabId, not by tabKey.
                JumpHelper.openHomeTab(activity, action.params?.tabId)
                return
            }
            "novel/bookshelf" -> {
                JumpHelper.openNovelBookshelf(activity)
                return
            }
            "novel/list" -> {
                JumpHelper.openNovelHomeMore(activity, tabKey, action.params?.channelId, action.params?.channelSeq
                    ?: 0, action.params?.moduleSeq ?: 0)
                return
            }
            "novel/view" -> {
                val traceId = action.params?.traceId
                JumpHelper.openDalmeRiaWithTrace(activity, action.params?.novelId, action.params?.chapterId, traceId, fromId)
                return
            }
            "novel/detail" -> {
                val traceId = action.params?.traceId
                JumpHelper.openNovelDetailWithTrace(activity, action.params?.novelId, traceId, fromId)
                return
            }
            "novel/booklist" -> {
                JumpHelper.openNovelBookListMore(activity, tabKey, action.params?.resId ?: 0)
                return
            }
            "novel/booklist/detail" -> {
                JumpHelper.openNovelBookListDetail(activity, tabKey, action.params?.resId ?: 0)
                return
            }
        }
        showErrorPage(action, activity)
    }

    // 少年模式仅实现漫画频道
    private fun jumpToTeenComic(activity: Activity, viewJumpAction: ViewJumpAction, extra: Any?, fromId: String?) {
        // Called for every action while teen mode is on, whatever its prefix. Only these three
        // comic names open anything; all others show the teen_not_support toast instead of the
        // error page.
        when (viewJumpAction.name) {
            "comic/detail" -> {
                val traceId = viewJumpAction.params?.traceId
                JumpHelper.openTeenComicDetail(activity, viewJumpAction.params?.comicId, traceId, fromId)
            }
            "comic/view" -> {
                val traceId = viewJumpAction.params?.traceId
                val chapterNo = viewJumpAction.params?.chapterNo
                // chapterNo is passed as a string, or as an empty string when absent. The last
                // argument is fixed to empty here, whereas openComicView passes refer.
                ComicReaderHelper.startTeenComicReader(
                    activity,
                    viewJumpAction.params?.comicId,
                    viewJumpAction.params?.chapterId,
                    chapterNo?.toString() ?: "",
                    traceId,
                    fromId,
                    ""
                )
            }
            "comic/list" -> {
                JumpHelper.openHomeComicMore(activity, viewJumpAction.params?.tabKey, viewJumpAction.params?.title, viewJumpAction.params?.channelId, viewJumpAction.params?.channelSeq
                    ?: 0, viewJumpAction.params?.moduleId, viewJumpAction.params?.moduleSeq ?: 0)
            }
            else -> {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.teen_not_support))
            }
        }
    }

    /**
     * Both mini-game prefixes are opened by MiniGameLauncher, which receives the whole action.
     */
    private fun jumpGameMini(activity: Activity, action: ViewJumpAction) {
        MiniGameLauncher.openMiniGame(activity, action)
    }

    /**
     * activity is not used; the path comes from getWeChatMiniPath. This is reached only for names
     * starting with wechat_mini whose receiver is not wechat_mini_program, because startToJump
     * returns earlier for that receiver.
     */
    private fun jumpWechatMini(activity: Activity, action: ViewJumpAction) {
        ShareUtil.launchMiniProgram(action.getWeChatMiniPath())
    }

    /**
     * The !! requires the login service to be registered with ServiceLocator. Signed-out users get
     * the login page instead of the chat. Missing character and story ids are passed as empty
     * strings.
     */
    private fun openAIChat(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            TUIChatManager.launchChatPage(
                activity,
                action.params?.characterId ?: "",
                null,
                action.params?.storyId ?: "",
                action.params?.preSend,
                action.params?.tabKey,
                true
            )
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * The closeness brief, closeness rank and gift launchers all forward characterId, storyId and
     * pageId unchanged; the rank and gift ones also pass tabKey.
     */
    private fun openAIChatClosenessBriefDialog(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        TUIChatManager.launchChatAiClosenessBriefDialog(activity, action.params?.characterId, action.params?.storyId, action.params?.pageId)
    }

    private fun openAIChatClosenessGiftPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        TUIChatManager.launchChatAiClosenessRankDialog(activity, action.params?.characterId, action.params?.storyId, action.params?.tabKey, action.params?.pageId)
    }

    private fun openAIChatGiftPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        TUIChatManager.launchChatAiGiftDialog(activity, action.params?.characterId, action.params?.storyId, action.params?.tabKey, action.params?.pageId)
    }

    private fun openAIChatMainPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        TUIChatManager.launchChatMainPage(activity, action.params?.tabKey)
    }

    /**
     * action, fromId and extra are ignored; the call opens the history page with tab value 0.
     */
    internal fun openActionHomeTab(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        JumpHelper.openHistory(activity, 0)
    }

    /**
     * Absent params are filled with defaults: empty title, channel id and page type, sequence
     * numbers of 0, and a spanCount of 3.
     */
    internal fun openAnimationListPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openAnimationListMore(
            activity,
            action.params?.tabKey,
            action.params?.title ?: "",
            action.params?.channelId ?: "",
            action.params?.channelSeq ?: 0,
            action.params?.moduleId,
            action.params?.moduleSeq ?: 0,
            action.params?.pageType ?: "",
            action.params?.spanCount ?: 3
        )
    }

    /**
     * When params.vid is empty, the vid comes from the stored cartoon history for animationId, or
     * is "" if there is none. offset is parsed as a Long: "90" gives 90, while null or "1.5" gives
     * 0.
     */
    private fun openAnimationNewAGCPlayer(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val playVid = if (TextUtils.isEmpty(action.params?.vid)) {
            val business = ServiceLocator.getService(IBeanBusiness::class.java)!!
            business.getCartoonHistory(action.params?.animationId)?.getPlayVid() ?: ""
        } else {
            action.params?.vid
        }
        val offset = action.params?.offset?.toLongOrNull() ?: 0L
        JumpHelper.openAGCAnimationPlayer(activity, action.params?.animationId, playVid, action.from, fromId, offset)
    }

    /**
     * Same vid fallback as the AGC player, but no offset is passed.
     */
    internal fun openAnimationPlayer(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val playVid = if (TextUtils.isEmpty(action.params?.vid)) {
            val business = ServiceLocator.getService(IBeanBusiness::class.java)!!
            business.getCartoonHistory(action.params?.animationId)?.getPlayVid() ?: ""
        } else {
            action.params?.vid
        }
        JumpHelper.openCartoonPlayer(activity, action.params?.animationId, playVid, action.from, fromId)
    }

    /**
     * The dialog is shown through supportFragmentManager after an unchecked cast, so activity must
     * be a FragmentActivity. The report is the activity when it implements IReport, else null.
     * Signed-out users go to login.
     */
    private fun openBlindBoxReward(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            BlindBoxRewardDialog(activity as? IReport, action.params?.targetId, action.params?.tagId)
                .show((activity as FragmentActivity).supportFragmentManager, "")
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * An unknown or missing tabKey falls back to the comic bookshelf, the same as "comic".
     */
    internal fun openBookShelf(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        when (action.params?.tabKey) {
            "interactive_read" -> JumpHelper.openBrivaNexBookshelf(activity)
            "comic" -> JumpHelper.openComicBookshelf(activity)
            "novel" -> JumpHelper.openNovelBookshelf(activity)
            "animation" -> JumpHelper.openAnimationBookshelf(activity)
            "comic_drama" -> JumpHelper.openComicDramaBookshelf(activity)
            else -> JumpHelper.openComicBookshelf(activity)
        }
    }

    internal fun openCartoonHistoryListPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openHistory(activity, HISTORY_CARTOON)
    }

    private fun openComicBookList(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openBookList(activity, action.params?.bookListId, fromId, extra)
    }

    /**
     * action is nullable here; a null action passes null tabKey and type.
     */
    internal fun openComicClassify(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        JumpHelper.openClassifyWithId(activity, action?.params?.tabKey, extra, action?.params?.type)
    }

    internal fun openComicClassifyRank(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openTagRank(activity, action.params?.tagId)
    }

    /**
     * In teen mode only comicId, traceId and fromId are used. Otherwise chapterId, refer, extra
     * and prizeId are passed as well.
     */
    private fun openComicDetail(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val traceId = action.params?.traceId
        if (TeenManager.isTeenMode()) {
            JumpHelper.openTeenComicDetail(activity, action.params?.comicId, traceId, fromId)
        } else {
            JumpHelper.openComicDetailFull(activity, action.params?.comicId, action.params?.chapterId, traceId, fromId, 0, action.params?.refer, extra, action.params?.prizeId)
        }
    }

    /**
     * Passes the action's own name as the Weex action, which is what separates comic/fans from
     * comic/month_ticket/fans.
     */
    private fun openComicFans(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        openComicMtFans(activity, action, action.name)
    }

    /**
     * Both !! operators throw NullPointerException when params or comicId is missing, as does the
     * one after a failed service lookup. The catch only prints the exception, so such a jump opens
     * nothing.
     */
    private fun openComicFastRead(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        try {
            val traceId = action.params?.traceId
            val business = ServiceLocator.getService(IBeanBusiness::class.java)!!
            business.bindComicSpeedReadManagerComic(
                activity,
                action.params!!.comicId!!,
                traceId,
                fromId,
                action.params?.chapterId,
                action.params?.plotPointId
            )
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun openComicGroup(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        // The comic's group is its fan club, the fan_club tab of the comic's tag page; the jump's
        // tab key picks the fan club's own tab there.
        JumpHelper.openTagDetailWithSubTab(activity, action.params?.comicId, "fan_club", action.params?.tabKey)
    }

    internal fun openComicHistoryListPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openHistory(activity, HISTORY_COMIC)
    }

    /**
     * Absent channelSeq and moduleSeq become 0; the other values may be null.
     */
    internal fun openComicList(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openHomeComicMore(activity, action.params?.tabKey, action.params?.title, action.params?.channelId, action.params?.channelSeq
            ?: 0, action.params?.moduleId, action.params?.moduleSeq ?: 0)
    }

    /**
     * When params is null, the title and the parameter string both become empty strings rather
     * than null.
     */
    private fun openComicMtDetail(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val title = action.params?.title ?: ""
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else ""
        MothTicketWeexActivity.openMonthTicket(activity, title, urlParams)
    }

    /**
     * Shared logic for the fan and fan-medal pages. The title, the given action name and every
     * non-null param as a key=value string go to the Weex page. Null params give a null string
     * here, not an empty one.
     */
    private fun openComicMtFans(activity: Activity, action: ViewJumpAction, actionName: String?) {
        val title = action.params?.title
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else null
        JumpHelper.openWeexWithParams(activity, title, actionName, urlParams)
    }

    private fun openComicMtRank(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openLastWeekComicMtRank(activity, 10, action.params?.tabKey)
    }

    /**
     * Signed-in users get the reward dialog fixed to the "month_ticket" tab with an empty target
     * id. The page id comes from the activity when it implements IReport. Signed-out users go to
     * login.
     */
    private fun openComicMtVote(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            val report = activity as? IReport
            DialogHelper.showComicRewardDialog(
                activity,
                report,
                action.params?.comicId,
                "month_ticket",
                (activity as? IReport)?.reportPageId,
                "",
                action.params?.tagId
            )
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    internal fun openComicRank(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        JumpHelper.openRankList(activity, StringUtils.toIntOrZero(action?.params?.tabKey), extra, fromId)
    }

    /**
     * Same as openComicMtVote, except that the tab and the target come from tabKey and targetId.
     */
    private fun openComicReward(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            val report = activity as? IReport
            DialogHelper.showComicRewardDialog(
                activity,
                report,
                action.params?.comicId,
                action.params?.tabKey,
                (activity as? IReport)?.reportPageId,
                action.params?.targetId,
                action.params?.tagId
            )
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * Null params give an empty string, as in openComicMtDetail.
     */
    private fun openComicRewardDetail(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val title = action.params?.title
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else ""
        MothTicketWeexActivity.openWeexDetail(activity, title, urlParams)
    }

    /**
     * The flag is true exactly when a tabKey is given: "comic" gives true, while null or "" gives
     * false.
     */
    private fun openComicSearchResult(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val tabKey = action.params?.tabKey
        JumpHelper.openSearchResult(activity, tabKey, !tabKey.isNullOrEmpty())
    }

    /**
     * Every value tolerates a null action: ids become empty or null and both flags become false.
     * Type "1" marks PGC, against "2" for UGC. An offset of "30" becomes 30000; an absent or
     * unparsable offset becomes 0.
     */
    private fun openComicShortVideoFeedPagePGC(activity: Activity, action: ViewJumpAction?, fromId: String?) {
        val animationId = action?.params?.animationId
        val vid = action?.params?.vid
        val useJumpVid = action?.params?.useJumpVid ?: false
        val playNextVid = action?.params?.playNextVid ?: false
        // offset is given in seconds
        val offset = action?.params?.offset?.toLongOrNull()?.let { it * 1000L } ?: 0L
        FeedShortVideoActivity.launch(
            activity,
            animationId,
            vid,
            "1",
            action?.params?.hostQQ ?: "",
            from = action?.from ?: "",
            fromId = fromId ?: "",
            tagId = action?.params?.tagId ?: "",
            useJumpVid = useJumpVid,
            playNextVid = playNextVid,
            tabKey = action?.params?.tabKey ?: "",
            offsetMs = offset
        )
    }

    /**
     * Same as the PGC feed but with type "2". useJumpVid and playNextVid are not passed, so the
     * launcher's own defaults apply to them.
     */
    private fun openComicShortVideoFeedPageUGC(activity: Activity, action: ViewJumpAction?, fromId: String?) {
        val animationId = action?.params?.animationId
        val vid = action?.params?.vid
        // offset is given in seconds
        val offset = action?.params?.offset?.toLongOrNull()?.let { it * 1000L } ?: 0L
        FeedShortVideoActivity.launch(
            activity,
            animationId,
            vid,
            "2",
            action?.params?.hostQQ ?: "",
            from = action?.from ?: "",
            fromId = fromId ?: "",
            tagId = action?.params?.tagId ?: "",
            tabKey = action?.params?.tabKey ?: "",
            offsetMs = offset
        )
    }

    /**
     * chapterNo is converted to a string, or empty when absent. refer and extra are forwarded,
     * unlike in the teen reader.
     */
    private fun openComicView(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val traceId = action.params?.traceId
        val chapterNo = action.params?.chapterNo
        ComicReaderHelper.startComicReader(
            activity,
            action.params?.comicId,
            action.params?.chapterId,
            chapterNo?.toString() ?: "",
            traceId,
            fromId,
            action.params?.refer,
            extra
        )
    }

    /**
     * Outside teen mode the jump goes through a Params object, which carries volumeId besides the
     * usual detail fields.
     */
    private fun openComicVolume(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val traceId = action.params?.traceId
        if (TeenManager.isTeenMode()) {
            JumpHelper.openTeenComicDetail(activity, action.params?.comicId, traceId, fromId)
        } else {
            JumpHelper.openComicDetailWithParams(activity, Params().apply {
                this.chapterId = action.params?.chapterId
                this.comicId = action.params?.comicId
                this.prizeId = action.params?.prizeId
                this.volumeId = action.params?.volumeId
                this.traceId = traceId
                this.fromId = fromId
                this.refer = action.params?.refer
            })
        }
    }

    /**
     * A missing bookId is passed as an empty string.
     */
    internal fun openDDDetailsPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        BrivaNexDetailActivity.startActivity(activity, action.params?.bookId ?: "")
    }

    internal fun openJaldeToViewPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JaldeToLauncher.openReader(activity, action.params?.bookId, action.params?.ddcsBookId)
    }

    /**
     * Opens the publish page as a short comic for params.topicId, with originalTopic fixed at 3.
     */
    internal fun openDraftDetail(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val publishParams = JumpHelper.PublishParams()
        publishParams.isShortComic = true
        publishParams.originalTopic = 3
        publishParams.publishTopicId = action.params?.topicId
        JumpHelper.openPublish(activity, publishParams)
    }

    internal fun openDraftIndex(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        ArticleDraftActivity.start(activity)
    }

    /**
     * Needs a live FragmentActivity; otherwise only an error is logged. If the sign-in entrance
     * info is not loaded yet, it is fetched first and the dialog is shown from the callback, after
     * the fetch completes. extra is used as the report when it implements IReport.
     */
    private fun openEarnYdDialog(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ActivityUtils2.isActivityAlive(activity) && activity is FragmentActivity) {
            if (SignInManager.entranceInfo != null) {
                EarnYdDialog.show(activity, extra as? IReport)
            } else {
                LogsManager.info(TAG, "openEarnYdDialog: signEntranceInfo is null, fetching before show")
                SignInManager.getSignEntranceInfoFromNet(false) {
                    EarnYdDialog.show(activity, extra as? IReport)
                }
            }
            return
        }
        LogsManager.error(TAG, "openEarnYdDialog: failed $activity")
    }

    /**
     * The three Weex-based fan-medal handlers repeat openComicMtFans, each passing its own action
     * name.
     */
    private fun openFansMedalDetail(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val title = action.params?.title
        val actionName = action.name
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else null
        JumpHelper.openWeexWithParams(activity, title, actionName, urlParams)
    }

    private fun openFansMedalIndex(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        FansMedalWallActivity.start(activity)
    }

    private fun openFansMedalPrevious(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val title = action.params?.title
        val actionName = action.name
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else null
        JumpHelper.openWeexWithParams(activity, title, actionName, urlParams)
    }

    private fun openFansMedalRank(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val title = action.params?.title
        val actionName = action.name
        val params = action.params
        val urlParams = if (params != null) buildUrlParams(params) else null
        JumpHelper.openWeexWithParams(activity, title, actionName, urlParams)
    }

    internal fun openFeedbackPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openFeedback(activity)
    }

    /**
     * The Flutter route name is the action name, or empty when that is null. The arguments are the
     * non-null params, keyed by their JSON names.
     */
    internal fun openFlutterPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val name = action.name ?: ""
        val params = action.params
        val map = if (params != null) buildParamMap(params) else null
        openFlutterPage(activity, name, map)
    }

    /**
     * Passes the route name and argument map on to BoostTRouterManager.openPage.
     */
    private fun openFlutterPageByBoost(
        activity: Activity,
        name: String,
        map: Map<String, Any>? = null,
        animated: Boolean = true,
        transparent: Boolean = false
    ) {
        BoostTRouterManager.openPage(activity, name, map)
    }

    /**
     * Signed-out users go to the login page, and the Flutter page is not opened.
     */
    internal fun openFlutterPageWithLogin(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
        } else {
            val name = action.name ?: ""
            val params = action.params
            val map = if (params != null) buildParamMap(params) else null
            openFlutterPage(activity, name, map)
        }
    }

    /**
     * The three ground handlers open the main activity with a fixed action string for it to
     * handle.
     */
    internal fun openGroundFollow(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openMainWithAction(activity, "GO_GROUND_FOLLOW")
    }

    private fun openGroundGodPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openMainWithAction(activity, "GO_GROUND_GOD")
    }

    internal fun openGroundIndoorsyPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openMainWithAction(activity, "GO_GROUND_INDOORSY")
    }

    /**
     * The two guess-like entries differ only in the page name they pass: PAGE_NAME or
     * PAGE_NAME_ANIMATION.
     */
    internal fun openGuessLikePage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        GuessLikeActivity.start(activity, PAGE_NAME)
    }

    internal fun openGuessLikeRecommendPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        GuessLikeActivity.start(activity, PAGE_NAME_ANIMATION)
    }

    internal fun openHomeCartoonTab(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openHomeTab(activity, "682001")
    }

    internal fun openLoginPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openLogin(activity)
    }

    /**
     * Starts SplashActivity with the MAIN action and LAUNCHER category, its component built from
     * the application context. Any failure to start is printed and ignored.
     */
    private fun openMainDefault(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.MAIN"
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.component = ComponentName(FrameworkApplication.getInstance(), SplashActivity::class.java)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * MainActivity receives GO_SHOW_SIGN_IN_DIALOG=true; showing the dialog is left to
     * MainActivity. Failures to start are printed and ignored.
     */
    private fun openMainSignInDialog(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        try {
            val intent = Intent(FrameworkApplication.getInstance(), MainActivity::class.java)
            intent.putExtra("GO_SHOW_SIGN_IN_DIALOG", true)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Login check as in openFlutterPageWithLogin, but the page opens with animated set to false.
     */
    private fun openMedalEditPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (LoginManager.isLoggedIn()) {
            val name = action.name ?: ""
            val params = action.params
            val map = if (params != null) buildParamMap(params) else null
            openFlutterPage(activity, name, map, false)
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * Same as openMedalEditPage without the login check.
     */
    private fun openMedalIndexPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        val name = action.name ?: ""
        val params = action.params
        val map = if (params != null) buildParamMap(params) else null
        openFlutterPage(activity, name, map, false)
    }

    internal fun openNovelHistoryListPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openHistory(activity, HISTORY_NOVEL)
    }

    /**
     * Needs a non-empty feedId. With no action at all it returns silently, because showErrorPage
     * needs an action; with an action it shows the error page.
     */
    private fun openShortVideoFlowPage(activity: Activity, action: ViewJumpAction?, fromId: String?) {
        val feedId = action?.params?.feedId
        if (feedId.isNullOrEmpty()) {
            if (action == null) {
                return
            }
            showErrorPage(action, activity)
            return
        }
        ShortVideoFlowActivity.launch(activity, feedId, fromId)
    }

    /**
     * The activity serves as both the dialog host and the report target, so it must be alive, a
     * FragmentActivity and an IReport; otherwise only an error is logged.
     */
    private fun openSignInDialog(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (ActivityUtils2.isActivityAlive(activity) && activity is FragmentActivity && activity is IReport) {
            SignInDialog.showDialog(activity, activity, 6)
        } else {
            LogsManager.error(TAG, "openSignInDialog: failed $activity")
        }
    }

    /**
     * isEdit chooses between editing and creating. The character id defaults to empty; storyId may
     * be null. Signed-out users go to login.
     */
    private fun openStoryAddPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?, isEdit: Boolean) {
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            UGCStoryCreateActivity.startActivity(activity, isEdit, action.params?.characterId ?: "", action.params?.storyId)
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    internal fun openTagSearchPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openTagSearch(activity)
    }

    /**
     * Requires login. The Flutter page opens transparent, with the action name as its route.
     */
    internal fun openTopicBackgroundRecommend(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
        } else {
            val name = action.name ?: ""
            val params = action.params
            val map = if (params != null) buildParamMap(params) else null
            openFlutterPage(activity, name, map, transparent = true)
        }
    }

    internal fun openUserAccountPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openUserAccount(activity)
    }

    /**
     * tabKey and offset default to empty strings; uid may be null.
     */
    internal fun openUserCardPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openUserCard(activity, action.params?.uid, action.params?.tabKey ?: "", action.params?.offset ?: "")
    }

    internal fun openWelroTor(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        JumpHelper.openWelroTor(activity)
    }

    /**
     * Order matters: the film-URL delegate, then the AI-chat check, each see the URL first and end
     * the jump when they return true. Otherwise the URL is parsed once. A "float" type opens
     * WebDialogActivity with the bare URL. Other types append refer, context_id and mod_id as
     * encoded query parameters, then open the web view. Any exception, such as Uri.parse failing
     * on a null url, is printed and the jump opens nothing.
     */
    internal fun openWebViewPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        try {
            if (VideoAuthDelegate.handleFilmUrl(activity, action.params?.url)) {
                return
            }
            if (TUIChatManager.checkAndShowAiChatPage(activity, action.params?.url)) {
                return
            }
            val isFloat = action.params?.type == WEB_VIEW_FLOAT
            val builder = Uri.parse(action.params?.url).buildUpon()
            // This is taken before the tracking parameters are appended, so the floating dialog
            // gets the URL without them.
            val url = builder.build().toString()
            if (isFloat) {
                with(WebDialogActivity) { activity.start(url) }
            } else {
                val bundle = Bundle()
                // Example: a URL with query x=1, refer "r" and an empty mod_id becomes
                // ...?x=1&refer=r.
                for ((key, value) in getUrlMap(action)) {
                    builder.appendQueryParameter(key, value)
                }
                bundle.putString("STR_MSG_EVENT_URL", builder.build().toString())
                bundle.putString("STR_MSG_EVENT_TITLE", action.params?.title)
                // True only for type "fullscreen"; "float" never reaches this branch.
                bundle.putBoolean("ACTIVITY_FULLSCREEN", action.params?.type == FULL_SCREEN)
                PageReporter.setLastReport(PageTracker.getPageObject(), extra)
                JumpHelper.openWebView(activity, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the local Weex bundle named by the action and passes every non-null param as a
     * key=value string. The report is stored on the current page just before launch; any exception
     * is printed and swallowed.
     */
    internal fun openWeexPage(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        try {
            val bundle = Bundle()
            bundle.putString("STR_MSG_EVENT_TITLE", action.params?.title)
            bundle.putString("WEEX_ACTION", action.name)
            bundle.putBoolean("WEEX_LOAD_LOCAL", true)
            val params = action.params
            val urlParams = if (params != null) buildUrlParams(params) else null
            bundle.putString("WEEX_PARAMS", urlParams)
            PageReporter.setLastReport(PageTracker.getPageObject(), extra)
            JumpHelper.openWeexActivity(activity, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Joins the non-null fields of the params as "key=value" pairs, keyed by @SerializedName when present
    private fun buildUrlParams(params: ActionParams): String {
        // Values are not URL-encoded, and pair order follows getDeclaredFields. Params with all
        // fields null give an empty string. The output is the same as ActionParams.toUrlParam.
        val builder = StringBuilder()
        val fields = Class.forName(ActionParams::class.java.name).declaredFields
        for (field in fields) {
            val name = field.getAnnotation(SerializedName::class.java)?.value ?: field.name
            field.isAccessible = true
            val value = field.get(params)
            if (value != null) {
                if (TextUtils.isEmpty(builder.toString())) {
                    builder.append("$name=$value")
                } else {
                    builder.append("&$name=$value")
                }
            }
        }
        return builder.toString()
    }

    // Collects the non-null fields of the params, keyed by @SerializedName when present
    private fun buildParamMap(params: ActionParams): HashMap<String, Any> {
        // Follows the same rules as ActionParams.toMap but returns a non-null map; the Flutter
        // handlers pass it as the page arguments.
        val fields = Class.forName(ActionParams::class.java.name).declaredFields
        val map = HashMap<String, Any>()
        for (field in fields) {
            val name = field.getAnnotation(SerializedName::class.java)?.value ?: field.name
            field.isAccessible = true
            val value = field.get(params)
            if (value != null) {
                map[name] = value
            }
        }
        return map
    }

    /**
     * Does nothing when ACTION_COMPATIBLE_URL is not configured, so an unknown action can end with
     * no visible effect. Both config lookups use !!, so the config service must be registered. The
     * page title comes from ACTION_COMPATIBLE_TITLE.
     */
    private fun showErrorPage(action: ViewJumpAction, activity: Activity) {
        val value = ServiceLocator.getService(IConfigService::class.java)!!.getValue("ACTION_COMPATIBLE_URL")
        if (value != null) {
            // The whole action is serialized to JSON and URL-encoded as the "action" query value,
            // for example "<configured url>?action=%7B%22name%22...", so the fallback page can see
            // what was requested.
            val url = value + "?action=" + Uri.encode(Gson().toJson(action))
            JumpHelper.openWebPage(activity, url, ServiceLocator.getService(IConfigService::class.java)!!.getValue("ACTION_COMPATIBLE_TITLE"))
        }
    }

    /**
     * Keys are inserted in the order refer, context_id, mod_id, and empty or null values are left
     * out. For example, an action whose only value is modId "m" gives {mod_id=m}.
     */
    private fun getUrlMap(viewJumpAction: ViewJumpAction): Map<String, String> {
        val urlMap = LinkedHashMap<String, String>()
        if (!TextUtils.isEmpty(viewJumpAction.params?.refer)) {
            urlMap["refer"] = viewJumpAction.params?.refer ?: ""
        }
        if (!TextUtils.isEmpty(viewJumpAction.params?.contextId)) {
            urlMap["context_id"] = viewJumpAction.params?.contextId ?: ""
        }
        if (!TextUtils.isEmpty(viewJumpAction.params?.modId)) {
            urlMap["mod_id"] = viewJumpAction.params?.modId ?: ""
        }
        return urlMap
    }

    /**
     * Builds the same three keys as a raw string for Weex. For example, refer "r", no contextId
     * and modId "m" give "refer=r&mod_id=m". Values are not encoded.
     */
    private fun getUrlParams(viewJumpAction: ViewJumpAction): String {
        val params = StringBuilder("")
        addKeyValue(params,"refer", viewJumpAction.params?.refer)
        addKeyValue(params,"context_id", viewJumpAction.params?.contextId)
        addKeyValue(params,"mod_id", viewJumpAction.params?.modId)
        return params.toString()
    }

    /**
     * Skips empty or null values, and adds '&' only between pairs.
     */
    private fun addKeyValue(builder: StringBuilder,key: String, value: String?) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        if (builder.isNotEmpty()) {
            builder.append("&")
        }
        builder.append("$key=$value")
    }

    /**
     * Overload without a report object; extra is passed as null.
     */
    override fun startToJump(activity: Activity, viewAction: ViewJumpAction, fromId: String?, modId: String?) {
        startToJump(activity, viewAction, null, fromId, modId)
    }

    override fun startToJump(activity: Activity, viewAction: ViewJumpAction, extra: Any?, fromId: String?, modId: String?) {
        // Page bookkeeping is written before any routing, so it is updated even when the jump ends
        // on the error page or the teen toast.
        PageParamsUtil.setFromId(PageTracker.getPageObject(), fromId)
        PageParamsUtil.setLastModId(PageTracker.getPageObject(), modId)
        PageReporter.setLastReport(PageTracker.getPageObject(), extra)

        // Teen mode takes priority over everything, including mini programs and novel routes.
        if (TeenManager.isTeenMode()) {
            jumpToTeenComic(activity, viewAction, extra, fromId)
            return
        }

        // The receiver is checked before the name, so any action name with this receiver opens the
        // mini program.
        if (viewAction.isWeChatMiniProgram()) {
            ShareUtil.launchMiniProgram(viewAction.getWeChatMiniPath())
            return
        }

        // Prefixes are tested in this order: comic/, novel/, the two mini-game prefixes, then
        // wechat_mini. For example, "novel/view" goes to jumpToNovel and "user/login" to the
        // common table.
        val actionName = viewAction.name.orEmpty()
        when {
            actionName.startsWith("comic/") -> jumpToComic(activity, viewAction, extra, fromId)
            actionName.startsWith("novel/") -> jumpToNovel(activity, viewAction, extra, fromId)
            actionName.startsWith(YW_MINI) || actionName.startsWith(WX_MINI) -> jumpGameMini(activity, viewAction)
            actionName.startsWith(WECHAT_MINI) -> jumpWechatMini(activity, viewAction)
            else -> jumpToCommon(activity, viewAction, extra, fromId)
        }
    }

    /**
     * Every Flutter handler ends here. The default arguments let callers set only transparent or
     * only animated by name.
     */
    private fun openFlutterPage(
        activity: Activity,
        name: String,
        map: Map<String, Any>? = null,
        animated: Boolean = true,
        transparent: Boolean = false
    ) {
        openFlutterPageByBoost(activity, name, map, animated, transparent)
    }

    companion object {
        /**
         * Compared with params.type to request a full-screen web or Weex page.
         */
        private const val FULL_SCREEN = "fullscreen"
        /**
         * Tab values passed to JumpHelper.openHistory.
         */
        private const val HISTORY_CARTOON = 1
        private const val HISTORY_COMIC = 0
        private const val HISTORY_NOVEL = 2
        /**
         * Page names passed to GuessLikeActivity.start.
         */
        private const val PAGE_NAME = "user_history_recommend"
        private const val PAGE_NAME_ANIMATION = "user_history_recommend_animation"
        private const val TAG = "JumpProcessor"
        /**
         * params.type value that sends webview/ac to the floating dialog.
         */
        private const val WEB_VIEW_FLOAT = "float"
        /**
         * Name prefixes tested in startToJump; the two mini-game prefixes are checked before this
         * one.
         */
        private const val WECHAT_MINI = "wechat_mini"
        private const val WX_MINI = "wxmini"
        private const val YW_MINI = "ixlefen/mini"
    }
}
