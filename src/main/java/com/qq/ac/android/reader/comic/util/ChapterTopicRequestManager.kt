/*
 * Runs one topic request per chapter, keyed by detailId.id, and exposes the outcome through each
 * RequestState's LiveData. A request starts only when no status is set yet or the last one failed;
 * it runs on the IO dispatcher, then measures the topics with ChapterTopicMeasureHelper. The
 * measured topics and heights are copied into the item's existing wrappers on the main thread.
 * initMeasureHelper must be called before any request reaches the measuring step.
 */
package com.qq.ac.android.reader.comic.util

import android.content.Context
import com.qq.ac.android.bean.httpresponse.ChapterLastTopicResponse
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.data.TopicWrapper
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.utils.LogUtil
import app.dialog2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resource3.Resource

class ChapterTopicRequestManager(val context: Context) {

    /**
     * One entry per detailId.id; entries are never removed, so a finished or loading state is
     * reused.
     */
    private val requestMap = HashMap<String, ChapterTopicRequestManager.RequestState>()

    private var measureHelper: ChapterTopicMeasureHelper? = null

    /**
     * Passes scope on to requestChapterTopic; when the argument is left out it is GlobalScope.
     */
    fun bindView(view: BaseChapterTopicView?, item: ComicChapterTopicItem, scope: CoroutineScope? = GlobalScope) : ChapterTopicRequestManager.RequestState {
        LogUtil.info("ChapterTopicRequestManager", "bindView:  ${item.detailId}")
        requestMap[item.detailId!!.id]
        return requestChapterTopic(item, scope)
    }

    fun initMeasureHelper() {
        measureHelper = ChapterTopicMeasureHelper(context)
    }

    fun releaseMeasureHelper() {
        measureHelper?.quitThread()
    }

    fun requestChapterTopic(item: ComicChapterTopicItem, scope: CoroutineScope?) : ChapterTopicRequestManager.RequestState {
        // 复用已有的请求状态, 仅在尚未请求或请求失败时重新发起请求
        val requestState = requestMap[item.detailId!!.id] ?: ChapterTopicRequestManager.RequestState(item)
        requestMap[item.detailId!!.id] = requestState
        val status = requestState.resultLiveData.value?.status
        LogUtil.info("ChapterTopicRequestManager", "requestChapterTopic: ${item.detailId?.chapterId} $status")
        // LOADING and SUCCESS return the existing state untouched, so concurrent binds of one
        // chapter share a single request.
        if (status == null || status == Status.ERROR) {
            requestState.resultLiveData.value = Resource.loading()
            // With a null scope no job is launched and the status stays LOADING.
            requestState.loadJob = scope?.launch(Dispatchers.IO) {
                LogUtil.info("ChapterTopicRequestManager", "requestChapterTopic: io ${item.detailId}")
                var topicList: List<TopicWrapper>? = null
                try {
                    val map = HashMap<String, String>()
                    map["comic_id"] = item.detailId?.comicId!!
                    map["chapter_id"] = item.detailId?.chapterId!!
                    val stringValue = ApiClient.request("Community/getWonderfulChapterTopicList", map)
                    val response = ApiClient.parse(stringValue, ChapterLastTopicResponse::class.java)
                    if (response.isSuccess) {
                        // A cancelled job skips measuring, leaves topicList null and reports an
                        // error.
                        if (isActive) {
                            // Blocks this IO thread until the measure thread finishes; if
                            // initMeasureHelper was never called, the null check throws and the
                            // catch below turns it into an error.
                            topicList = measureHelper!!.measureTopics(response.data.chapterTopicList)
                        }
                    }
                } catch (e: Exception) {
                    // Network, parse, null-field and measuring failures all land here with
                    // topicList still null, which produces Resource.error and allows a later
                    // retry.
                    e.printStackTrace()
                }

                withContext(Dispatchers.Main) {
                    LogUtil.info("ChapterTopicRequestManager", "requestChapterTopic: $topicList")
                    if (topicList != null) {
                        // Copies by position into wrappers the item already holds; e.g. with 5
                        // wrappers and 3 measured topics, only the first 3 are updated and the
                        // last 2 keep their old values.
                        requestState.item.chapterData.topicWrappers.forEachIndexed { index, any ->
                            val topicWrapper = any as TopicWrapper
                            if (index < topicList!!.size) {
                                val temp = topicList!![index]
                                topicWrapper.topic = temp.topic
                                topicWrapper.measureHeight = temp.measureHeight
                            }
                        }
                        requestState.resultLiveData.value = Resource.success(null)
                    } else {
                        requestState.resultLiveData.value = Resource.error()
                    }
                }
            }
        }
        return requestState
    }

    class RequestState(val item: ComicChapterTopicItem) {
        val resultLiveData = SingleLiveEvent<Resource<Void>>()
        var loadJob: Job? = null

        override fun equals(other: Any?): Boolean {
            // States compare by item alone, so the job and LiveData play no part in equality.
            return other is RequestState && item == other.item
        }

        override fun hashCode(): Int {
            return item.hashCode()
        }

    }

    companion object

}
