/*
 * Builds JSON for the user's tag history. It reads stored tag IDs and, when the user is logged in,
 * asks CommunityTag/baseInfoMap for their details. On a successful response it deletes stored tags
 * the map lacks before building the JSON. A logged-out user, any failure or an empty result gives
 * null rather than an object.
 */
package app.tags2

import app.dialog2.ApiClient as HttpClient
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoResponse
import com.qq.ac.android.library.db.facade.TagHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.LogUtil

class TagHistoryLoader {

    private val logTag = "TagHistory"

    private val maxSize = 20

    /**
     * Joins IDs with a trailing separator: ["a", "b"] gives "a|b|", and null gives an empty
     * string.
     */
    private fun joinTagIds(list: ArrayList<String>?): String {
        val tagInfo = StringBuilder()
        list?.forEach {
            tagInfo.append(it).append("|")
        }

        return tagInfo.toString()
    }

    private fun buildJson(
        list: ArrayList<String>?,
        map: HashMap<String, TagHistoryInfoDetail>?
    ): JSONObject? {

        val tagArrayInfo = JSONArray()
        var idx = 0

        // Entries follow the stored order; IDs missing from the map are skipped, and only the
        // first 20 found are kept.
        list?.forEach {

            val detail: TagHistoryInfoDetail? = map?.get(it)
            if (detail != null) {

                val tagInfo = JSONObject()
                tagInfo["pic"] = detail.pic
                tagInfo["icon"] = detail.icon
                tagInfo["tag_id"] = detail.tagId
                tagInfo["tag_type"] = detail.tagType
                tagInfo["title"] = detail.title
                tagInfo["user_count_text"] = detail.userCountText

                if (idx < maxSize) {
                    tagArrayInfo[idx] = tagInfo
                    idx++
                }
            }
        }

        // An empty list yields null, not an object with an empty taglist.
        var config: JSONObject? = null
        if (!tagArrayInfo.isEmpty()) {
            config = JSONObject()
            config["taglist"] = tagArrayInfo
        }

        LogUtil.d(logTag, "convertToJson  tagArrayInfo size = ${tagArrayInfo.size}")
        return config
    }


    /**
     * Returns the response's success flag together with its map. A logged-out user or any
     * exception gives (false, null), and success may be true while the map is null.
     */
    private fun fetchTagInfo(list: ArrayList<String>?): Pair<Boolean, HashMap<String, TagHistoryInfoDetail>?> {

        if (LoginManager.isLogin()) {

            val tagIds = joinTagIds(list)
            val params = hashMapOf<String, String>("tag_ids" to tagIds)
            val url = HttpClient.getRequestUrl("CommunityTag/baseInfoMap", params)

            var success = false
            var baseInfoMap: HashMap<String, TagHistoryInfoDetail>? = null

            try {

                val response = HttpClient.executeRequest(url, TagHistoryInfoResponse::class.java)
                if (response != null) {
                    success = response.isSuccess
                }

                baseInfoMap = response?.data?.baseInfoMap

            } catch (e: Exception) {
                e.printStackTrace()
                return Pair(false, null)
            }

            return Pair(success, baseInfoMap)
        }

        return Pair(false, null)
    }

    private fun removeStaleTags(
        list: ArrayList<String>?,
        baseInfoMap: HashMap<String, TagHistoryInfoDetail>?
    ) {

        // A null map marks every stored tag as stale, so all of them are removed.
        list?.forEach {
            val detail: TagHistoryInfoDetail? = baseInfoMap?.get(it)
            if (detail == null) {
                TagHistoryFacade.removeTag(it)
                LogUtil.d(logTag, "updateTagInfoDB clear tag  =$it")
            }
        }
    }

    fun getTagHistoryJson(): JSONObject? {

        var config: JSONObject? = null
        val list = TagHistoryFacade.getTagHistory() as ArrayList<String>?
        LogUtil.d(logTag, "getTagHistoryList srcTagData  = $list")

        if (list != null) {

            val (success, baseInfoMap) = fetchTagInfo(list)

            // Stale tags are pruned only after a successful response, so a failed or logged-out
            // request leaves stored history untouched.
            if (success) {
                removeStaleTags(list, baseInfoMap)
                config = buildJson(list, baseInfoMap)
            }
        }

        return config
    }
}
