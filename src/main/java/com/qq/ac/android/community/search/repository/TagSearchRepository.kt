/*
 * Supplies the tag lists used by tag search from three sources: stored history ids enriched with
 * details fetched from the server, a server recommendation list, and a server keyword search. Each
 * suspend method switches to the IO dispatcher and swallows failures, returning an empty or null
 * list instead of throwing. Loading history also deletes stored ids the server no longer
 * describes, and caps the result at maxSize entries.
 */
package com.qq.ac.android.community.search.repository

import app.dialog2.ApiClient
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagSearchResponse
import com.qq.ac.android.community.search.viewmodel.bean.TagRecommendsResponse
import com.qq.ac.android.library.db.facade.TagSearchHistoryFacade
import com.qq.ac.android.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TagSearchRepository {

  companion object {
    /**
     * Upper bound on the history details getHistory returns. It is also exposed through
     * getMaxSize.
     */
    private val maxSize = 10

    fun getMaxSize(): Int = maxSize
  }

  /**
   * Fills details in tagIds order from data.base_info_map. An exception on one id skips only that
   * id, and that id stays in stored history.
   */
  private fun parseTagDetails(
    tagIds: ArrayList<String>,
    response: JSONObject,
    details: ArrayList<TagDetail>
  ) {
    for (tagId in tagIds) {
      try {
        val baseInfoMap = response.getJSONObject("data")
          ?.getJSONObject("base_info_map")
        val tagJson = baseInfoMap?.optString(tagId)
        val detail = JsonUtils.getGson().fromJson(tagJson, TagDetail::class.java)
        if (detail == null) {
          // drop history entries whose details are no longer available
          TagSearchHistoryFacade.removeSearchTag(tagId)
          continue
        }
        // Ids after the cap are still visited, so unknown ones are still pruned. For example, 12
        // valid ids yield only the first 10.
        if (details.size < maxSize) {
          details.add(detail)
        }
      } catch (e: Exception) {
      }
    }
  }

  fun addHistory(tagDetail: TagDetail?) {
    if (tagDetail != null) {
      TagSearchHistoryFacade.saveSearchTag(tagDetail)
    }
  }

  suspend fun getHistory(): ArrayList<TagDetail> = withContext(Dispatchers.IO) {
    val result = ArrayList<TagDetail>()
    val tagIds = TagSearchHistoryFacade.getSearchTags()
    val stringBuilder = StringBuilder()
    // Joins the ids with a pipe into one tag_ids parameter. For example, a, b and c become a|b|c,
    // so one request covers all of history.
    for (i in tagIds.indices) {
      stringBuilder.append(tagIds[i])
      if (i != tagIds.size - 1) {
        stringBuilder.append("|")
      }
    }
    val map = hashMapOf("tag_ids" to stringBuilder.toString())
    val url = ApiClient.buildUrl("CommunityTag/baseInfoMap", map)
    try {
      val string = ApiClient.fetchString(url)
      val jsonObject = JSONObject(string)
      // Only an error_code of 2 leads to parsing. Any other code, or a network or JSON failure,
      // returns the empty list.
      if (jsonObject.getInt("error_code") == 2) {
        // Null ids are dropped before parsing.
        parseTagDetails(tagIds.filterNotNullTo(ArrayList()), jsonObject, result)
      }
    } catch (e: Exception) {
    }
    result
  }

  suspend fun getRecommend(): ArrayList<TagDetail>? = withContext(Dispatchers.IO) {
    // Starts empty, so a failed request yields an empty list. A successful response without
    // tagDiscover yields null.
    var result: ArrayList<TagDetail>? = ArrayList()
    val map = hashMapOf("type" to "tag_discover")
    val url = ApiClient.buildUrl("CommunityTag/recommendList")

    try {
      val resp = ApiClient.request(url, map, TagRecommendsResponse::class.java)
      if (resp?.isSuccess() == true) {
        result = resp.data?.tagDiscover
      }
    }catch (e:Exception) {
    }
    result
  }

  /**
   * Returns null on any failure or missing data, so callers can tell a failure apart from an empty
   * match list.
   */
  suspend fun search(tag:String) : ArrayList<TagDetail>? = withContext(Dispatchers.IO) {
    var result : ArrayList<TagDetail>? = null
    val map = hashMapOf("title" to tag)
    val url = ApiClient.buildUrl("CommunityTag/search")
    try {
      val data = ApiClient.request(url, map, TagSearchResponse::class.java).data
      result = data?.searchList
    }catch (e:Exception) {
    }
    result
  }

}
