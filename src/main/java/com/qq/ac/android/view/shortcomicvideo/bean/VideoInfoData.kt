/*
 * Holds an animation record that Gson fills from JSON fields and turns its nested video list into
 * episode entries for the player. The integer album and type fields are read through boolean
 * flags. getVideoSetListInfo builds one player entry per video and marks the entry whose vid
 * matches the one now playing.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo

import java.util.ArrayList

data class VideoInfoData(
    @SerializedName("animation_id")
    var animationId: String?,
    @SerializedName("animation_title")
    var animationTitle: String,
    @SerializedName("type")
    var animationType: Int,
    @SerializedName("album")
    var album: Int,
    @SerializedName("subscribed_count")
    var subscribedCount: Int,
    @SerializedName("video_list")
    var videoSetListInfo: ArrayList<ShortVideoInfo>?,
    @SerializedName("binding_comic")
    var bindingComic: BindingComicInfo? = null
){

    var extraVid: String? = null
    var isLastAnimation: Boolean = false

    /**
     * Only the value 2 counts as an album; any other value gives false.
     */
    val isAlbum: Boolean
        get() = album == 2

    /**
     * Type 1 is animation and type 2 is short video; any other value makes both flags false.
     */
    val isAnimationVideo: Boolean
        get() = animationType == 1

    val isShortVideo: Boolean
        get() = animationType == 2

    /**
     * Builds a new list on each call, in the same order as videoSetListInfo; a null list gives an
     * empty list. For example, with vids a, b, c and playingVid "b", only the second entry is
     * marked as playing.
     */
    fun getVideoSetListInfo(playingVid: String): ArrayList<TCVideoSetInfo> {
        if (videoSetListInfo == null) {
            return ArrayList()
        } else {
            var tcVideoSetInfo: TCVideoSetInfo
            val tcVideoSetInfos = ArrayList<TCVideoSetInfo>()
            for (shortVideoInfo in videoSetListInfo!!) {
                tcVideoSetInfo = TCVideoSetInfo()
                tcVideoSetInfo.setPlaying(shortVideoInfo.vid == playingVid)
                tcVideoSetInfo.setVideoId(shortVideoInfo.vid)
                // A null title, seqNo or animationId becomes an empty string, so the player
                // setters never get null for these fields.
                tcVideoSetInfo.setSetTitle(shortVideoInfo.videoTitle ?: "")
                tcVideoSetInfo.setVideoDesc(shortVideoInfo.desc)
                tcVideoSetInfo.setVideoSeqNo(shortVideoInfo.seqNo ?: "")
                tcVideoSetInfo.setAnimationId(this.animationId ?: "")
                // Falls back to seqNo when seqNoDesc is null or empty; for example, seqNoDesc ""
                // and seqNo "3" gives "3".
                tcVideoSetInfo.setVideoSeqNoDesc(if (shortVideoInfo.seqNoDesc.isNullOrEmpty()) shortVideoInfo.seqNo else shortVideoInfo.seqNoDesc)
                tcVideoSetInfo.setVideoTag(shortVideoInfo.videoTag)
                tcVideoSetInfo.setPayType(shortVideoInfo.playType)
                tcVideoSetInfo.setOpenWelroTor(shortVideoInfo.checkIsOpenWelroTor())
                tcVideoSetInfos.add(tcVideoSetInfo)
            }
            return tcVideoSetInfos
        }
    }
}
