/*
 * Serves the teen-mode module's TeenModeApi from the app. It stores teen chapter lists and
 * history, opens the teen reader and several pages through JumpHelper, answers login questions
 * from LoginManager, and builds TeenHomeHolder as the teen home page delegate. The holder owns one
 * HomePageFragment, listens on EventBus for home-page top bar and alpha events, and turns them
 * into TeenVerifyCallback calls. Its bindActionBar registers it with EventBus and onDestroy
 * unregisters it, so the host must call them in that order, once per holder.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import app.config.ReaderConfig
import com.qq.ac.android.library.common.DoubleClickExitHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.event3.HomePageTopAlphaEvent
import app.event3.HomePageTopBarEvent
import app.teen2.TeenModeApi
import app.transition.TransitionModuleHolder
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.TeenChapter
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.db.facade.CacheFacade as KeyValueFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.teen.activity.TeenPageDelegate
import com.qq.ac.android.teen.activity.TeenVerifyCallback
import com.qq.ac.android.utils.ChapterListCache
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.PictureCacheUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.AboutActivity
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.HomePageFragment
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeenModeDelegate: TeenModeApi {
    override fun saveTeenChapters(comic: Comic?, list: List<TeenChapter>?) {
        // A null comic stores nothing. The old history row is removed before the comic is saved
        // again. The TeenChapter list is turned into Chapter objects by a JSON round trip, so only
        // fields whose JSON names match carry over.
        comic?: return
        ComicHistoryFacade.removeHistory(ParseHelper.parseComicId(comic.comicId))
        ComicHistoryFacade.saveComic(comic)
        PictureCacheUtils.ensurePictureCached(comic.comicId, comic.coverUrl)
        val json = GsonUtil.toJson(list)
        ChapterListCache.saveChapterList(
            comic.comicId,
            GsonUtil.fromJsonList<Chapter>(
                json,
                Array<Chapter>::class.java
            )
        )
    }

    override fun openComicShare(
        context: Activity,
        comicId: String?,
        chapterId: String?,
        id: String?,
        sourceId: String?,
        refer: String?,
        adId: String?
    ) {
        ComicReaderHelper.startTeenComicReader(
            context,
            comicId,
            chapterId,
            id,
            sourceId,
            refer,
            adId
        )
    }

    override fun getHistoryById(id: Long): History? {
        return ComicHistoryFacade.getHistory(id)
    }

    override fun getTeenCodes(comicId: String?): ArrayList<String?> {
        var constantList: ArrayList<String?>
        try {
            // The cached value is a comma-separated list, and trailing empty pieces are dropped:
            // "12,34," gives ["12", "34"]. An empty value or any exception yields an empty list.
            val value = KeyValueFacade.getValue("COMIC_ALREADY_CHAPTER_$comicId")
            constantList = if (!TextUtils.isEmpty(value)) {
                val split: Array<String?> = value!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                ArrayList<String?>(listOf<String?>(*split))
            } else {
                ArrayList<String?>()
            }
        } catch (e: Exception) {
            constantList = ArrayList<String?>()
        }
        return constantList
    }

    override fun enterTeenMode(context: Context) {
        // Opens a fixed web page through JumpHelper, titled with the given text.
        JumpHelper.openWebSimple(context, "https://privacy.example/mb/policy/kids-privacypolicy", "儿童隐私保护声明")
    }

    override fun exitTeenMode(context: Context) {
        JumpHelper.openFeedback(context)
    }

    override fun showTeenModeDialog(context: Context) {
        JumpHelper.startActivityOfClass(context, AboutActivity::class.java)
    }

    override fun createTeenPresenter(iEvent: TeenVerifyCallback): TeenPageDelegate {
        return TeenHomeHolder(iEvent)
    }

    override fun isLogin(): Boolean {
        return LoginManager.isLoggedIn()
    }

    override fun getUserId(): String {
        // Uses the login open key as the user id.
        return LoginManager.getOpenKey()
    }

    class TeenHomeHolder(iEvent: TeenVerifyCallback) :TeenPageDelegate{
        private val event:TeenVerifyCallback=iEvent
        /**
         * The 132 dp right margin is converted to pixels for the current screen before getFragment
         * hands the fragment out.
         */
        private val homePageFragment=HomePageFragment().apply {
            setTabRightMargin(ScreenUtils.dpToPx(132f))
        }
        private fun registerEventBus(){
            EventBus.getDefault().register(this)
        }
        private fun unregisterEventBus(){
            EventBus.getDefault().unregister(this)
        }
        /**
         * Each new holder sets the reader's global level to 1 as soon as it is built, before any
         * fragment or action bar work.
         */
        init {
            ReaderConfig.setGlobalLevel(1)
        }

        override fun getFragment(): Fragment {
            return homePageFragment
        }

        override fun attachActivity(activity: Activity) {
            JumpHelper.openMainClearTop(activity)
        }

        override fun bindActionBar(activity: BaseActionBarActivity) {
            //注册eventBus
            registerEventBus()
            // The update check runs without a toast and with an empty dismiss listener, so
            // dismissal triggers nothing here.
            TransitionModuleHolder.getService().checkAppUpdate(activity,false, DialogInterface.OnDismissListener { })
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            return DoubleClickExitHelper.onKeyDown(keyCode, event)
        }

        override fun getPresenter(): ReportTarget? {
            return homePageFragment.getCurrentReportTarget()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun homePageTopAlphaEvent(data: HomePageTopAlphaEvent) {
            // Alpha events for any channel other than the currently shown tab are dropped. The
            // rest are forwarded on the main thread together with the channel's isLoseIn result.
            if (homePageFragment.getCurrentTagId() != data.channel){
                return
            }
            val teenChannel = ChannelFragment.isLoseIn(data.channel)
            event.onTeenStatus(teenChannel, data.msgAlpha, data.type, data.channel)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun homePageTopBarEvent(data: HomePageTopBarEvent) {
            // Unlike the alpha event, this one is not filtered by the current tab, and a null
            // style passes a null channel id on.
            val style = data.style
            val teenChannel = ChannelFragment.isLoseIn(style?.channelId)
            event.onTeenResult(teenChannel,style?.channelId)
        }

        override fun onDestroy() {
            //解注册eventBus
            unregisterEventBus()
        }

    }
}
