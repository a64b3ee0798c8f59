/*
 * Integer codes for three kinds of video subscription.
 */
package com.qq.ac.android.bean

object AnimationSubscribeInfoType {
    val SUBSCRIBE_VIDEO_PGC = 1
    val SUBSCRIBE_VIDEO_UGC = 2
    val SUBSCRIBE_VIDEO_NEW_ANIMATION = 3
}
