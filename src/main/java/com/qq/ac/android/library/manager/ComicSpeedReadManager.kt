/*
 * Fetches speed-read data for a comic through the presenter, caches it, and reports each outcome
 * on RxBus. bindComic, getComicData, loadComicData and refreshComic start requests. The presenter
 * answers through showSpeedRead or onSpeedError, and both clear the comic's entry in loadingIds.
 * detailCache keeps the latest response per comic, and its picture list grows as each new chapter
 * is appended. dataCache keeps each chapter's own data under a "comicId_chapterId" key. loadingIds
 * stops duplicate requests for the same comic until a callback arrives.
 */
package com.qq.ac.android.library.manager

import app.rxbus.RxBus
import android.app.Activity
import android.graphics.Bitmap
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadData
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.presenter.ComicSpeedReadPresenter
import com.qq.ac.android.utils.ParseHelper
import app.image.BitmapCallback
import app.image.ImageLoader2
import app.log.LogsManager
import app.dialog2.JumpHelper
import toast.ToastHelper
import ui.view.SpeedReadView

/**
 * Process-wide singleton, so its caches and current activity, chapter and source are shared by
 * every screen that calls it.
 */
object ComicSpeedReadManager : SpeedReadView {
    private const val TAG: String = "ComicSpeedReadManager"

    private var currentActivity: Activity? = null

    /**
     * Set by bindComic and refreshComic; getComicData reuses it as the chapter for its own
     * requests, and it may stay null.
     */
    private var currentChapterId: String? = null // 当前章节Id
    /**
     * Set only by bindComic; getComicData, loadComicData and refreshComic reuse the last bound
     * source.
     */
    private var currentSource: String? = null // 当前来源
    /**
     * The presenter gets this object as its view, so every request started here ends in
     * showSpeedRead or onSpeedError.
     */
    private val presenter: ComicSpeedReadPresenter = ComicSpeedReadPresenter().setNetView(this)

    /**
     * One entry per comic, holding the latest response; its picture list may hold several
     * chapters' pictures appended in load order.
     */
    private val detailCache = HashMap<String, ComicSpeedReadResponse>() // comicId, speedReadResponse
    /**
     * Holds one chapter's data per key; clearComic empties it for all comics at once.
     */
    private val dataCache = HashMap<String, ComicSpeedReadData?>() // comicId + chapterId, speedReadData
    /**
     * Comic ids with a request in flight, added before each request and removed only by the two
     * callbacks.
     */
    private val loadingIds = ArrayList<String>() // comicId list

    private fun getPictureListByKey(key: String) = this.dataCache[key]?.pictureList

    private fun cacheSize() = this.dataCache.size

    /**
     * A null part is written out as text, so ("12", null) gives "12_null"; such keys still work as
     * map keys.
     */
    private fun buildKey(comicId: String?, chapterId: String?) = "${comicId}_$chapterId"

    private fun hasNextChapter(comicId: String): Boolean {
        // Both a missing next chapter id and "0" count as having no next chapter.
        return (detailCache[comicId]?.data?.chapterInfo?.nextChapterId != null && detailCache[comicId]?.data?.chapterInfo?.nextChapterId != "0")
    }

    fun bindComic(activity: Activity, comicId: String?, _comicId: String?,
                  extra: String?, chapterId: String?, source: String?) {
        // A null id or a comic that is already loading is dropped, and the reader screen is not
        // opened.
        if (comicId == null || loadingIds.contains(comicId)) {
            LogsManager.debug(TAG, "getComicData use cache comicId=$comicId ," + loadingIds.contains(comicId))
            return
        }

        // When offline, the user sees the network-error toast and nothing is requested or opened.
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(activity.resources.getString(StringResourceIds.net_error))
            return
        }
        LogsManager.debug(TAG, "bindComic comicId=$comicId")

        currentActivity = activity
        currentChapterId = chapterId
        currentSource = source
        // With no chapter given, the reading history supplies one; with no history the request
        // goes out with a null chapter.
        if (currentChapterId == null) {
            val history = ComicHistoryFacade.getHistory(ParseHelper.parseComicId(comicId))
            currentChapterId = history?.chapterId
        }
        // The comic is marked as loading before the request, and the screen opens at once without
        // waiting for the result.
        loadingIds.add(comicId)
        presenter.loadSpeedReadDetail(comicId, currentChapterId, source)
        JumpHelper.startComicFastRead(currentActivity, comicId, _comicId, extra, currentChapterId)
    }

    /**
     * Only this comic's detail entry is dropped, but chapter data for every comic is cleared;
     * loadingIds is left unchanged.
     */
    fun clearComic(comicId: String) {
        currentActivity = null
        detailCache.remove(comicId)
        this.dataCache.clear()
        LogsManager.debug(TAG, "clear")
    }

    fun getChapterInfo(comicId: String, chapterId: String?) = this.dataCache[buildKey(comicId, chapterId)]?.chapterInfo

    /**
     * Returns cached data, or returns null and starts a request; the caller learns of the result
     * from the RxBus post in the callbacks.
     */
    fun getComicData(comicId: String): ComicSpeedReadResponse? {
        if (detailCache.containsKey(comicId)) {
            LogsManager.debug(TAG, "getComicData use cache comicId=$comicId")
            return detailCache[comicId]
        }

        if (loadingIds.contains(comicId)) {
            LogsManager.debug(TAG, "getComicData isWorking comicId=$comicId")
            return null
        }
        loadingIds.add(comicId)
        presenter.loadSpeedReadDetail(comicId, currentChapterId, currentSource)
        LogsManager.debug(TAG, "getComicData isWorking = false and get data comicId=$comicId")
        return null
    }

    /**
     * Skips the request when this chapter's pictures are already cached or when the comic already
     * has a request in flight.
     */
    fun loadComicData(comicId: String, chapterId: String) {
        if (getPictureListByKey(buildKey(comicId, chapterId)) != null) {
            LogsManager.debug(TAG, "getComicData isWorking comicId=$comicId chapterId=$chapterId have data")
            return
        }

        if (loadingIds.contains(comicId)) {
            LogsManager.debug(TAG, "getComicData isWorking comicId=$comicId")
            return
        }
        loadingIds.add(comicId)
        presenter.loadSpeedReadDetail(comicId, chapterId, currentSource)
        LogsManager.debug(TAG, "getComicData isWorking = false and get data comicId=$comicId")
    }

    /**
     * Skips when three or more chapters are cached or when there is no next chapter; for example,
     * 3 cached chapters means skip even if a next chapter exists.
     */
    fun shouldSkipPreload(comicId: String): Boolean {
        return cacheSize() >= 3 || !hasNextChapter(comicId)
    }


    override fun showSpeedRead(detail: ComicSpeedReadResponse, requestComicId: String?, requestChapterId: String?) {
        LogsManager.debug(TAG, "getComicDetail onGetDetailSuccess notifyRefreshData,requestComicId=$requestComicId chapterId=$requestChapterId")

        // The chapter id from the response wins, and the requested id is the fallback; every
        // picture is tagged with it.
        val chapterId = detail.data?.chapterInfo?.chapterId ?: requestChapterId
        detail.data?.pictureList?.forEach {
            it.chapterId = chapterId
        }
        // Both caches are read before dataCache is overwritten, so the check below sees whether
        // this chapter was already cached.
        val pictureListCache = this.detailCache[requestComicId]?.data?.pictureList
        val pictureListInCacheCache = getPictureListByKey(buildKey(requestComicId, chapterId))
        this.dataCache[buildKey(requestComicId, chapterId)] = detail.data

        // When the comic already has pictures and this chapter is new, the new pictures are added
        // after the cached ones. For example, 20 cached plus 15 new gives 35.
        if (pictureListCache != null && pictureListInCacheCache == null) {
            val newPictureList = this.detailCache[requestComicId!!]?.data?.pictureList
            newPictureList?.addAll(detail.data?.pictureList ?: ArrayList())
            detail.data?.pictureList = newPictureList

            LogsManager.debug(TAG, "getComicDetail onGetDetailSuccess pictureListData size ${detail.data?.pictureList?.size}")
        }
        // requestComicId is force-unwrapped here, so a null id throws at this point.
        this.detailCache[requestComicId!!] = detail
        this.loadingIds.remove(requestComicId)
        val picList = detail.data?.pictureList?.size ?: 0
        if (picList > 0) {
            // Requests the first picture's bitmap ahead of display; both callbacks ignore the
            // outcome.
            ImageLoader2.getInstance().loadBitmapCallback(currentActivity, detail.data?.pictureList?.get(0)?.currentImgUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                }

                override fun onError(errorDesc: String?) {
                }
            })
        } else {
            LogsManager.debug(TAG, "getComicDetail onGetDetailSuccess picList <= 0")
        }
        LogsManager.debug(TAG, "数据获取成功发送消息 comicId=$requestComicId")
        // Success is posted as true on event 32, the same event onSpeedError posts false on.
        RxBus.getDefault().post(32, true)
        // Unsubscribes after every response, successful or failed.
        presenter.unSubscribe()
    }

    /**
     * Clears the loading mark so the comic can be requested again, then shows a toast and posts
     * failure.
     */
    override fun onSpeedError(requestComicId: String?) {
        this.loadingIds.remove(requestComicId)
        LogsManager.debug(TAG, "数据获取失败发送消息")
        ToastHelper.showNoticeToast("获取信息失败")
        RxBus.getDefault().post(32, false)
        presenter.unSubscribe()
    }

    /**
     * Unlike bindComic, this neither checks nor sets loadingIds, returns silently when offline,
     * and keeps the previously bound source.
     */
    fun refreshComic(activity: Activity, comic_id: String, _comicId: String?,
                     extra: String?, chapterId: String?) {
        LogsManager.debug(TAG, "refreshComic networkAvailable=${NetworkStateManager.getInstance().isConnected()}")
        if (!NetworkStateManager.getInstance().isConnected()) {
            return
        }
        currentActivity = activity
        currentChapterId = chapterId
        if (currentChapterId == null) {
            val history = ComicHistoryFacade.getHistory(ParseHelper.parseComicId(comic_id))
            currentChapterId = history?.chapterId
        }
        presenter.loadSpeedReadDetail(comic_id, currentChapterId, currentSource)
    }
}
