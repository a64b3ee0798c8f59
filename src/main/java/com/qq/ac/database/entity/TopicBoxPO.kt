/*
 * Stores one topic post's content, image paths and ids, video paths and ids, tags, and type and
 * status codes as a single ObjectBox row keyed by id. The equals and hashCode overrides both cover
 * the same seventeen constructor properties, so two instances with equal values always produce the
 * same hash.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class TopicBoxPO(
    @Id
    var id: Long,                  //主键
    var targetId: String?,          //所属对象的id
    val topicContent: String?,           //内容
    var topicImgPaths: String?,          //内容里的图片的路径（包含已经发送成功的图片路径和未发送的图片路径）
    val topicImgIds: String?,            //已经发送成功的图片的Id*,*拼接的字符串
    val topicVideoPath: String?,         //视频本地保存路径
    val topicVideoUri: String?,          //视频content://具体的URI
    val topicVideoId: String?,			//视频对应的videoId
    var serverVideoId: String?,            //视频对应的后台videoId
    val tagList: String?,            //话题
    val extraType: Int?,          //话题类型
    var statue: Int?,               //话题状态
    val contentType: Int?,        //帖子内容类型
    var signature: String?,
    var topicVideoCoverLocalPath: String?,          //视频封面：本地保存路径

    //目标的类型
    val targetType: Int? = null,
    //粉丝团对应的目标id
    val lordeRioTargetId: String? = null,

) {
    /**
     * Compares every constructor property in turn and returns false at the first mismatch. Because
     * var properties such as statue and serverVideoId are included, changing one after the object
     * is placed in a hash-based set or map key changes its equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicBoxPO) return false

        // id is a non-null Long, so it is compared by value with no null check, unlike the
        // nullable properties below.
        if (id != other.id) return false
        if (targetId != other.targetId) return false
        if (topicContent != other.topicContent) return false
        if (topicImgPaths != other.topicImgPaths) return false
        if (topicImgIds != other.topicImgIds) return false
        if (topicVideoPath != other.topicVideoPath) return false
        if (topicVideoUri != other.topicVideoUri) return false
        if (topicVideoId != other.topicVideoId) return false
        if (serverVideoId != other.serverVideoId) return false
        if (tagList != other.tagList) return false
        if (extraType != other.extraType) return false
        if (statue != other.statue) return false
        if (contentType != other.contentType) return false
        if (signature != other.signature) return false
        if (topicVideoCoverLocalPath != other.topicVideoCoverLocalPath) return false
        if (targetType != other.targetType) return false
        if (lordeRioTargetId != other.lordeRioTargetId) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id's hash, then for each property multiplies the running result by 31 and
        // adds that property's hash, or 0 when it is null. For example, with id = 1 and every
        // other property null, the result is 31 raised to the 16th power, truncated to Int.
        // Property order changes the result.
        var result = id.hashCode()
        result = 31 * result + (targetId?.hashCode() ?: 0)
        result = 31 * result + (topicContent?.hashCode() ?: 0)
        result = 31 * result + (topicImgPaths?.hashCode() ?: 0)
        result = 31 * result + (topicImgIds?.hashCode() ?: 0)
        result = 31 * result + (topicVideoPath?.hashCode() ?: 0)
        result = 31 * result + (topicVideoUri?.hashCode() ?: 0)
        result = 31 * result + (topicVideoId?.hashCode() ?: 0)
        result = 31 * result + (serverVideoId?.hashCode() ?: 0)
        result = 31 * result + (tagList?.hashCode() ?: 0)
        result = 31 * result + (extraType?.hashCode() ?: 0)
        result = 31 * result + (statue?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (topicVideoCoverLocalPath?.hashCode() ?: 0)
        result = 31 * result + (targetType?.hashCode() ?: 0)
        result = 31 * result + (lordeRioTargetId?.hashCode() ?: 0)
        return result
    }


}
