/*
 * Serializable Gson model for one artist, with head, name and uin strings, each read from a
 * snake_case JSON key and defaulting to null.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ArtistList : Serializable {
    @SerializedName("artist_head")
    var artistHead: String? = null
    @SerializedName("artist_name")
    var artistName: String? = null
    @SerializedName("artist_uin")
    var artistUin: String? = null
}
