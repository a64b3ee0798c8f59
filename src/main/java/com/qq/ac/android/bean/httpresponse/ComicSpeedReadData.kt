package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.reader.comic.data.bean.PicDetail

/**
 * 速读数据
 */
data class ComicSpeedReadData constructor(
    var detail: ComicSpeedReadDetail?,
    @SerializedName("chapter_info")
    var chapterInfo: ComicSpeedReadChapter?,
    @SerializedName("picture_list")
    var pictureList: ArrayList<ComicSpeedReadPictureList>?,
    @SerializedName("video_info")
    var videoInfo: ComicSpeedReadVideoInfo?,
    @SerializedName("plot_point_detail")
    var plotPointDetail: PlotPointDetail?,
    var report: PicDetail.Report,
    @SerializedName("binding_animation")
    var bindingAnimation: ComicAnimationInfo? = null//绑定的动画数据
)
