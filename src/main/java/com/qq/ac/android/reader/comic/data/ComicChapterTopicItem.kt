/*
 * A reader list item that fetches a chapter's topic list and passes it to the topic view that last
 * asked for it. loadTopicData keeps a weak reference to the view, tags the view with detailId and
 * binds it at once. It then reuses a successful cached response, or starts a fetch if none is
 * running. The fetch runs the request on IO and hands a successful result back on the main thread.
 * There, updateView binds it only if the view still carries this item's tag. Topics added locally
 * are kept newest first, and adding one also triggers a rebind.
 */
package com.qq.ac.android.reader.comic.data

import androidx.annotation.MainThread
import app.dialog2.ApiClient
import app.log.LogsManager
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.ChapterLastTopicResponse
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComicChapterTopicItem(val chapterData: ComicChapterData) : ComicItem() {
    var chapterLastTopicResponse: ChapterLastTopicResponse? = null
        private set
    internal var isLoading = false
    /**
     * The reference is weak so that the item does not keep the view alive.
     */
    private var viewInstance: WeakReference<BaseChapterTopicView>? = null
    private val localTopic = mutableListOf<Topic>() // 本地添加的话题，最新的在最前

    private suspend fun fetchTopicData() {
        isLoading = true
        try {
            withContext(Dispatchers.IO) {
                LogsManager.debug(TAG, "loadChapterInfo: io ${detailId}")
                var response: ChapterLastTopicResponse? = null
                try {
                    val params = HashMap<String, String>()
                    // These are non-null assertions, so a missing detailId throws here; the catch
                    // logs it and response stays null.
                    params["comic_id"] = detailId?.comicId!!
                    params["chapter_id"] = detailId?.chapterId!!
                    val request = ApiClient.createRequest("Community/getWonderfulChapterTopicList", params)
                    response = ApiClient.parseResponse(request, ChapterLastTopicResponse::class.java)
                } catch (e: Exception) {
                    LogsManager.error(TAG, e)
                } finally {
                    // 回到主线程更新状态并刷新视图
                    withContext(Dispatchers.Main) {
                        val result = response
                        // Only a successful response from a coroutine that is still active is
                        // stored.
                        if (result != null && result.isSuccess && isActive) {
                            onChapterInfoLoaded(result)
                        }
                    }
                }
            }
        } finally {
            // Also cleared when the launching scope is cancelled, so a later load can fetch again.
            isLoading = false
        }
    }

    @MainThread
    internal fun onChapterInfoLoaded(chapterLastTopicResponse: ChapterLastTopicResponse?) {
        LogsManager.debug(TAG, "onLoadChapterInfoSuccess: $detailId")
        this.chapterLastTopicResponse = chapterLastTopicResponse
        updateView()
    }


    private fun updateView() {
        val target = viewInstance?.get()
        val tag = target?.getTag(ViewIds.comic_reader_topic_request)
        LogsManager.debug(TAG, "setData: $tag")
        // A recycled view that was retagged for another item has a different tag, so stale results
        // are not bound into it.
        if (target == null || detailId == null || detailId != tag) return
        val data = chapterLastTopicResponse
        if (data == null || !data.isSuccess) return
        target.onBindData(this)
    }

    companion object {
        private const val TAG = "ComicChapterTopicItem"
    }

    fun getLocalTopicList(): List<Topic> {
        return localTopic
    }

    fun addLocalTopic(topic: Topic) {
        localTopic.add(0, topic)
        updateView()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ComicChapterTopicItem) {
            // Equality and the hash depend only on chapterData, not on the loaded or local topics.
            return chapterData == other.chapterData
        }
        return false
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(ComicChapterTopicItem::class.java.name, chapterData))
    }

    fun loadTopicData(baseChapterTopicView: BaseChapterTopicView, scope: CoroutineScope = GlobalScope) {
        LogsManager.debug(TAG, "loadTopicData: $detailId isLoading=$isLoading")
        viewInstance = WeakReference(baseChapterTopicView)
        // updateView compares against this tag, and a null detailId throws here.
        baseChapterTopicView.setTag(ViewIds.comic_reader_topic_request, detailId!!)
        baseChapterTopicView.onBindData(this)
        loadTopicData(scope)
    }

    fun loadTopicData(scope: CoroutineScope = GlobalScope) {
        // A missing or failed response leads to a new fetch, and isLoading stops fetches from
        // overlapping.
        if (chapterLastTopicResponse != null && chapterLastTopicResponse!!.isSuccess) {
            updateView()
        } else if (!isLoading) {
            // Main.immediate starts the coroutine without a dispatch when the caller is already on
            // the main thread.
            scope.launch(Dispatchers.Main.immediate) {
                fetchTopicData()
            }
        }
    }

}
