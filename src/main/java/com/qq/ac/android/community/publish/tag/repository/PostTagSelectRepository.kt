/*
 * Loads and submits tag and topic data for the tag-selection screen and hands every result to the
 * shared PostTagSelectModel, either by calling its methods or through postValue on its fields.
 * Most network work runs in GlobalScope coroutines on Dispatchers.IO. checkDefaultAndDraftTag is
 * the main path: it takes the passed-in or draft tags plus the recent-tag store, buildTagIdLists
 * joins all their ids into one "|" string, a single baseInfoMap request fetches details for all of
 * them, and parseTagDetails splits the response back into the selected and recommended lists. Most
 * failures are swallowed without posting anything; addTag shows a toast instead. publishWithVideo
 * runs on the caller's thread.
 */
package com.qq.ac.android.community.publish.tag.repository

import android.content.Context
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagAddResponse
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagRecommendsResponse
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagSearchResponse
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagShortComicResponse
import com.qq.ac.android.library.db.facade.RecentTagFacade
import com.qq.ac.android.library.db.facade.TopicBoxFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.service.VideoUploadService
import com.qq.ac.android.utils.JsonUtils
import app.dialog2.ApiClient
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

/**
 * 选择标签页面数据层
 */
class PostTagSelectRepository(modelPost: PostTagSelectModel) {

    /**
     * Every result ends up here; because the writes happen on IO coroutines, LiveData fields are
     * updated with postValue.
     */
    val model: PostTagSelectModel = modelPost

    /**
     * Applied only in parseTagDetails to cap suggestedTags; every recent-store id is still
     * requested and parsed.
     */
    private val maxSelectedTags = 10  // 最多返回多少个最近使用的标签详情

    /**
     * Applied in buildTagIdLists, so with 8 passed-in tags only the first 6 reach the request and
     * the selected list.
     */
    private val maxRecentTags = 6  // 最多取几个传入的标签

    /**
     * 从全部标签中判断是否有指定标签，有是否可删除
     *
     * @return (是否有此标签，是否可删除)
     */
    private fun findExistingTag(tag: TagDetail, allTags: List<TagDetail>?): Pair<Boolean, Boolean> {
        // Linear scan where the first tagId match wins and a null canDel counts as false; a null
        // list or no match gives (false, false).
        if (allTags !== null) {
            for (t in allTags) {
                if (tag.tagId == t.tagId) {
                    return Pair(true, t.canDel ?: false)
                }
            }
        }
        return Pair(false, false)
    }

    /**
     * 解析json生成标签list
     *
     * @param recentIds 传入标签的id
     * @param recentTags 用于返回传入标签的详情
     * @param suggestedIds 最近使用的标签的id
     * @param suggestedTags 用于返回最近使用的标签详情
     * @param allTags 用于判断标签是否可删除的全部标签
     */
    private fun parseTagDetails(response: JSONObject?, recentIds: ArrayList<String?>, recentTags: ArrayList<TagDetail>, suggestedIds: ArrayList<String?>, suggestedTags: ArrayList<TagDetail>, allTags: List<TagDetail>?) {

        // getJSONObject throws when "data" or "base_info_map" is absent, and that escapes to the
        // caller's catch, so neither list is posted.
        val data = response?.getJSONObject("data")
        val baseInfoMap = data?.getJSONObject("base_info_map")

        recentIds.forEach {
            try {
                // getString throws for an id missing from the map; the per-id catch drops only
                // that tag and keeps the order of the rest.
                val detailJson = baseInfoMap?.getString(it)
                val tag = JsonUtils.gson().fromJson(detailJson, TagDetail::class.java)

                tag?.let {
                    // 全部标签中有此标签时，以全部标签中的canDel为准
                    val (hasTag, canDel) = findExistingTag(tag, allTags)
                    if (hasTag) {
                        // Overrides canDel only on a match; with allTags null, as in draft mode,
                        // the server's value stays.
                        tag.canDel = canDel
                    }
                    recentTags.add(tag)
                }
            } catch (e: Exception) {
            }
        }

        suggestedIds.forEach {
            try {
                val detailJson = baseInfoMap?.optString(it)
                val tag = JsonUtils.gson().fromJson(detailJson, TagDetail::class.java)

                // A null parse result, also for a key missing from base_info_map, removes that id
                // from the recent-tag store.
                if (tag == null) {
                    // A null id makes !! throw, which the surrounding catch swallows.
                    RecentTagFacade.removeRecentTag(it!!)
                } else if (suggestedTags.size < maxSelectedTags) {
                    suggestedTags.add(tag)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 生成标签id字符串
     *
     * @param suggestedTagId 传入的标签
     * @return (传入标签的id，最近使用标签的id，以“|”分隔的全部id)
     */
    private fun buildTagIdLists(suggestedTagId: ArrayList<TagDetail>?): Triple<ArrayList<String?>, ArrayList<String?>, StringBuilder> {

        // 此处若没有值则返回null，在下面处理时会减少很多if判断
        val allRecentTags: ArrayList<TagDetail>? = RecentTagFacade.getRecentTags().let { if (it.isEmpty()) null else it }

        val recentIds = ArrayList<String?>()
        val suggestedIds = ArrayList<String?>()
        val tagsIds = StringBuilder()

        suggestedTagId?.let {
            for ((index, tag) in it.withIndex()) {
                // Counts ids already taken, which matches the index staying below maxRecentTags.
                if (recentIds.size < maxRecentTags) { // 只取部分
                    if (index != 0) {
                        tagsIds.append("|")
                    }
                    tagsIds.append(tag.tagId)
                    recentIds.add(tag.tagId)
                }
            }
        }
        allRecentTags?.let {
            for ((index, tag) in it.withIndex()) {
                // A separator is also needed before the first recent id when passed-in ids came
                // first, e.g. passed [a,b] and recent [c] give "a|b|c"; an id found in both
                // sources appears twice, in the string and in both lists.
                if (index != 0 || tagsIds.isNotEmpty()) {
                    tagsIds.append("|")
                }
                tagsIds.append(tag.tagId)
                suggestedIds.add(tag.tagId)
            }
        }

        return Triple(recentIds, suggestedIds, tagsIds)
    }

    /**
     * 新增标签
     */
    fun addTag(tag: String) {
        // model.addTag is called from this IO coroutine; only the error toasts switch to Main.
        GlobalScope.launch(Dispatchers.IO) {
            val data = HashMap<String, String>()
            data["title"] = tag

            val url = ApiClient.getUrl("CommunityTag/add")
            try {
                val response = ApiClient.post(url, data, TagAddResponse::class.java)
                if (response != null && response.isSuccess) {
                    val tagDetail = TagDetail()
                    // tagId stays null when the response carries no data, yet the tag is still
                    // added.
                    tagDetail.tagId = response.data?.tagId
                    tagDetail.title = tag
                    model.addTag(tagDetail)

                } else {
                    withContext(Dispatchers.Main) {
                        // The server's msg is used when present; a null response or a null msg
                        // falls back to the generic network error string.
                        val errorMessage = response?.msg ?: FrameworkApplication.getInstance().resources.getString(StringResourceIds.net_err)
                        ToastHelper.showNoticeToast(errorMessage)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().resources.getString(StringResourceIds.net_err))
                }
            }
        }
    }

    /**
     * 发表吐槽
     */
    fun addTopic(topicParams: PublishTopicParams?, topicType: String) {
        // The parameter map and URL are built on the caller's thread before the coroutine starts.
        val params = topicParams?.genMap()
        var response: TopicAddResponse? = null

        val url = ApiClient.getUrl("Community/addTopic")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                response = ApiClient.post(url, params, TopicAddResponse::class.java)
                // A null response or an isSuccess other than true reports failure, still passing
                // the response object along.
                model.postTopicResult(response?.isSuccess == true, response, topicType)
            } catch (e: IOException) {
                model.postTopicResult(false, null, topicType)
            }
        }
    }

    /**
     * 视频保存到箱子，并发起上传
     *
     * @param onFinish 用于回调是否有正在上传的箱子
     */
    fun publishWithVideo(context: Context, params: PublishTopicParams?, topicTitle: String?, topicMessage: String?, topicImageTag: String?, topicImageList: String?, paramTopicType: String?, onFinish: (isWithUploadingBox: Boolean) -> Unit) {
        // The millisecond timestamp names the box both when it is saved and when its upload
        // starts.
        val boxTag = System.currentTimeMillis().toString()
        TopicBoxFacade.saveTopicBox(boxTag, params?.content, topicTitle, topicMessage, params?.videoBoxPath, params?.videoBoxUri, params?.videoBoxId, topicImageTag, params?.extraType, "4", params?.contentType ?: 0, null, null, params?.targetType, params?.targetId)
        val uploadManager = VideoUploadService.getVideoUploadManager(context)
        // Checked after saving, so the box is stored even when another upload is running and no
        // upload is started here.
        val isWithUploadingBox = uploadManager.isUploading
        if (!isWithUploadingBox) { // 当前没有正在上传的箱子时才发起上传
            uploadManager.startUpload(boxTag, topicImageList, paramTopicType)
        }
        onFinish(isWithUploadingBox)
    }

    /**
     * 获取传入的（或草稿中的）标签和最近使用标签
     */
    fun checkDefaultAndDraftTag(list: List<TagDetail>?, loadDraft: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            LoginManager.getOpenKey()
            val originTagIds = ArrayList<TagDetail>().apply {
                list?.let { addAll(it) }
            }
            val draftTagIds = model.loadDraftTags()
            val copyTagIds = ArrayList<TagDetail>()
            val allSuggestedTagId =
                if (loadDraft) {
                    // A null or empty draft falls back to an empty list, and in draft mode the
                    // passed-in list is ignored.
                    draftTagIds?.takeIf { it.isNotEmpty() } ?: copyTagIds   // 加载草稿时改用草稿中的标签
                } else {
                    originTagIds
                }

            val (recentTagIds, suggestedTagIds, tagsIds) = buildTagIdLists(allSuggestedTagId)

            // All passed-in and recent ids go out in one request as the "|"-joined tag_ids value.
            val url = ApiClient.getUrlWithParams("CommunityTag/baseInfoMap", hashMapOf("tag_ids" to tagsIds.toString()))
            try {
                val responseString = ApiClient.get(url)
                val response = JSONObject(responseString)
                // Only this error_code value leads to parsing; any other value, or a missing key,
                // posts nothing.
                if (response.getInt("error_code") == 2) {
                    // 1. roseTags: 传入标签的详情
                    // 2. returnTags: 最近使用标签的详情
                    val roseTags = ArrayList<TagDetail>()
                    val returnTags = ArrayList<TagDetail>()

                    if (!loadDraft) {
                        // Outside draft mode the passed-in list decides canDel for the tags it
                        // contains.
                        parseTagDetails(response, recentTagIds, roseTags, suggestedTagIds, returnTags, list)
                    } else {
                        parseTagDetails(response, recentTagIds, roseTags, suggestedTagIds, returnTags, null)
                    }
                    // The recommended list is posted before the selected list; both are posted
                    // even when empty.
                    model.recommendTags.postValue(returnTags)
                    model.selectedTags.postValue(roseTags)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 取系统推荐的话题标签
     */
    fun getRecommendTag() {
        GlobalScope.launch(Dispatchers.IO) {
            val data = hashMapOf("type" to "topic_publish")

            val url = ApiClient.getUrl("CommunityTag/recommendList")
            try {
                val response = ApiClient.post(url, data, TagRecommendsResponse::class.java)
                if (response != null && response.isSuccess) {
                    // A success response without data posts null.
                    model.hotTags.postValue(response.data?.topicPublish)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 取短漫画的分类标签
     */
    fun getShortComicTag() {
        GlobalScope.launch(Dispatchers.IO) {
            val data = HashMap<String, String>()

            val url = ApiClient.getUrl("CommunityTag/getShortComicTags")
            try {
                val response = ApiClient.post(url, data, TagShortComicResponse::class.java)
                if (response != null && response.isSuccess) {
                    // First-level tags go to historyTags and second-level tags to suggestedTags.
                    model.historyTags.postValue(response.data?.firstLevelTags)
                    // Inserts a null-id "no category" entry at the head of the response's own
                    // list; when that list is null nothing is inserted and null is posted.
                    response.data?.secondLevelTags?.add(0, TagDetail().also {
                        it.title = "不选择分类"
                        it.tagId = null
                    })
                    model.suggestedTags.postValue(response.data?.secondLevelTags)
                }
            } catch (e: Exception) {

            }
        }

    }

    /**
     * 将标签保存到最近使用
     */
    fun saveRecentUseTag(data: ArrayList<TagDetail>?) {
        GlobalScope.launch(Dispatchers.IO) {
            // Null or empty lists are skipped, so the store is not touched.
            data?.takeIf { it.isNotEmpty() }?.let {
                RecentTagFacade.saveRecentTags(it)
            }
        }
    }

    /**
     * 检索标签
     * @param tag 当前检索的标签
     */
    fun searchTag(tag: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val data = HashMap<String, String>()
            data["title"] = tag

            val url = ApiClient.getUrl("CommunityTag/search")
            try {
                val response = ApiClient.post(url, data, TagSearchResponse::class.java)
                if (response != null && response.isSuccess) {
                    // The search term travels with its results, and a missing list becomes an
                    // empty one.
                    model.titledTagList.postValue(Pair(tag, response.data?.searchList ?: ArrayList()))
                    // isHitTag defaults to false when data is missing, and it is paired with the
                    // same term.
                    model.resultStatus.postValue(Pair(response.data?.isHitTag ?: false, tag))
                }
            } catch (e: Exception) {
            }
        }
    }
}
