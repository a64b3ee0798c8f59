/*
 * Gson-mapped reply of the brief call, with the collected items, an optional total, the group
 * popup flag and the group ids.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

import java.util.ArrayList

data class BookShelfComicBriefResponse(
    var total: Int?,
    var list: ArrayList<CollectionBriefInfo>,
    @SerializedName("bookshelf_group_popup")
    var bookshelfGroupPopup: Int = 0,
    @SerializedName("bookshelf_group")
    var bookshelfGroup: ArrayList<Int>?
) : PagingData()
