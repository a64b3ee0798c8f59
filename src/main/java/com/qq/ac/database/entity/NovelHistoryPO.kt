package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 字段含义：
 * @param title 小说名字
 * @param coverUrl 小说封面URL
 * @param lastSeqNo 章节数量
 * @param chapterId 最后更新的章节ID
 * @param chapterSeqNo 最新一章序号
 * @param chapterTitle 最新一章的标题
 * @param readTime 用户阅读时间
 * @param finishState 小说完结状态 1连载中 2 完结
 * @param validState 小说的操作标志位 最新章节是否可阅读用到
 * @param position 用户阅读观点位置
 * @param chapterWords 用户阅读章节的字数
 * @param opFlag 小说的操作标志位 收藏 更新
 */
@Entity
data class NovelHistoryPO(
    @Id
    var id: Long,
    val novelId:String,
    var title:String?,
    var coverUrl:String?,
    var lastSeqNo:Int?,
    var chapterId:String?,
    var chapterSeqNo:Int?,
    var chapterTitle:String?,
    var readTime:Long?,
    var finishState:Int?,
    var validState:Int?,
    var position:Int?,
    var chapterWords:Int?,
    var opFlag:Int?
 )
