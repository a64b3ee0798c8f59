/*
 * Request parameters for publishing a topic. genMap flattens them into a string map by reflection.
 * nick_name is read from LoginManager when the object is built, not when the map is made.
 */
package com.qq.ac.android.publish.data

import com.qq.ac.android.library.manager.login.LoginManager
import java.io.Serializable

class PublishTopicParams : Serializable {
    var content: String? = null
    var content_type = -1
    // 发帖人昵称，默认使用登录用户昵称
    var nick_name: String? = LoginManager.getNickName()
    var attach: String? = null
    var video_box_id: String? = null
    var video_box_path: String? = null
    var tag_id: String? = null
    // 扩展信息
    var extra_type: String? = null
    var extra_info: String? = null

    var vote_type: String? = null
    var option_desc_list: String? = null
    var valid_days: String? = null

    /**
     * A topic counts as a video post only when video_box_path is non-empty. A set video_box_id
     * alone does not make it one.
     */
    fun isVideo() = !video_box_path.isNullOrEmpty()

    fun isVote() = !vote_type.isNullOrEmpty()

    fun genMap(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            // Each declared field whose toString is non-empty goes in under its own field name,
            // and video_box_id is always left out. For example, content_type keeps its default -1,
            // so it still appears as "content_type" to "-1".
            PublishTopicParams::class.java.declaredFields.forEach { field ->
                field.isAccessible = true
                val value = field[this@PublishTopicParams]
                if (value != null && value.toString().isNotEmpty()) {
                    if (field.name != PublishTopicParams::video_box_id.name) {
                        this[field.name] = value.toString()
                    }
                }
            }
        }

    }
}
