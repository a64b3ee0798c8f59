/*
 * Gson-mapped page of characters from "list", plus nullable next_page_id for paging.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUICharacterList(
    @SerializedName("list")
    val data: List<TUICharacter>?,
    @SerializedName("next_page_id")
    val nextPageId: String?,
)
