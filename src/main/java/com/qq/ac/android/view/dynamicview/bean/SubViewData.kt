/*
 * Holds the content for one sub-view, read from JSON by Gson, with @SerializedName mapping
 * snake_case keys onto camelCase properties. Being Serializable, a whole instance can go through
 * Java serialization, and its element types ButtonsData, NovelsData, Grade and DySubViewActionBase
 * must be serializable too for that to succeed.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * can use it, leaving these defaults in place for keys missing from the JSON. An explicit JSON
 * null can still set the nullable fields to null.
 */
data class SubViewData(
    @SerializedName("item_id")
    var itemId: String? = "",

    //通用图片
    var pics: ArrayList<String>? = null,

    //通用图片
    var pic: String? = "",

    //标题
    var title: String? = "",

    //标题数组
    var titles: ArrayList<String>? = null,

    //副标题
    @SerializedName("sub_title")
    var subTitle: String? = "",

    // 注意这里的点赞是字符串
    var button: String? = "",

    //按钮数组
    var buttons: ArrayList<ButtonsData>? = ArrayList(),
    //描述数组
    var descriptions: ArrayList<String>? = ArrayList(),
    //描述
    var description: String? = "",
    // 右上角标签: 没有或全部；免单
    var decoration: String? = "",
    // 吸附的标签
    var tag: String? = "",
    //0：有赠礼权，1：无赠礼权
    var type: String? = "",
    // 角标
    var tags: ArrayList<String>? = ArrayList(),
    var tip: String? = "",
    //免费赠礼、赠礼、铂金赠礼、赠礼&点赞
    var icon: String? = "",
    //免费赠礼、赠礼、铂金赠礼、赠礼&点赞
    var icons: ArrayList<String>? = ArrayList(),
    //赠礼结果淡入窗口：123 1起点图2免费卡片
    @SerializedName("window_type")
    var windowType: Int? = 0,
    //猜你喜欢推荐类型：1全图，1左侧大图，右侧标题在上下，2左侧小图，右侧一左一右布局 3，左侧图片，，4右侧文字区域上下布局
    @SerializedName("recommend_type")
    @Deprecated("后台已删除")
    var recommendType: Int? = 0,
    //0 普通赠礼，1 bot赠礼
    @SerializedName("gift_type")
    var giftType: Int? = 0,

    var novels: ArrayList<NovelsData>? = ArrayList(),

    //bot赠礼样式用
    var index: Int? = 0,

    //道具ID 传入对应的ID请求到对应的礼物
    @SerializedName("special_gift_id")
    var specialGiftId: String? = "",

    @SerializedName("comic_id")
    var comicId: String? = "",

    @SerializedName("chapter_id")
    var chapterId: String? = "",

    var location: Int? = 0,

    @SerializedName("good_count")
    var goodCount: Int? = 0,

    //是否是RP
    @SerializedName("is_RP")
    var isRp: Int? = 0,

    var color: String? = "", // 通用颜色判断

    var vid: String? = "",

    var background: String? = "",

    // 付费赠礼操作按钮属性
    @SerializedName("is_exclusive")
    var isExclusive: Boolean? = false,
    @SerializedName("follow_state")
    var followState: Int = 0,

    var uin: Long = 0,
    // top1的状态 0 未开启 1 开启
    @SerializedName("top1_state")
    var topState: Int? = 1,
    @SerializedName("is_online")
    var isOnline: Int? = 1,
    // 周榜的位置
    var rank: Int? = 0,
    var grade: Grade? = null,
    // 书籍更新频率
    var frequency: String? = "",
    // 更新提醒的分组
    var group: String? = "",
    // 最近更新时间
    var time: Long = 0,
    var navs: ArrayList<DySubViewActionBase>? = null,
    @SerializedName("rest_time")
    var restTime: Long = 0,
    // 热
    var hot: String? = ""
): Serializable {
    // Declared in the class body rather than the constructor, so this and the properties below are
    // left out of the generated equals, hashCode, toString, copy and componentN; two instances
    // differing only in them compare equal.
    @SerializedName("end_ad_state")
    var endAdState: String? = null

    @SerializedName("is_creator")
    var isCreator: Int? = 0

    // Reads the JSON key "id", which is separate from itemId, filled from "item_id".
    @SerializedName("id")
    var id: String? = ""

    // A non-null Int that starts at 0, so readers need no null check.
    @SerializedName("pk_state")
    var pkState: Int = 0
}
