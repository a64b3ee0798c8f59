/*
 * Holds one picture entry: its image URL from current_img_url, its width and height, and its
 * chapter id.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class ComicSpeedReadPictureList(@SerializedName("current_img_url") var currentImgUrl: String?,
                                     var width: Int,
                                     var height: Int,
                                     var chapterId: String?)
