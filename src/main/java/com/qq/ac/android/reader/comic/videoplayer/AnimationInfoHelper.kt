/*
 * Top-level helpers that read the first cartoon and its first episode from an AnimationInfo. They
 * turn this data into display strings or a playability check. Most builders return an empty string
 * when the data they need is missing, and isPlayable returns false when there is no first episode.
 */
package com.qq.ac.android.reader.comic.videoplayer

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.library.manager.login.VideoLoginManager

/**
 * 获取第一个影片
 */
fun getFirstCartoon(info: AnimationInfo?): AnimationInfo.Cartoon? {
    if (info == null) {
        return null
    }
    if (info.cartoon.isNullOrEmpty()) {
        return null
    }
    return info.cartoon[0]
}

/**
 * 获取第一集
 */
fun getFirstCartoonItem(info: AnimationInfo?): AnimationInfo.CartoonItem? {
    val cartoon = getFirstCartoon(info) ?: return null
    if (cartoon.cartoonList.isNullOrEmpty()) {
        return null
    }
    return cartoon.cartoonList[0]
}

/**
 * 构建播放标题，如 正在播放，标题
 */
fun buildPlayingTitle(info: AnimationInfo?, isPlaying: Boolean): String {
    if (info == null) {
        return ""
    }
    val cartoon = getFirstCartoon(info) ?: return ""
    if (cartoon.cartoonList.isNullOrEmpty()) {
        return ""
    }
    val cartoonItem = cartoon.cartoonList[0]
    // Example: with isPlaying true, title T, tag text U and seqNo 3, the result is 正在播放，T（U）第3集.
    return Unit.run { if (isPlaying) "正在播放，" else "" } + buildVideoTitle(info) + "第${cartoonItem.seqNo}集"
}

/**
 * 构建播放信息，如  更新信息，播放量
 */
fun buildEpisodeInfo(info: AnimationInfo?, isNewLine: Boolean): String {
    if (info == null) {
        return ""
    }
    val cartoon = getFirstCartoon(info) ?: return ""
    if (cartoon.cartoonList.isNullOrEmpty()) {
        return ""
    }
    val cartoonItem = cartoon.cartoonList[0]
    // When isNewLine is true, the play count moves to a second line after the ｜ separator.
    return "第${cartoonItem.seqNo}集" + "（${cartoon.updateInfo}）" + "｜" + (if (isNewLine) "\n" else "") + "${info.playCount}播放"
}

fun buildVideoTitle(info: AnimationInfo?): String {
    if (info == null) {
        return ""
    }
    return info.title + "（${info.contentTagText}）"
}

/**
 * 免费标签提示：看免费1-4集/看免费1集/看全集
 */
fun buildFreeLabel(info: AnimationInfo?): String {
    if (info == null) {
        return ""
    }
    val cartoon = getFirstCartoon(info) ?: return ""
    // A freeVideoCount of 4 gives 看免费1-4集, 1 gives 看免费1集, and 0 or below falls through to 看全集.
    return when {
        cartoon.freeVideoCount > 1 -> "看免费1-${cartoon.freeVideoCount}集"
        cartoon.freeVideoCount == 1 -> "看免费1集"
        else -> "看全集"
    }
}

fun isPlayable(info: AnimationInfo?): Boolean {
    val item = getFirstCartoonItem(info) ?: return false

    // vipState 1 or a positive trial length is playable for anyone. vipState 2 is playable only
    // when isVip() is exactly true, so a null result counts as not VIP.
    if (item.vipState == 1) {
        return true
    }
    if (item.tryTimeSecond > 0) { //试看
        return true
    }
    if (item.vipState == 2 && VideoLoginManager.isVip() == true) { //vip
        return true
    }

    return false
}
