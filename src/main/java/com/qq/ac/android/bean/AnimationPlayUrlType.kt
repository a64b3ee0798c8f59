/*
 * Integer codes for whether an animation's play URL is full, a trial, or neither.
 */
package com.qq.ac.android.bean

object AnimationPlayUrlType {
    val PLAY_URL_TYPE_FULL = 1
    val PLAY_URL_TYPE_PAY_TRY = 2 //视频试看阶段
    val PLAY_URL_TYPE_PAY_NO_TRY = 3 //视频未购买不可试看
}
