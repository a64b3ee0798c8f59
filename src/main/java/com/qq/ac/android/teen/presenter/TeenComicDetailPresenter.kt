/*
 * Loads a teen-mode comic's detail through TeenComicModel, keeps the latest result in response,
 * and answers view queries from it and from TeenModeManager's read history. A successful load
 * stores the data, puts it into the shared TeenComicCache (which calls every registered listener),
 * then tells the view. Only data that is not cached has its chapters saved. Errors reach the view
 * only while nothing has loaded yet, except code 403. The chapter window and the continue-reading
 * text both use the history's readNo, matched against each chapter's seqNo.
 */
package com.qq.ac.android.teen.presenter

import com.qq.ac.android.bean.httpresponse.ComicDetailRecommandTeen
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenBasicInf
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenData
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.teen.model.TeenComicModel
import com.qq.ac.android.utils.ParseHelper
import kotlinx.coroutines.CoroutineScope
import app.teen2.TeenModeManager
import teenview.TeenComicView
import kotlin.math.max
import kotlin.math.min

class TeenComicDetailPresenter(val view: TeenComicView): BasePresenter() {
    private var model: TeenComicModel = TeenComicModel()
    /**
     * Stays null until a load returns data; the getters below read through it, and a non-null
     * value stops later failures from reaching the view.
     */
    var response: ComicDetailTeenResponse? = null
    fun loadDetail(scope: CoroutineScope, comicId: String?) {
        model.getComicDetail(scope, comicId, object : ResponseCallback<ComicDetailTeenData>{
            override fun onFailed(response: Response<ComicDetailTeenData>?, e: Throwable?) {
                // A failed refresh after data is already shown leaves the shown content in place.
                if (this@TeenComicDetailPresenter.response == null) {
                    view.onError(-1)
                }
            }

            override fun onSuccess(response: Response<ComicDetailTeenData>) {
                if (response.data == null) {
                    // Code 403 is reported even when earlier data exists; other codes are reported
                    // only when nothing has loaded.
                    if (this@TeenComicDetailPresenter.response == null || response.errorCode == 403) {
                        view.onError(response.errorCode)
                    }
                    return
                }

                this@TeenComicDetailPresenter.response = ComicDetailTeenResponse(response.data, response.isCachedData)
                TeenComicCache.putCacheAndNotify(comicId, this@TeenComicDetailPresenter.response?.data)

                view.onDataChanged(response.isCachedData)

                // 保存详情页对应章节
                if (!response.isCachedData) {
                    // Only freshly fetched data gets here; cached responses skip this save.
                    TeenModeManager.teenModeApi.saveTeenChapters(response.data?.comic, getChapterList())
                }
            }

        })
    }

    fun getCachedChapterIds(comicId: String?) : ArrayList<String> {
        return TeenModeManager.teenModeApi.getTeenCodes(comicId)
    }

    /**
     *  获取需要展示的章节列表(当前-10,当前+10)
     */
    fun getChapterWindow(comicId: String?) : Pair<Int, ArrayList<ComicDetailTeenChapterList>>? {
        // Only readNo is used; the chapter id is ignored.
        val (_, cSeqNo) = getReadHistory(comicId)

        if (getChapterList() == null) {
            return null
        }

        val seq= cSeqNo?:-1
        // 无记录则取最后的10个章节
        if (seq <= 0) {
            // Example: 30 chapters and no history (null or ≤0 readNo) gives indices 20..29,
            // reversed so index 29 comes first, with current index -1.
            val start = max(getChapterList()!!.size -10, 0)
            val end = getChapterList()!!.size
            return Pair(-1, ArrayList(getChapterList()?.subList(start,end)!!).apply {
                reverse()
            })
        }

        // 取当前章节附近的章节范围展示
        val index = getChapterList()?.firstOrNull {
            it?.seqNo == cSeqNo
        }?.let {
            getChapterList()?.indexOf(it).let {
                if (it == -1) {
                    0
                } else {
                    it
                }
            }
        }?: 0

        val start = max(0, index - 10)
        // Up to 10 chapters on each side, clamped to the list; end is exclusive, hence the +1.
        val end =min( getChapterList()!!.size - 1, index + 10) + 1

        val windowList = ArrayList(getChapterList()?.subList(start,end)!!).apply {
            reverse()
        }
        // Example: 30 chapters, match at index 5 gives window 0..15 (16 items), reversed, so the
        // current chapter sits at 15-5=10.
        val currentIndex = windowList.indexOf(windowList.firstOrNull {
            it?.seqNo == cSeqNo
        })
        return Pair(currentIndex, windowList)
    }

    fun getReadHistory(comicId: String?) : Pair<String?, Int?> {
        val chapter = TeenModeManager.teenModeApi.getHistoryById(ParseHelper.parseId(comicId))
        return Pair(chapter?.chapterId, chapter?.readNo)
    }

    fun isNeverRead(comicId: String?) : Boolean {
        // A history record with readNo 0 still counts as read here, although getContinueReadText
        // shows the start text for it.
        return TeenModeManager.teenModeApi.getHistoryById(ParseHelper.parseId(comicId)) == null
    }

    fun getContinueReadText(comicId: String?) : String? {
        val(_, seqNo) = getReadHistory(comicId)
        // A null or zero readNo gives the start text; any other value is shown as the chapter
        // number.
        if ((seqNo ?: 0) == 0) {
            return "开始阅读"
        }

        return "续看${seqNo}话"
    }

    /*
    * 属性方法
    */
    fun getComicInfo() : ComicDetailTeenBasicInf? {
        return response?.data?.comic
    }
    fun getChapterList() : ArrayList<ComicDetailTeenChapterList>? {
        return response?.data?.chapterList
    }
    fun getRecommendList() : ArrayList<ComicDetailRecommandTeen>? {
        return response?.data?.recommend
    }

    /**
     * 章节漫画缓存处理模块
     */
    companion object TeenComicCache {
        interface TeenComicCacheListener {
            fun onDataChanged(comicId: String?, data: ComicDetailTeenData?)

        }
        /**
         * Companion state shared by every presenter instance; a null comicId is a valid key, and
         * entries stay until removeCache.
         */
        private var detailCache: HashMap<String?, ComicDetailTeenData?> = HashMap<String?, ComicDetailTeenData?>()
        private var listeners = ArrayList<TeenComicCacheListener>()

        /**
         * Returns the live map, so callers' changes alter the cache itself.
         */
        fun getCache() : HashMap<String?, ComicDetailTeenData?> {
            return detailCache
        }

        fun putCacheAndNotify(comicId: String?, data: ComicDetailTeenData?) {
            val cache = getCache()
            cache[comicId] = data
            // 缓更新数据通知详情页更新
            listeners.forEach {
                it.onDataChanged(comicId, data)
            }

        }

        fun removeCache(comicId: String?) {
            val cache = getCache()
            cache.remove(comicId)
        }

        fun addListener(listener: TeenComicCacheListener) {
            listeners.add(listener)
        }

        fun removeListener(listener: TeenComicCacheListener) {
            // Removes one occurrence only.
            listeners.remove(listener)
        }
    }
}
