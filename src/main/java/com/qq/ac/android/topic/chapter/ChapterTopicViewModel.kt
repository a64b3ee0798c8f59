/*
 * Loads the hot and new topic lists for one comic chapter, plus the comic's base info, and keeps
 * them for the UI. loadInitData starts three requests at once: type 1 for hot topics, type 2 for
 * new topics, and the tag base info. When all three finish, onInitLoaded replaces both cached
 * lists and posts a snapshot to resultLiveData. loadPageData then fetches further type-2 pages
 * using the shared page counter, appends them to newTopics and posts to pageLiveData. Because
 * page, tagId, totalCount and the two lists are shared between these paths, loadInitData is
 * expected to run before loadPageData.
 */
package com.qq.ac.android.topic.chapter

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog2.ApiClient
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.bean.BaseInfo
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.ChapterTopicInfoListResponse
import com.qq.ac.android.topic.chapter.data.BaseInfoMapResponse
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChapterTopicViewModel : ViewModel() {
    companion object {
        private const val TAG = "ChapterTopicViewModel"
        private const val DEFAULT_INITIAL_PAGE = 1
    }

    /**
     * Snapshot of both lists sent to observers; isEmpty is true only when the hot and new lists
     * are both empty.
     */
    open class ImageLoader(open val hotList: List<Topic>, open val newList: List<Topic>) {
        var tagId: String? = null
        var hasMore: Boolean = false
        fun isEmpty(): Boolean {
            return hotList.isEmpty() && newList.isEmpty()
        }
    }

    //结果
    val resultLiveData = MutableLiveData<Resource<ApiResult>?>()
    //分页结果
    val pageLiveData = MutableLiveData<Resource<ImageLoader>?>()

    /**
     * Cached comic info. Once it is set, loadTagDetail returns it without a request; onInitLoaded
     * overwrites it even with null.
     */
    private var tagInfo: BaseInfo? = null

    private var tagId: String? = null
    val currentTagId: String? get() = tagId

    //新帖总数
    private var totalCount = 0
    val currentTotalCount: Int get() = totalCount

    //热门话题
    private val hotTopics = mutableListOf<Topic>()
    /**
     * Returns the backing mutable list itself, so readers see later clears and appends.
     */
    val hotTopicsListView get() = hotTopics
    //新帖
    private val newTopics: MutableList<Topic> = mutableListOf()
    val newTopicsListView get() = newTopics

    //首次加载话题job
    private var loadInitJob: Job? = null
    //获取分页列表job
    private var loadPageJob: Job? = null

    /**
     * Next type-2 page to request. It starts at 1 and advances only when a response reports more
     * data: an initial load of page 1 with hasMore moves it to 2, so the first loadPageData asks
     * for page 2.
     */
    private var page = DEFAULT_INITIAL_PAGE

    class ApiResult(override val hotList: List<Topic>, override val newList: List<Topic>, val baseInfo: BaseInfo?) :
        ImageLoader(hotList, newList)


    /**
     * 获取漫画话题列表
     * @param comicId 漫画ID
     * @param pageIndex 页码
     * @param type 话题类型（1：热门话题，2：最新话题）
     */
    private suspend fun loadChapterTopicList(comicId: String, pageIndex: Int, type: Int, chapterId: String): ChapterTopicInfoListResponse? =
        withContext(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["page"] = StringFormatUtils.intToString(pageIndex)
            params["type"] = StringFormatUtils.intToString(type)
            params["chapter_id"] = chapterId
            /**
             * Runs on Dispatchers.IO, so the blocking request and parse stay off the main thread.
             */
            val result = ApiClient.request("Community/getChapterTopicList", params)

            try {
                val response = ApiClient.parse(result, ChapterTopicInfoListResponse::class.java)
                // A missing or unsuccessful response yields null, which both callers treat as a
                // failure.
                if (response == null || !response.isSuccess()) {
                    return@withContext null
                }

                // If applying the counters throws, the parsed response is still returned.
                try {
                    if (!response.topicList.isNullOrEmpty()) {
                        TopicCounter.applyCounters(response.topicList, response.tagId)
                    }
                    return@withContext response
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext response
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }
    //获取漫画信息
    private suspend fun loadTagDetail(comicId: String): BaseInfo? {
        // A cache hit skips the network call entirely.
        tagInfo?.let {
            return it
        }
        return withContext(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["comic_ids"] = comicId
            params["type"] = "all"
            val result = ApiClient.request("CommunityTag/baseInfoMap", params)
            try {
                val response = ApiClient.parse(result, BaseInfoMapResponse::class.java)
                if (response.isSuccess) {
                    // Only the first value of baseInfoMap is used; a missing or empty map gives
                    // null.
                    response.data?.baseInfoMap?.values?.let {
                        if (it.isNotEmpty()) {
                            return@withContext it.elementAt(0)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }
    }

    //首次初始化加载话题
    @MainThread
    fun loadInitData(comicId: String, chapterId: String) {
        LogsManager.instance.info(TAG, "loadInitData: $comicId $chapterId")
        // Reset before launching so that both list requests ask for page 1.
        page = DEFAULT_INITIAL_PAGE
        resultLiveData.value = Resource.loading()
        // Cancelling the previous load keeps a stale result from posting after a newer one.
        loadInitJob?.cancel()
        loadInitJob = viewModelScope.launch {
            // The three requests run concurrently and are awaited in turn, so the total wait is
            // about that of the slowest.
            val oneResListDef = async {
                loadChapterTopicList(comicId, page, type = 1, chapterId)
            }
            val twoResListDef = async {
                loadChapterTopicList(comicId, page, type = 2, chapterId)
            }
            val tagDef = async {
                loadTagDetail(comicId)
            }
            val oneResList = oneResListDef.await()
            val twoResList = twoResListDef.await()
            val baseInfo = tagDef.await()

            // viewModelScope runs on the main dispatcher, so writing to LiveData with .value here
            // is allowed.
            onInitLoaded(oneResList, twoResList, baseInfo)
        }
    }

    @MainThread
    private fun onInitLoaded(
        typeOneResponse: ChapterTopicInfoListResponse?,
        typeTwoResponse: ChapterTopicInfoListResponse?,
        baseInfo: BaseInfo?
    ) {
        LogsManager.instance.info(TAG, "onInitLoaded: ${typeOneResponse} ${typeTwoResponse}")
        this.tagInfo = baseInfo
        // A failure in either list turns the whole load into an error; a null baseInfo alone does
        // not.
        if (typeOneResponse == null || typeTwoResponse == null) {
            resultLiveData.value = Resource.error()
        } else {
            hotTopics.clear()
            newTopics.clear()
            if (!typeOneResponse.topicList.isNullOrEmpty()) {
                hotTopics.addAll(typeOneResponse.topicList)
            }
            if (!typeTwoResponse.topicList.isNullOrEmpty()) {
                newTopics.addAll(typeTwoResponse.topicList)
            }
            // tagId, totalCount and paging all come from the type-2 response only.
            tagId = typeTwoResponse.tagId
            totalCount = typeTwoResponse.totalCount
            if (typeTwoResponse.hasMore()) {
                page++
            }

            // toList copies the lists, so later appends from loadPageData do not change a result
            // that was already posted.
            val apiResult = ApiResult(hotTopics.toList(), newTopics.toList(), baseInfo).apply {
                hasMore = typeTwoResponse.hasMore()
                tagId = typeTwoResponse.tagId
            }
            resultLiveData.value = Resource.success(apiResult)
        }
    }

    @MainThread
    fun loadPageData(comicId: String, chapterId: String) {
        LogsManager.instance.info(TAG, "loadPageData: $page")
        // A cancelled page job never advanced page, so the next call asks for the same page again.
        loadPageJob?.cancel()
        loadPageJob = viewModelScope.launch {
            val newTopicListRes = loadChapterTopicList(comicId, page, type = 2, chapterId)
            if (newTopicListRes != null && newTopicListRes.isSuccess()) {
                tagId = newTopicListRes.tagId
                // New-topic pages are appended after what is already there; the hot list is never
                // paged.
                newTopics += newTopicListRes.topicList
                if (newTopicListRes.hasMore()) {
                    page++
                }
                val imgLoader = ImageLoader(hotTopics.toList(), newTopics.toList()).apply {
                    hasMore = newTopicListRes.hasMore()
                    tagId = newTopicListRes.tagId
                }
                pageLiveData.value = Resource.success(imgLoader)
            } else {
                pageLiveData.value = Resource.error()
            }
        }
    }

    /**
     * Cancels pending loads and resets all paging state and lists; both LiveData values are set to
     * null.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.info(TAG, "onCleared: ")
        loadInitJob?.cancel()
        loadPageJob?.cancel()
        page = DEFAULT_INITIAL_PAGE
        totalCount = 0
        tagId = null
        hotTopics.clear()
        newTopics.clear()
        resultLiveData.value = null
        pageLiveData.value = null
    }

    fun addNewTopic(topic: Topic) {
        // Inserts at the head of the new list without posting to either LiveData or changing
        // totalCount.
        newTopics.add(0, topic)
    }
}
