/*
 * Serves the teen-mode module with app data and navigation. It saves comics and chapter lists
 * locally, reads history and already-read chapter ids, opens policy, feedback, about and reader
 * pages, and reports login state. createPageController builds a TeenHomeController around a home
 * page fragment. That controller listens on the default EventBus for the home page's top-bar and
 * alpha events and forwards them to the teen module's TeenVerifyListener.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import app.dialog.BackKeyHelper
import app.dialog.PageNavigator
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.TeenChapter
import com.qq.ac.android.library.db.facade.CacheConfFacade
import com.qq.ac.android.library.db.facade.ComicDbFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.teen.activity.TeenPageController
import com.qq.ac.android.teen.activity.TeenVerifyListener
import com.qq.ac.android.utils.ComicReaderLauncher
import com.qq.ac.android.utils.DownloadCacheUtils
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.NovelChapterCache
import com.qq.ac.android.utils.NumberParser
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.AboutActivity
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.HomePageFragment
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import event.HomePageAlphaEvent
import app.event3.HomePageTopBarEvent
import home.HomeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget as IReport
import upgrade.VersionUpdateProvider
import userdata.UserDataProvider

class TeenModeHost : UserDataProvider {

    /**
     * The controller owns one HomePageFragment for its lifetime; createFragment returns that same
     * instance each time, so event filtering and report info refer to it.
     */
    class TeenHomeController(private val eventListener: TeenVerifyListener): TeenPageController {

        private val homePage = HomePageFragment()
        init {
            homePage.rightMargin = ScreenUtils.dp2px(132F)
            // Runs in the constructor, so the home mode is switched as soon as
            // createPageController is called, before any fragment is shown.
            HomeConfig.setMode(1)
        }

        /**
         * Registration happens in bindActionBarActivity and removal in onDestroy; the default
         * EventBus throws if the same subscriber registers twice, so bind should run once per
         * controller before destroy.
         */
        private fun registerEventBus() = EventBus.getDefault().register(this)
        private fun unregisterEventBus() = EventBus.getDefault().unregister(this)

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun homePageTopBarEvent(data: HomePageTopBarEvent) {
            // channelId is null when the event has no style; it is still passed on and used for
            // the special-channel check.
            eventListener.onPasswordVerified(ChannelFragment.isSpecialChannel(data.style?.channelId), data.style?.channelId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun homePageTopAlphaEvent(data: HomePageAlphaEvent) {
            // Alpha changes from channels other than the fragment's current tag are dropped, so
            // only the shown channel drives the listener.
            if (homePage.getCurrentTagId() != data.channelId) {
                return
            }
            eventListener.onTimeLimitChanged(ChannelFragment.isSpecialChannel(data.channelId), data.alpha, data.type, data.channelId)
        }

        override fun createFragment(): Fragment = homePage

        override fun attachActivity(activity: Activity) {
            PageNavigator.openHomeCleared(activity)
        }

        override fun bindActionBarActivity(activity: BaseActionBarActivity) {
            registerEventBus()
            // The update dialog is shown non-forced, with a dismiss listener that does nothing.
            VersionUpdateProvider.getVersionUpdate().showUpdateDialog(activity, false, DialogInterface.OnDismissListener { })
        }

        override fun getPageInfo(): IReport? {
            return homePage.getCurrentReportFragment()
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            // Key handling is delegated with the application context, not the activity.
            return BackKeyHelper.handleKeyDown(keyCode, FrameworkApplication.getInstance())
        }

        override fun onDestroy() {
            unregisterEventBus()
        }
    }

    override fun saveComic(comic: Comic?, list: List<TeenChapter>?) {
        // A null comic saves nothing; otherwise its flag is cleared, the record stored and its
        // cover prefetched before chapters are cached.
        comic ?: return
        ComicDbFacade.updateComicFlag(NumberParser.parseLong(comic.comicId), false)
        ComicDbFacade.saveComic(comic)
        DownloadCacheUtils.prefetchImage(comic.comicId, comic.coverUrl)
        //缓存章节目录
        val novelList = GsonUtil.fromJsonList(GsonUtil.toJson(list), Array<Chapter>::class.java)
        // The TeenChapter list was converted to Chapter by serializing to JSON and parsing back,
        // so only fields with matching JSON names carry over.
        NovelChapterCache.saveChapters(comic.comicId, novelList)
    }

    override fun openKidsPrivacyPolicy(context: Context) {
        PageNavigator.openWebSimple(context, "https://privacy.example/mb/policy/kids-privacypolicy", "儿童隐私保护声明")
    }

    override fun getReadChapterIds(s: String?): java.util.ArrayList<String> {
        return try {
            // The key is built from the raw argument, so a null s reads the key ending in null.
            val ids = CacheConfFacade.getCacheString("COMIC_ALREADY_CHAPTER_$s")
            if (!TextUtils.isEmpty(ids)) {
                // Trailing empty pieces are dropped: "12,15," splits into 12, 15 and an empty
                // string, giving the list 12, 15.
                ArrayList<String>(ids!!.split(",".toRegex()).dropLastWhile { it.isEmpty() })
            } else {
                ArrayList<String>()
            }
        } catch (e: Exception) {
            // Any exception while reading or splitting yields an empty list instead of
            // propagating.
            ArrayList<String>()
        }
    }

    override fun getHistory(comicId: Long): History? {
        return ComicDbFacade.getHistory(comicId)
    }

    override fun openFeedback(context: Context) {
        PageNavigator.openFeedbackWeb(context)
    }

    override fun startReader(context: Activity, topicId: String?, topicType: String?, action: String?, id: String?, chapterIds: String?, source: String?) {
        ComicReaderLauncher.launch(context, topicId, topicType, action, id, chapterIds, source)
    }

    override fun openAbout(context: Context) {
        PageNavigator.startPage(context, AboutActivity::class.java)
    }

    override fun createPageController(iEvent: TeenVerifyListener): TeenPageController {
        return TeenHomeController(iEvent)
    }

    override fun getUin(): String {
        return LoginManager.getUin()
    }

    override fun isLogin(): Boolean {
        return LoginManager.isLogin()
    }
}
