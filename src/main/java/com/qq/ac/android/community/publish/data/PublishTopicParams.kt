/*
 * Holds the settings of a topic being published, as Gson-named fields that can also be
 * Java-serialized, and flattens them into a string-to-string request map through genMap. Callers
 * fill in the fields, then call genMap to get the parameters. isVideo and isVote classify the post
 * by whether the video path or vote type is filled. videoBoxUri and videoBoxId are not copied into
 * the map.
 */
package com.qq.ac.android.community.publish.data

import com.google.gson.annotations.SerializedName
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.login.LoginManager
import java.io.Serializable
import java.util.HashMap

class PublishTopicParams : Serializable {
    @SerializedName("draft_topic_id")
    var draftTopicId: String ?= null

    @SerializedName("target_type")
    var targetType: Int ?= null

    @SerializedName("target_id")
    var targetId: String ?= null

    var title: String ?= null

    @SerializedName("tag_id")
    var tagId: String ?= null

    @SerializedName("extra_type")
    var extraType: String ?= null

    @SerializedName("extra_info")
    var extraInfo: String ?= null

    var content: String ?= null

    var attach: String ?= null

    @SerializedName("content_type")
    var contentType: Int = -1

    @SerializedName("video_box_uri")
    var videoBoxUri: String ?= null

    @SerializedName("video_box_id")
    var videoBoxId: String ?= null

    @SerializedName("video_box_path")
    var videoBoxPath: String ?= null

    @SerializedName("valid_days")
    var validDays: String ?= null

    @SerializedName("vote_type")
    var voteType: String ?= null

    @SerializedName("option_desc_list")
    var optionDescList: String ?= null

    @SerializedName("nick_name")
    var nickName: String? = LoginManager.getUserName()

    @SerializedName("content_target_id")
    var contentTargetId: String? = null

    @SerializedName("content_target_sub_id")
    var contentTargetSubId: String? = null


    /**
     * Builds a new map on each call. Null fields are skipped, so their keys are absent, while
     * empty strings are still sent, except for target_id.
     */
    fun genMap(): HashMap<String, String> {
        val paramsMap = HashMap<String, String>()
        title?.let { paramsMap["title"] = it }
        tagId?.let { paramsMap["tag_id"] = it }
        extraType?.let { paramsMap["extra_type"] = it }
        extraInfo?.let { paramsMap["extra_info"] = it }
        content?.let { paramsMap["content"] = it }
        attach?.let { paramsMap["attach"] = it }
        paramsMap["content_type"] = "$contentType"
        videoBoxPath?.let { paramsMap["video_box_path"] = it }
        validDays?.let { paramsMap["valid_days"] = it }
        voteType?.let { paramsMap["vote_type"] = it }
        optionDescList?.let { paramsMap["option_desc_list"] = it }
        nickName?.let { paramsMap["nick_name"] = it }
        contentTargetId?.let { paramsMap["content_target_id"] = it }
        contentTargetSubId?.let { paramsMap["content_target_sub_id"] = it }
        draftTopicId?.let { paramsMap["draft_topic_id"] = it }
        targetType?.let { paramsMap["target_type"] = "$it" }
        // target_id is added only when it is non-null and non-empty, so "" is dropped rather than
        // sent.
        targetId?.let { id -> id.isEmpty().let {
            if (!it) {
                paramsMap["target_id"] = id
            }
        } }
        // Reads the preference on every call, defaulting to true. true maps to "2" and false maps
        // to "1".
        val canReward = if (EasySharedPreferences.INSTANCE.get("key_support_topic_reward", true)) "2" else "1"
        paramsMap["can_reward"] = canReward

        return paramsMap
    }

    fun isVideo(): Boolean {
        // Looks only at videoBoxPath: null or "" gives false.
        return videoBoxPath.isNullOrEmpty().not()
    }

    fun isVote(): Boolean {
        return voteType.isNullOrEmpty().not()
    }

}
