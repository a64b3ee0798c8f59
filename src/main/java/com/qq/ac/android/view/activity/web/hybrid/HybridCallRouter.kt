/*
 * Routes named calls from web pages to native screens of the app, and reports each outcome back to
 * the page as JSON. The caller passes dispatchCall the call name, the call's URI with its query
 * keys, and the WebViewEx that issued it. A handle method checks the query parameters and hands
 * them to an open method, which launches the screen through JumpHelper, ComicReaderHelper or an
 * Intent. The open method returns a status object, and sendToWeb delivers it to the page by
 * running a script on the view, keyed by the URI's port. Most success replies carry a data.key
 * built by hashing "Client|<call name>|" with the login open key and the current date.
 */
package com.qq.ac.android.view.activity.web.hybrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialog2.JumpHelper
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.classify.ui.ClassifyActivity
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.activity.MyDownloadActivity
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.activity.web.WebActivity
import com.qq.ac.android.view.webview.WebViewEx
import com.tencent.smtt.sdk.WebView
import novel.NovelHistoryFacade
import org.json.JSONException

/**
 * Stateless singleton router. It keeps no fields, so every call depends only on its arguments and
 * on the app-wide helpers it reads: LoginManager, the history facades and AppPreferences. It
 * extends WebInterfaceHelper, which supplies the reply builders buildStatus2Json,
 * buildStatusMinus3Json, buildEmptyParamsJson, buildFailJson and buildVersionNotSupportedJson.
 */
object HybridCallRouter : WebInterfaceHelper() {
    /**
     * Entry point for one call from a page. The name picks a handler; any name not listed gets
     * buildVersionNotSupportedJson. uri.port is passed along to every reply and acts as the
     * callback identifier. queryKeys is expected to be the URI's query parameter names, because
     * handlers test it for a key and then read that key from uri. isNativeHost only gates a second
     * read of the query after the call has been routed.
     */
    fun dispatchCall(
        webActivity: WebActivity,
        queryKeys: Set<String>,
        name: String,
        uri: Uri,
        webViewEx: WebViewEx?,
        isNativeHost: Boolean
    ) {
        // Each retired call name is answered right here with a status -3 object whose message
        // marks the interface as retired, and no screen is opened. CallUpAnimationView_v2 and _v3
        // share one handler, as do the three gift names through openSpecialGift.
        when (name) {
            "CallUpSpecialGift" -> handleSpecialGift(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpHomeTab" -> handleHomeTab(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpComicViewChapter" -> handleComicViewChapter(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpCategory" -> handleCategory(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpComicViewContinue" -> handleComicViewContinue(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpGroundMyLeague" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpGroundLeagueSquare" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpNovelViewChapter" -> handleNovelChapter(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpNovelDetail" -> handleNovelDetail(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpBookshelfOfDownload" -> handleBookshelfOfDownload(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpAnimationList" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpTopicList" -> handleTopicList(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpRank" -> handleRank(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpCustomWebview" -> handleCustomWebview(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpUserMessage" -> handleUserMessage(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpComicDetail" -> {
                if (!queryKeys.isEmpty() && queryKeys.contains("comic_id")) {
                    uri.getQueryParameter("comic_id")
                }
                handleComicDetail(webActivity, queryKeys, name, uri, webViewEx)
            }
            "CallUpCommunityFollow" -> handleCommunityFollow(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpHomeOfRecommend" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpUserMyTopic" -> handleUserMyTopic(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpHomeOfAnimation" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpFriendsGift" -> handleFriendsGift(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpCommunityKOL" -> handleCommunityKol(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpNovelViewContinue" -> handleNovelContinue(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpAnimationView_v2" -> handleAnimationView(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpAnimationView_v3" -> handleAnimationView(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpTopicDetailOfV" -> handleTopicDetailOfV(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpComicDownload" -> handleComicDownload(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpVCenterDetail" -> handleVCenterDetail(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpTopicInComic" -> handleTopicInComic(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpLiveQT" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpHomeOfBoy" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpHomeOfVip" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpCommunityIndoorsy" -> handleCommunityIndoorsy(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpTopicInLeague" -> handleTopicInLeague(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpLiveNow" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpBookshelfOfHistory" -> handleBookshelfOfHistory(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpHomeOfGirl" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpHomeOfLive" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpHomeOfRank" -> handleHomeOfRank(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpBookshelfOfCollect" -> handleBookshelfOfCollect(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpGroundFollow" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpGroundV" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpComicList" -> handleComicList(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpHomeOfUpdate" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpGroundPRPR" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpDailyGift" -> handleDailyGift(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpComicViewNew" -> handleComicViewNew(webActivity, queryKeys, name, uri, webViewEx)
            "CallUpLeagueDetail" -> sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
            "CallUpFeedback" -> handleFeedback(webActivity, queryKeys, name, uri, webViewEx)
            else -> sendToWeb(webViewEx, uri.port, buildVersionNotSupportedJson())
        }

        if (isNativeHost) {
            val ckeys = uri.queryParameterNames
            if (!ckeys.isNullOrEmpty() && ckeys.contains("source")) {
                uri.getQueryParameter("source")
            }
        }
    }

    /**
     * Builds "javascript:ek.ac.inform(<port>,<json>);" and loads it into the page. For example,
     * port 12 with a reply of {"status":2} gives javascript:ek.ac.inform(12,{"status":2});.
     * Nothing is sent when the view is null, the result is null or the port is not positive.
     * Uri.getPort returns -1 when the URI has no port, so a call without one never gets a reply.
     */
    private fun sendToWeb(webView: WebView?, port: Int, jsSdkResult: JSONObject?) {
        if (webView != null && port > 0 && jsSdkResult != null) {
            val callbackSB = StringBuffer()
            callbackSB.append("javascript:ek.ac.inform").append("(")
                .append(port).append(",").append(jsSdkResult.toString()).append(");")
            // loadUrl is posted to the view's own message queue rather than called directly. That
            // way the script runs on the thread that owns the view, whichever thread dispatchCall
            // was called on.
            webView.post {
                runJsCallback(webView, callbackSB)
            }
        }
    }
    /**
     * 执行JS
     */
    private fun runJsCallback(webView: WebView?, callbackSB: StringBuffer) {
        // A NullPointerException thrown by loadUrl is swallowed, so a failing callback neither
        // reaches the posted runnable's caller nor crashes the app. The page then simply gets no
        // reply.
        if (webView != null) {
            try {
                webView.loadUrl(callbackSB.toString())
            } catch (e: NullPointerException) {
            }

        }
    }
    /**
     * Opens the gift screen on tab 1. CallUpFriendsGift uses tab 2 and CallUpDailyGift uses tab 0,
     * all through openSpecialGift.
     */
    private fun handleSpecialGift(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openSpecialGift(activity, 1))
    }

    /**
     * tab_id is required, and its absence is answered with buildEmptyParamsJson. When the optional
     * toast key is also present, its value goes to the variant of the home-tab jump that takes a
     * message. The reply is sent after the jump whichever variant ran.
     */
    private fun handleHomeTab(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("tab_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val tabId = uri.getQueryParameter("tab_id")
        if (keys.contains("toast")) {
            val message = uri.getQueryParameter("toast")
            JumpHelper.openMainHomeTabWithMessage(activity, tabId, message)
        } else {
            JumpHelper.openMainHomeTab(activity, tabId)
        }
        sendToWeb(webViewEx, uri.port, buildStatus2Json("跳转成功"))
    }

    /**
     * Only an empty query is rejected up front. comic_id is asserted with !!, so a query without it
     * throws NullPointerException. chapter_id may be absent and is passed on as null.
     */
    private fun handleComicViewChapter(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val comicId = uri.getQueryParameter("comic_id")
        val chapterId = uri.getQueryParameter("chapter_id")
        sendToWeb(webViewEx, uri.port, openComicChapter(activity, comicId!!, chapterId))
    }

    /**
     * The query is not read. Any CallUpCategory call opens the classification screen.
     */
    private fun handleCategory(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openCategory(activity))
    }

    /**
     * Only an empty query is rejected. A query that lacks comic_id makes the !! below throw
     * NullPointerException before any reply is sent.
     */
    private fun handleComicViewContinue(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val comicId = uri.getQueryParameter("comic_id")
        sendToWeb(webViewEx, uri.port, openComicContinue(activity, comicId!!))
    }

    /**
     * Both novel_id and chapter_id must be present. A stored reading history for the novel
     * overrides the requested chapter. For example, novel_id=5&chapter_id=1 with a saved chapter 9
     * opens chapter 9. Only when no history or no saved chapterId exists is chapter_id=1 used.
     */
    private fun handleNovelChapter(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("novel_id")
            || !keys.contains("chapter_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val novelId = uri.getQueryParameter("novel_id")
        var chapterId = uri.getQueryParameter("chapter_id")
        val history = NovelHistoryFacade.getHistory(novelId!!)
        if (history?.chapterId != null) {
            chapterId = history.chapterId
        }
        JumpHelper.openDalmeRia(activity, novelId, chapterId)
        sendToWeb(webViewEx, uri.port, buildStatus2Json("跳转成功"))
    }

    /**
     * novel_id is required. The value itself is passed on unchecked, and success is reported as
     * soon as the jump call returns.
     */
    private fun handleNovelDetail(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("novel_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val novelId = uri.getQueryParameter("novel_id")
        JumpHelper.openNovelDetail(activity, novelId)
        sendToWeb(webViewEx, uri.port, buildStatus2Json("跳转成功"))
    }

    private fun handleBookshelfOfDownload(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openDownloadBookshelf(activity))
    }

    /**
     * tag_id must be present. openTopicTag then requires it to be a positive integer.
     */
    private fun handleTopicList(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("tag_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val tagId = uri.getQueryParameter("tag_id")
        sendToWeb(webViewEx, uri.port, openTopicTag(activity, tagId))
    }

    /**
     * An empty query still opens the rank list, with a null id. A query without rank_id also
     * yields null from getQueryParameter. Both cases make openRank fall back to its default id.
     */
    private fun handleRank(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, openRank(activity, null))
            return
        }
        val rankId = uri.getQueryParameter("rank_id")
        sendToWeb(webViewEx, uri.port, openRank(activity, rankId))
    }

    /**
     * Both type and url are required. A call missing either returns without any reply to the page.
     * Of the type values, only the two listed in the second branch open a page and reply; type "2"
     * and every other value finish silently.
     */
    private fun handleCustomWebview(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("type") || !keys.contains("url")) {
            return
        }
        val type = uri.getQueryParameter("type")
        val localUrl = uri.getQueryParameter("url")
        val title = uri.getQueryParameter("title")
        when(type) {
            "2" -> {
            }
            "youzan", "youzan2" -> {
                sendToWeb(webViewEx, uri.port, openLikePage(activity, localUrl, title))
            }
            else -> {

            }
        }
    }

    private fun handleUserMessage(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openUserMessage(activity))
    }

    /**
     * Answers with the same retired-interface status -3 object as the names handled inline in
     * dispatchCall.
     */
    private fun handleUserMyTopic(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, buildStatusMinus3Json("接口已废弃"))
    }

    private fun handleFriendsGift(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openSpecialGift(activity, 2))
    }

    /**
     * Only an empty query is rejected. A query that lacks uin throws NullPointerException at the
     * !! below. An empty uin is turned away by openVCenterDetail with status -1.
     */
    private fun handleVCenterDetail(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val uin = uri.getQueryParameter("uin")
        sendToWeb(webViewEx, uri.port, openVCenterDetail(activity, uin!!))
    }

    /**
     * Same contract as handleTopicInComic. An empty query gets buildEmptyParamsJson, and a missing
     * topic_id throws at the !! below.
     */
    private fun handleTopicInLeague(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val topicId = uri.getQueryParameter("topic_id")
        sendToWeb(webViewEx, uri.port, openTopicInLeague(activity, topicId!!))
    }

    private fun handleBookshelfOfHistory(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openBookshelfOfHistory(activity))
    }

    private fun handleHomeOfRank(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openHomeOfRank(activity))
    }

    /**
     * referer is required, and its absence is answered with buildEmptyParamsJson. The value is
     * handed to openMainHomeTab, whose body opens the feedback screen through
     * JumpHelper.openFeedback.
     */
    private fun handleFeedback(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("referer")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val referer = uri.getQueryParameter("referer")
        sendToWeb(webViewEx, uri.port, openMainHomeTab(activity, referer!!))
    }

    private fun handleBookshelfOfCollect(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openBookshelfOfCollect(activity))
    }

    /**
     * type and key are required and title is optional, so a missing title reaches openByType as
     * null.
     */
    private fun handleComicList(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("type") || !keys.contains("key")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val type = uri.getQueryParameter("type")
        val key = uri.getQueryParameter("key")
        val title = uri.getQueryParameter("title")
        sendToWeb(webViewEx, uri.port, openByType(activity, type, key, title))
    }

    private fun handleDailyGift(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openSpecialGift(activity, 0))
    }

    /**
     * Unlike the chapter and continue handlers, comic_id is not asserted here. A missing comic_id
     * reaches openComicNew as null and meets its isEmptyOrNull check.
     */
    private fun handleComicViewNew(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val comicId = uri.getQueryParameter("comic_id")
        sendToWeb(webViewEx, uri.port, openComicNew(activity, comicId))
    }

    /**
     * Reading continues only from a stored history. Without one, the page gets buildFailJson with
     * a no-reading-record message, and no screen opens.
     */
    private fun handleNovelContinue(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("novel_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val novelId = uri.getQueryParameter("novel_id")
        val history = NovelHistoryFacade.getHistory(novelId!!)
        if (history != null) {
            JumpHelper.openDalmeRia(activity, novelId, history.chapterId)
            val jsSdkResult = buildStatus2Json("跳转成功")
            sendToWeb(webViewEx, uri.port, jsSdkResult)
        } else {
            sendToWeb(webViewEx, uri.port, buildFailJson("没有阅读记录"))
        }
    }

    /**
     * Only an empty query is rejected up front. vid is asserted with !!, so a query without it
     * throws NullPointerException. animation_id, source and type may each be null, and
     * openAnimationDetail checks them.
     */
    private fun handleAnimationView(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val animationId = uri.getQueryParameter("animation_id")
        val videoId = uri.getQueryParameter("vid")
        val source = uri.getQueryParameter("source")
        val type = uri.getQueryParameter("type")
        sendToWeb(webViewEx, uri.port, openAnimationDetail(activity, animationId, videoId!!, source, type))
    }

    private fun handleTopicDetailOfV(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("topic_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val topicId = uri.getQueryParameter("topic_id")
        sendToWeb(webViewEx, uri.port, openTopicDetail(activity, topicId))
    }

    /**
     * A minimal Comic is built from comic_id alone, with isStrip set to 2. downloadComic is then
     * called with client type 5. The id is validated there, not here.
     */
    private fun handleComicDownload(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("comic_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val comicId = uri.getQueryParameter("comic_id")
        val comic = Comic()
        comic.id = comicId
        comic.isStrip = 2
        sendToWeb(webViewEx, uri.port, downloadComic(activity, comic, 5))
    }

    /**
     * An empty query gets buildEmptyParamsJson. A query without topic_id throws at the !! below,
     * and an empty topic_id is answered by openTopicInComic with status -1.
     */
    private fun handleTopicInComic(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty()) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val topicId = uri.getQueryParameter("topic_id")
        sendToWeb(webViewEx, uri.port, openTopicInComic(activity, topicId!!))
    }

    private fun handleCommunityIndoorsy(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openCommunityIndoorsy(activity))
    }

    /**
     * comic_id is required. tap defaults to "1" when absent, which gives isSimple false; any other
     * tap value, including an empty one, gives true. For example, tap=0 gives isSimple true.
     */
    private fun handleComicDetail(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        if (keys.isNullOrEmpty() || !keys.contains("comic_id")) {
            sendToWeb(webViewEx, uri.port, buildEmptyParamsJson())
            return
        }
        val comicId = uri.getQueryParameter("comic_id")
        val tap = if (keys.contains("tap")) uri.getQueryParameter("tap") else "1"
        val isSimple = if (tap == "1") false else true
        sendToWeb(webViewEx, uri.port, openComicDetail(activity, comicId, isSimple))
    }

    private fun handleCommunityFollow(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openGroundFollow(activity))
    }


    /**
     * business is optional and passed through as null when absent. Only the value "TodayTask"
     * changes what openGroundGod does.
     */
    private fun handleCommunityKol(activity: WebActivity, keys: Set<String>?, url: String, uri: Uri, webViewEx: WebViewEx?) {
        sendToWeb(webViewEx, uri.port, openGroundGod(activity, uri.getQueryParameter("business")))
    }

    /**
     * Launches the gifts screen on the given tab and always reports success, since the jump's
     * outcome is not checked.
     */
    private fun openSpecialGift(activity: Activity, tab : Int): JSONObject? {
        JumpHelper.openSpecialGifts(activity,tab)
        return buildStatus2Json("呼起成功")
    }

    /**
     * Ignores tabId and opens the feedback screen. It always returns the success status built by
     * buildStatus2Json.
     */
    private fun openMainHomeTab(activity: Activity, tabId: String): JSONObject? {
        JumpHelper.openFeedback(activity)
        return buildStatus2Json("呼起成功")
    }

    /**
     * The screen is started before the reply is built, so a JSONException afterwards still leaves
     * the screen open. The partly filled object is returned as it stands. data.key hashes
     * "Client|CallUpCategory|", then the open key, "|" and the current date. With open key "k" and
     * date "d", the hashed input is "Client|CallUpCategory|k|d".
     */
    private fun openCategory(activity: Activity): JSONObject? {
        JumpHelper.startActivityOfClass(activity, ClassifyActivity::class.java)
        val jsSdkResult  = JSONObject()
        try {
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString("Client|CallUpCategory|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())

            data.put("key", accessToken)
            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    private fun openBookshelfOfCollect(activity: Activity): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            JumpHelper.openComicBookshelf(activity)
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString("Client|CallUpBookshelfOfCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())

            data.put("key", accessToken)
            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Opens the reading-history screen with 0 as its second argument. The reply carries status 2
     * and the CallUpBookshelfOfHistory key.
     */
    private fun openBookshelfOfHistory(activity: Activity): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            JumpHelper.openHistory(activity, 0)
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString("Client|CallUpBookshelfOfHistory|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())

            data.put("key", accessToken)
            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * The id must be non-empty and parse to a positive number through WebImageUtils.parseIntSafe,
     * so "0" is refused with status -1. A valid id opens the detail screen with source value 10
     * and echoes comic_id in data. If a JSONException interrupts the success path, the catch
     * overwrites status and msg with the -1 error; the screen may already be open by then.
     */
    private fun openComicDetail(activity: Activity, comicId: String?, isSimple: Boolean): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(comicId) && WebImageUtils.parseIntSafe(comicId) > 0) {
                JumpHelper.openComicDetail(activity, comicId, 10)
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                data.put("comic_id", comicId)
                var accessToken = Md5Utils2.hashString("Client|CallUpComicDetail|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())

                data.put("key", accessToken)
                jsSdkResult.put("data", data)
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            }
        } catch (e: JSONException) {
            try {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            } catch (e1: JSONException) {
            }
        }
        return jsSdkResult
    }

    /**
     * Starts the reader at the given chapter. A null chapterId is passed through as is. Only an
     * empty or null comicId is refused; the id is not checked for being numeric here.
     */
    private fun openComicChapter(activity: Activity, comicId: String?, chapterId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(comicId)) {
                ComicReaderHelper.startComicReader(activity, comicId, chapterId, null, null, "")
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                data.put("comic_id", comicId)
                var accessToken = Md5Utils2.hashString("Client|CallUpComicViewChapter|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())

                data.put("key", accessToken)
                jsSdkResult.put("data", data)

            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            }
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Opens the reader at the comic's latest sequence number from ComicHistoryFacade, turned into
     * a string for the chapter argument. ParseHelper.parseComicId converts the string id into the
     * form that facade takes. comicId itself is still what the reader and the reply receive.
     */
    private fun openComicNew(activity: Activity, comicId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(comicId)) {
                val comicDbId = ParseHelper.parseComicId(comicId)
                ComicReaderHelper.startComicReader(activity, comicId, ComicHistoryFacade.getComicLatedSeqNo(comicDbId).toString() + "", null, null, "")
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")

                val data = JSONObject()
                data.put("comic_id", comicId)
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpComicViewNew|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)
                jsSdkResult.put("data", data)

            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            }
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Resumes at the stored lastReadChapter. With no history, or no saved chapter, the reader is
     * started with chapter "0". For example, a comic never opened gives the chapter argument "0".
     */
    private fun openComicContinue(activity: Activity, comicId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(comicId)) {
                val comicDbId = ParseHelper.parseComicId(comicId)
                val history = ComicHistoryFacade.getHistory(comicDbId)
                ComicReaderHelper.startComicReader(activity, comicId, (history?.lastReadChapter?:0).toString() + "", null, null, "")
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                data.put("comic_id", comicId)
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpComicViewContinue|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)
                jsSdkResult.put("data", data)

            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            }
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Starts the message screen and returns status 2 with the CallUpUserMessage key. The return
     * type is non-null, unlike the other open methods.
     */
    private fun openUserMessage(activity : Activity): JSONObject{
        val jsSdkResult = JSONObject()
        try {
            JumpHelper.startActivityOfClass(activity,MyMessageActivity::class.java)
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|CallUpUserMessage|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)
            jsSdkResult.put("data", data)
        }catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * type "1" opens the comic list with key and title. type "2" answers with the
     * retired-interface status -3. Any other type, including null, returns success without opening
     * anything.
     */
    private fun openByType(activity: Activity, type: String?, key: String?, title: String?): JSONObject? {
        if ("1" == type) {
            JumpHelper.openComicMoreList(activity, key, title)
            return buildStatus2Json("呼起成功")
        } else if ("2" == type) {
            return buildStatusMinus3Json("接口已废弃")
        }
        return buildStatus2Json("呼起成功")
    }
    

    /**
     * tagId must be non-empty and a positive integer, so "0" or "-3" get status -1. toInt throws
     * NumberFormatException on text such as "abc". Only JSONException is caught here, so that
     * exception leaves the method.
     */
    private fun openTopicTag(activity: Context, tagId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(tagId) && tagId!!.toInt() > 0) {
                JumpHelper.openTagDetail(activity, tagId, null)
                return buildStatus2Json("呼起成功")
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "话题TAG ID出错")
            }

        } catch (e: JSONException) {
            try {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "话题TAG ID出错")
            } catch (e1: JSONException) {
            }
        }

        return jsSdkResult
    }

    /**
     * With no rankId the list opens at id 11. Otherwise the text is parsed with toInt, so "3"
     * opens list 3. A non-numeric value throws NumberFormatException, which the JSONException
     * catch does not handle.
     */
    private fun openRank(activity: Activity, rankId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            var id = 11
            if (!StringFormatUtils.isEmptyOrNull(rankId)) {
                id = rankId!!.toInt()
            }
            JumpHelper.openRankList(activity, id, "", null)
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|CallUpRank|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Opens the web page for localUrl with the given title. The value returned to the page is a
     * fresh buildStatus2Json object. buildFailJson is returned only if a JSONException escapes
     * while the local object is filled.
     */
    private fun openLikePage(activity: Activity, localUrl: String?, title: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            JumpHelper.openYouzanPage(activity, localUrl, title)
            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
        } catch (e: JSONException) {
            return buildFailJson("呼起有赞页面出现异常")
        }

        return buildStatus2Json("呼起有赞页面成功")
    }

    /**
     * Checks run in this order. An empty type returns status -3 at once. An empty or null
     * animationId gets status -1. A missing source falls back to a string resource. Only type
     * "v_qq" actually launches the video page; any other non-empty type still reports status 2.
     * The key is hashed under the name CallUpAnimationDetail, not the dispatched call name.
     */
    private fun openAnimationDetail(activity: Activity, animationId: String?, videoId: String, source: String?, type: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        var sourceName = source
        try {
            if (StringFormatUtils.isEmptyOrNull(type)) {
                jsSdkResult.put("status", -3)
                jsSdkResult.put("msg", "type字段为空")
                return jsSdkResult
            }
            if (animationId != null && animationId != "") {
                if (StringFormatUtils.isEmptyOrNull(sourceName)) {
                    sourceName = activity.resources.getString(StringResourceIds.PdH5)
                }
                if ("v_qq" == type) {
                    JumpHelper.openVideoDetailFromStart(activity, animationId, videoId, sourceName, "")
                }
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpAnimationDetail|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)

                jsSdkResult.put("data", data)
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            }
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Starts the download bookshelf screen directly by class and replies with status 2 and the
     * CallUpBookshelfOfDownload key.
     */
    private fun openDownloadBookshelf(activity: Activity): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            JumpHelper.startActivityOfClass(activity, MyDownloadActivity::class.java)

            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|CallUpBookshelfOfDownload|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * The id must be non-empty and parse to a positive integer; "0" gets status -1.
     * Integer.parseInt throws NumberFormatException on non-numeric text, which the JSONException
     * catch does not handle. On success, the chapter-select screen receives the id and clientType,
     * and a fresh success object is returned.
     */
    private fun downloadComic(activity: Activity, comic: Comic, clientType: Int): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            val id = comic.id
            if (!StringFormatUtils.isEmptyOrNull(id) && Integer.parseInt(id) > 0) {
                JumpHelper.openDownloadChapterSelect(activity, comic.id, clientType)
                return buildStatus2Json("呼起成功")
            }
            jsSdkResult.put("status", -1)
            jsSdkResult.put("msg", "漫画ID错误")
        } catch (e: JSONException) {
            try {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "漫画ID错误")
            } catch (e1: JSONException) {
            }
        }
        return jsSdkResult
    }

    /**
     * Brings MainActivity forward with GO_HOME_PAGE set. FLAG_ACTIVITY_REORDER_TO_FRONT reuses an
     * existing instance from the task rather than stacking a new one. The GO_RANK preference is
     * written before startActivitySafely, so the flag is already stored when the activity is
     * started.
     */
    private fun openHomeOfRank(activity: Activity): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            val intent = Intent()
            intent.setClass(activity, MainActivity::class.java)
            intent.putExtra("GO_HOME_PAGE", true)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            AppPreferences.putPreference("GO_RANK", true)
            JumpHelper.startActivitySafely(activity, intent)

            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|CallUpHomeOfRank|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Any non-empty uin opens the user card, with no numeric check. An empty or null uin gets
     * status -1 with a parameter-error message.
     */
    private fun openVCenterDetail(activity: Activity, uin: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(uin)) {
                JumpHelper.openUserCard(activity, uin)
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpVCenterDetail|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)

                jsSdkResult.put("data", data)

            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "参数错误")
            }
        } catch (e: JSONException) {
        }
        return jsSdkResult
    }

    /**
     * Launches the topic detail through the launcher returned by newTopicDetailLauncher. It
     * accepts any non-empty topicId and shares its flow with openTopicInLeague; only the hashed
     * call name differs.
     */
    private fun openTopicInComic(activity: Activity, topicId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(topicId)) {
                JumpHelper.newTopicDetailLauncher(activity, topicId).launch()
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpTopicInComic|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)

                jsSdkResult.put("data", data)
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "参数错误")
            }
        } catch (e: JSONException) {
        }

        return jsSdkResult
    }

    private fun openTopicInLeague(activity: Activity, topicId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(topicId)) {
                JumpHelper.newTopicDetailLauncher(activity, topicId).launch()
                jsSdkResult.put("status", 2)
                jsSdkResult.put("msg", "跳转成功")
                val data = JSONObject()
                var accessToken = Md5Utils2.hashString(
                    "Client|CallUpTopicInLeague|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
                )

                data.put("key", accessToken)

                jsSdkResult.put("data", data)
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "参数错误")
            }
        } catch (e: JSONException) {
        }

        return jsSdkResult
    }

    /**
     * topicId must be a positive integer; "0" gets status -1. toInt throws NumberFormatException
     * for non-numeric text, which escapes the JSONException catch. On success it returns a fresh
     * buildStatus2Json object rather than the local one.
     */
    private fun openTopicDetail(activity: Context, topicId: String?): JSONObject? {
        val jsSdkResult = JSONObject()
        try {
            if (!StringFormatUtils.isEmptyOrNull(topicId) && topicId!!.toInt() > 0) {
                JumpHelper.newTopicDetailLauncher(activity, topicId).launch()
                return buildStatus2Json("呼起成功")
            } else {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "话题ID出错")
            }

        } catch (e: JSONException) {
            try {
                jsSdkResult.put("status", -1)
                jsSdkResult.put("msg", "话题ID出错")
            } catch (e1: JSONException) {
            }
        }

        return jsSdkResult
    }

    /**
     * Same Intent setup as the other ground jumps, with GO_HOME_GROUND and REORDER_TO_FRONT. It
     * stores the GO_GROUND_FOLLOW preference before starting. The page receives buildStatus2Json
     * on success, or buildFailJson if a JSONException occurs.
     */
    private fun openGroundFollow(activity: Activity): JSONObject?{

        val jsSdkResult = JSONObject()
        try {
            val intent = Intent()
            intent.setClass(activity, MainActivity::class.java)
            intent.putExtra("GO_HOME_GROUND", true)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            AppPreferences.putPreference("GO_GROUND_FOLLOW", true)
            JumpHelper.startActivitySafely(activity, intent)

            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|callUpGroundFollow|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        }catch (e: JSONException){
            return buildFailJson("呼起看看关注出现异常")
        }
        return buildStatus2Json("呼起看看关注成功")
    }

    /**
     * Differs from openGroundFollow only in the preference it sets, GO_GROUND_INDOORSY, and in the
     * hashed name and reply messages.
     */
    private fun openCommunityIndoorsy(activity: Activity): JSONObject?{

        val jsSdkResult = JSONObject()
        try {
            val intent = Intent()
            intent.setClass(activity, MainActivity::class.java)
            intent.putExtra("GO_HOME_GROUND", true)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            AppPreferences.putPreference("GO_GROUND_INDOORSY", true)
            JumpHelper.startActivitySafely(activity, intent)

            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|callUpCommunityIndoorsy|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        }catch (e: JSONException){
            return buildFailJson("呼起看看宅圈出现异常")
        }
        return buildStatus2Json("呼起看看宅圈成功")
    }

    /**
     *  呼起看看大神
     */
    private fun openGroundGod(activity: Activity, pageId: String?): JSONObject? {
        // Sets GO_GROUND_GOD and, when pageId equals "TodayTask", also adds the
        // FROM_H5_TASK_GROUND extra. For example, business=TodayTask adds the extra and
        // business=other does not. The key is hashed under callUpGroundV, yet the returned reply
        // is a fresh buildStatus2Json object.
        var jsSdkResult = JSONObject()
        try {
            val intent = Intent()
            intent.setClass(activity, MainActivity::class.java)
            intent.putExtra("GO_HOME_GROUND", true)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            if ("TodayTask" == pageId) {
                intent.putExtra("FROM_H5_TASK_GROUND", true)
            }
            AppPreferences.putPreference("GO_GROUND_GOD", true)
            JumpHelper.startActivitySafely(activity, intent)

            jsSdkResult.put("status", 2)
            jsSdkResult.put("msg", "跳转成功")
            val data = JSONObject()
            var accessToken = Md5Utils2.hashString(
                "Client|callUpGroundV|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )

            data.put("key", accessToken)

            jsSdkResult.put("data", data)
        }catch (e: JSONException){
            return buildFailJson("呼起看看大神出现异常")
        }
        return buildStatus2Json("呼起看看大神成功")
    }

}
