/*
 * Gson reads the ddcs_book_id JSON key into this nullable string.
 */
package com.ac.dd.novel.request.bean

import com.google.gson.annotations.SerializedName

data class JaldeToBookID(
    @SerializedName("ddcs_book_id") val ddcsBookId: String?)
