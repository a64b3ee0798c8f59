package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**     * 字段含义：
     * @param novelId  业务侧小说
     * @param title 小说名字
     * @param coverUrl 小说封面URL
     * @param lastSeqNo 章节数量
     * @param chapterId 最后更新的章节ID
     * @param chapterSeqNo 最新一章序号
     * @param chapterTitle 最新一章的标题
     * @param collectionTime 用户收藏时间
     * @param finishState 小说完结状态 1连载中 2 完结
     * @param validState 1有效，0无效
     * @param opFlag 小说的操作标志位 收藏 更新
     * @param hasNew 是否有更新
     * @param favoriteState 标记小说是否被取消收藏
     * @param lastReadTime 最后阅读的时间
     */
@Entity
data class NovelCollectionPO(
    @Id
    var id: Long,
    val novelId:String,
    var title:String?,
    var coverUrl:String?,
    var lastSeqNo:Int?,
    var chapterId:String?,
    var chapterSeqNo:Int?,
    var chapterTitle:String?,
    var collectionTime:Long?,
    var finishState:Int?,
    var validState:Int?,
    var opFlag:Int?,
    var hasNew:Int?,
    var favoriteState: Int?,
    var lastReadTime: Long?
)
