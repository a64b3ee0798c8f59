package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 字段含义：
 * @param type 图片加载失败的异常类型
 * @param errorCode 图片加载失败异常对应的http请求码
 * @param imgUrl 加载失败的图片地址
 * @param createTime 异常上报时间（毫秒）
 */
@Entity
data class MonitorInfoPO(
    @Id
    var id: Long,
    val type:Int?,
    val errorCode:Int?,
    val imgUrl:String?,
    val createTime: Long?
)
