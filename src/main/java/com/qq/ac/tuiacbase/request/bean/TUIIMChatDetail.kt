/*
 * Wraps the Gson-parsed "list" of per-character chat details.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIIMChatDetail(
    @SerializedName("list")
    val data: List<TUIIMChatDetailItem>?
) {
    fun getTUIIMChatDetailItem(imCharacterId: String?): TUIIMChatDetailItem? {
        // Null list or no match yields null; a null id matches items with null id.
        return data?.firstOrNull { it.imCharacterId == imCharacterId }
    }
}
