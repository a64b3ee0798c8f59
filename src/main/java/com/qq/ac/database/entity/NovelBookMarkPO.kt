package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 字段含义：
 * @param captureTitle 书签上面一个章节的标题 如 "第一章 野外"
 * @param bookMarkText 用户添加书签所在页的文本
 * @param chapterSeqno 章节序号
 * @param addTime 书签添加时间（毫秒）
 * @param wordsOffset 用户阅读的章节内字符的位置
 */
@Entity
data class NovelBookMarkPO(
    @Id
    var id: Long = 0,
    val novelId:String,
    val captureTitle:String,
    val bookMarkText:String,
    val chapterSeqno:Int,
    val chapterId:String,
    val addTime: Long = 0,
    val wordsOffset:String
)
