package com.qq.ac.android.reader.comic.data

import java.io.Serializable

/**
 * 短剧播放进度数据类
 * 用于保存短剧的播放进度信息
 * 
 * @param animationId 短剧ID
 * @param vid 分集ID
 * @param episodeSeq 当前分集序号
 * @param positionSec 播放进度（秒）
 * @param durationSec 总时长（秒）
 */
data class DramaPlayProgress(
    val animationId: Int,
    val vid: String,
    val episodeSeq: Int = 0,
    val positionSec: Int = 0,
    val durationSec: Int = 0,
) : Serializable {

    /**
     * 获取进度百分比（0-1）
     */
    fun getProgressRatio(): Float {
        // A zero or negative duration yields 0 instead of dividing by zero. For example, 45 of 180
        // seconds gives 0.25. The ratio is not clamped.
        return if (durationSec > 0) {
            positionSec.toFloat() / durationSec
        } else {
            0f
        }
    }
}
