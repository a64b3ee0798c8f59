/*
 * Resolves route names carried by a ViewAction into page names. An object-wide table maps each
 * route string to the simple class name of the screen that handles it. getJumpTargetName looks a
 * route up in that table and hands the class name to PageNameMapper. getPageName instead reads the
 * action's tab parameters for the two bookshelf routes that isBookshelfRoute recognises. The table
 * is filled in the object's init block on first access, so registerJumpType can add routes or
 * replace built-in entries afterwards.
 */
package com.qq.ac.android.utils

import app.net5.PageNameMapper
import com.qq.ac.android.classify.ui.ClassifyActivity
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity
import com.qq.ac.android.main.GuessLikeActivity
import com.qq.ac.android.rank.ui.RankListActivity
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListDetailActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity
import com.qq.ac.android.reader.comic.ComicReaderActivity
import com.qq.ac.android.search.activity.ComicSearchActivity
import com.qq.ac.android.view.activity.ComicFastReadActivity
import com.qq.ac.android.view.activity.CommentListActivity
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.activity.GiftActivity
import com.qq.ac.android.view.activity.HistoryActivity
import com.qq.ac.android.view.activity.HomeComicMoreActivity
import com.qq.ac.android.view.activity.LastWeekComicMtRankActivity
import com.qq.ac.android.view.activity.MessageDetailActivity
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.MyDownloadActivity
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.activity.ReadTicketSelectActivity
import com.qq.ac.android.view.activity.TopicCommentDetailActivity
import com.qq.ac.android.view.activity.TopicDetailActivity
import com.qq.ac.android.view.activity.UserAccountActivity
import com.qq.ac.android.view.activity.YouzanActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.web.WebActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.BookShelfNovelFragment
import com.qq.ac.android.weex.WeexImplActivity

object ActionRouter {
    /**
     * Keys are route strings such as "comic/detail" and values are simple class names with no
     * package. Several routes share one target: "webview/youzan" and "webview/youzan2" both map to
     * YouzanActivity.
     */
    private val JUMP_CLASS_MAP: MutableMap<String, String> = mutableMapOf()

    init {
        JUMP_CLASS_MAP["comic/detail"] = ComicDetailActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/view"] = ComicReaderActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/rank"] = RankListActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/classify"] = ClassifyActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/list"] = HomeComicMoreActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/history"] = HistoryActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/preview"] = ComicFastReadActivity::class.java.simpleName

        // "comic/month_ticket/detail" and "comic/reward/detail" resolve to the same class, while
        // the fans route shares WeexImplActivity with "weex/ac" and "user/read_task".
        JUMP_CLASS_MAP["comic/month_ticket/fans"] = WeexImplActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/month_ticket/detail"] = MothTicketWeexActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/reward/detail"] = MothTicketWeexActivity::class.java.simpleName
        JUMP_CLASS_MAP["comic/month_ticket/rank"] = LastWeekComicMtRankActivity::class.java.simpleName

        JUMP_CLASS_MAP["comic/search/result"] = ComicSearchActivity::class.java.simpleName

        JUMP_CLASS_MAP["novel/list"] = NovelHomeMoreActivity::class.java.simpleName
        JUMP_CLASS_MAP["novel/booklist"] = NovelHomeBookListMoreActivity::class.java.simpleName
        JUMP_CLASS_MAP["novel/detail"] = NovelDetailActivity::class.java.simpleName
        JUMP_CLASS_MAP["novel/view"] = NovelReadActivity::class.java.simpleName
        JUMP_CLASS_MAP["novel/booklist/detail"] = NovelHomeBookListDetailActivity::class.java.simpleName
        // This target is a fragment's simple name rather than an activity's, but the lookup treats
        // it exactly like the others.
        JUMP_CLASS_MAP["novel/bookshelf"] = BookShelfNovelFragment::class.java.simpleName

        JUMP_CLASS_MAP["animation/view"] = TVKVideoDetailActivity::class.java.simpleName
        // Both animation routes end up at the same video detail screen, so they yield the same
        // page name.
        JUMP_CLASS_MAP["animation/view/v_qq"] = TVKVideoDetailActivity::class.java.simpleName


        JUMP_CLASS_MAP["user/account"] = UserAccountActivity::class.java.simpleName
        // Feedback has the same target as "webview/ac", so both produce the same page name.
        JUMP_CLASS_MAP["user/feedback"] = WebActivity::class.java.simpleName
        JUMP_CLASS_MAP["user/history"] = GuessLikeActivity::class.java.simpleName

        JUMP_CLASS_MAP["topic/detail"] = TopicDetailActivity::class.java.simpleName

        // This is an alias of "topic/detail"; both keys resolve to TopicDetailActivity.
        JUMP_CLASS_MAP["topic/view"] = TopicDetailActivity::class.java.simpleName
        JUMP_CLASS_MAP["topic/comment_view"] = TopicCommentDetailActivity::class.java.simpleName

        JUMP_CLASS_MAP["comment/view"] = CommentListActivity::class.java.simpleName

        JUMP_CLASS_MAP["gift/list"] = GiftActivity::class.java.simpleName

        JUMP_CLASS_MAP["pay/coupon"] = DqPayActivity::class.java.simpleName

        JUMP_CLASS_MAP["webview/ac"] = WebActivity::class.java.simpleName
        JUMP_CLASS_MAP["webview/youzan"] = YouzanActivity::class.java.simpleName
        JUMP_CLASS_MAP["webview/youzan2"] = YouzanActivity::class.java.simpleName

        JUMP_CLASS_MAP["pay/month_ticket"] = BuyMonthTicketActivity::class.java.simpleName
        JUMP_CLASS_MAP["pay/read_ticket"] = ReadTicketSelectActivity::class.java.simpleName

        JUMP_CLASS_MAP["user/download"] = MyDownloadActivity::class.java.simpleName

        JUMP_CLASS_MAP["user/message"] = MyMessageActivity::class.java.simpleName
        JUMP_CLASS_MAP["user/message/detail"] = MessageDetailActivity::class.java.simpleName

        JUMP_CLASS_MAP["weex/ac"] = WeexImplActivity::class.java.simpleName
        JUMP_CLASS_MAP["user/read_task"] = WeexImplActivity::class.java.simpleName
    }

    /**
     * True for exactly the two route names that getPageName resolves from tab parameters. The
     * whole string is compared, so "novel/bookshelf" does not match.
     */
    fun isBookshelfRoute(name: String) = name == "bookshelf" ||
            name == "home/tab"

    fun getJumpTargetName(action: ViewAction?): String {
        // A null action and a null name both become the empty key. The init block never registers
        // that key, so such calls return "" unless "" was added through registerJumpType.
        val name = action?.name ?: ""
        // Unknown routes return "" straight away, without consulting PageNameMapper.
        val activityName: String = JUMP_CLASS_MAP[name] ?: return ""
        return PageNameMapper.getPageName(activityName)
    }

    fun getPageName(action: ViewAction?): String {
        val name = action?.name
        return when {
            name == "bookshelf" -> {
                // Null params, or a tabKey other than anim, comic or novel, give "unKnow".
                // Example: route "bookshelf" with tabKey "novel" yields "BookShelfNovelPage".
                when (action?.params?.tabKey) {
                    "anim" -> "BookShelfAnimationPage"
                    "comic" -> "BookShelfComicPage"
                    "novel" -> "BookShelfNovelPage"
                    else -> "unKnow"
                }
            }
            // For home tabs the tabId itself is the page name and is returned as is. Only a
            // missing action, params or tabId falls back to "unKnow".
            name == "home/tab" -> action?.params?.tabId ?: "unKnow"
            else -> "unKnow"
        }
    }

    /**
     * 注册跳转类型对应的类名
     */
    fun registerJumpType(jumpType: String, className: String) {
        // Overwrites any existing entry, including those set in init. The change affects every
        // later getJumpTargetName call.
        JUMP_CLASS_MAP[jumpType] = className
    }
}
