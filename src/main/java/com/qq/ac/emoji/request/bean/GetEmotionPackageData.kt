/*
 * Gson-mapped response body carrying the sticker pack list from the "sticker_pack_list" key, null
 * when that key is absent.
 */
package com.qq.ac.emoji.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.emoji.bean.EmotionPackageData
import java.io.Serializable

class GetEmotionPackageData(
    @SerializedName("sticker_pack_list")
    val packList: List<EmotionPackageData>?
) : Serializable
