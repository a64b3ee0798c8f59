/*
 * Holds a video id and its upload signature, read by Gson from the JSON fields video_id and
 * signature.
 */
package com.qq.ac.android.videoupload.net.bean

import com.google.gson.annotations.SerializedName

data class UploadSignature(
    @SerializedName("video_id")
    val videoId: String,
    @SerializedName("signature")
    val signature: String
)
