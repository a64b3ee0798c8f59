/*
 * Pairs a PictureVideoInfo with an optional AnimationInfo. Equality and hashing use only
 * videoInfo, so two wrappers with the same videoInfo are equal whatever their animationInfo holds.
 */
package com.qq.ac.android.reader.comic.videoplayer

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import java.util.Objects

/**
 * 包装动漫信息，相等性只按 videoInfo 判断
 */
class AnimationInfoWrapper(val videoInfo: PictureVideoInfo, val animationInfo: AnimationInfo?) {

    override fun equals(other: Any?): Boolean {
        return other is AnimationInfoWrapper && other.videoInfo == videoInfo
    }

    override fun hashCode(): Int {
        return Objects.hash(AnimationInfoWrapper::class.java.simpleName, videoInfo)
    }

    override fun toString(): String {
        return "AnimationInfoWrapper(videoInfo=$videoInfo, animationInfo=$animationInfo)"
    }

}
