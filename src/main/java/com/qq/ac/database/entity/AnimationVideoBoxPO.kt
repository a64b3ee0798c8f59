package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 舞动话题本地视频数据类
 */
@Entity
data class AnimationVideoBoxPO (
    @Id
    var id: Long,
    //舞动话题id
    var targetId : String?,
    //舞动话题id名字
    var title : String?,
    var albumId : String?,
    //简介
    var topicContent : String?,
    //本地 视频路径
    var topicVideoPath : String?,
    //本地 视频Uri
    var topicVideoUri : String?,
    //服务器 视频id
    var serverVideoId : String?,
    //签名
    var signature : String?,
    //本地 视频封面路径
    var topicVideoCoverLocalPath : String?,
    //服务器 视频封面路径
    var topicVideoCoverPath : String?,
    //当前本地的视频状态
    var statue : Int?,
    var fromAi : Int?
) {
    //不包含 topicVideoCoverPath 和 fromAi
    override fun toString(): String {
        // Because this override replaces the data class's generated toString, any field added to
        // the constructor won't appear in log output unless it is also added to this string by
        // hand.
        return "AnimationVideoBoxPO(id=$id, targetId=$targetId, title=$title, albumId=$albumId, topicContent=$topicContent, topicVideoPath=$topicVideoPath, topicVideoUri=$topicVideoUri, serverVideoId=$serverVideoId, signature=$signature, topicVideoCoverLocalPath=$topicVideoCoverLocalPath, statue=$statue)"
    }
}
