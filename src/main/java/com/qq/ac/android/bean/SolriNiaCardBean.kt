/*
 * Holds card display data that Gson maps from snake_case keys. The head, QR code and tag fields
 * are private and reached only through the named accessors, while cover and title are plain
 * properties.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SolriNiaCardBean : Serializable {

    @SerializedName("qq_head")
    private var qqHead: String? = null
    @SerializedName("qrcode_url")
    private var qrcodeUrl: String? = null
    //封面图
    @SerializedName("cover_url")
    var coverUrl: String? = null
    //标签ID
    @SerializedName("tag_id")
    private var tagId: String? = null

    var title: String? = null

    /**
     * Read-only here, since this class has no setter for tagId.
     */
    fun getComicTagId(): String? {
        return this.tagId
    }

    fun getQQHeader(): String? {
        return this.qqHead
    }

    fun getRQCodeUrl(): String? {
        return this.qrcodeUrl
    }

    fun setQQHeader(str: String?) {
        this.qqHead = str
    }

    fun setRQCodeUrl(str: String?) {
        this.qrcodeUrl = str
    }

}
