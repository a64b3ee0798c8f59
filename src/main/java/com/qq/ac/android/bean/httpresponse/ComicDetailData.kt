/*
 * Models the comic detail response that Gson fills from JSON, with @SerializedName mapping
 * snake_case keys onto the properties. Every field is nullable, so a missing section stays null
 * and readers must check it. The last seven fields default to null, so Kotlin callers may omit
 * them.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.io.Serializable

/**
 * Implements Serializable so the whole object can pass through Java serialization. canDownload is
 * 1 when the comic can be downloaded, 0 when it cannot, and null when the key is absent.
 */
data class ComicDetailData(
        var comic: ComicDetailBasicInf?, // 漫画基础信息
        var event: DySubViewActionBase?, //活动bar
        var free: ComicDetailFree?, // 免费信息
        @SerializedName("chapter_list")
        var chapterList: java.util.ArrayList<ComicDetailChapterList>?, //目录章节
        @SerializedName("same_title")
        var sameTitle: java.util.ArrayList<DySubViewActionBase>?, //相似漫画/猜你喜欢/看了又看
        var classify: DySubViewActionBase?, //分类
        @SerializedName("good_topic_list")
        var goodTopicList: java.util.ArrayList<Topic>?, //好评
        var recommend: java.util.ArrayList<ComicDetailRecommend>?, //推荐信息
        var creator: CreatorInfData?, //作者信息
        @SerializedName("volume_info")
        var volumeInfo: java.util.ArrayList<VolumeInfo>?, // 卷信息列表数据集
        @SerializedName("competition_info")
        var competitionInfo: CompetitionInfo? = null,
        @SerializedName("gdt_ad")
        var gdtAd: GDTData? = null,
        @SerializedName("comic_reward_info")
        var comicRewardInfo: ArrayList<ComicRewardInfo>? = null,  //漫币打赏数据
        @SerializedName("can_download")
        var canDownload: Int? = null, //1:可以下载, 0:不能下载
        @SerializedName("binding_animation")
        var bindingAnimation: ComicAnimationInfo? = null,
        @SerializedName("fan_club_entry")
        var lordeRioEntry: LordeRioEntry? = null,
        @SerializedName("original_novel")
        var originalNovel: OriginalNovelInfo? = null
) : Serializable
