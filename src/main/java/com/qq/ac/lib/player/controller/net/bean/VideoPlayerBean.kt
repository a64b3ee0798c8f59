/*
 * Gson model holding the play URL read from the play_url field.
 */
package com.qq.ac.lib.player.controller.net.bean

import com.google.gson.annotations.SerializedName

data class VideoPlayerBean(
    @SerializedName("play_url")
    var url: String?
)
