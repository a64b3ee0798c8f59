/*
 * Gson-mapped comic reading report sent to a server, with comic and chapter ids, picture count,
 * pay type, source and timing fields.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

const val SOURCE_COMIC_READER = 1
const val SOURCE_COMIC_FAST = 2

open class ComicReportServer {
    @SerializedName("comic_id")
    var comicId: String? = null

    @SerializedName("chapter_id")
    var chapterId: String? = null

    @SerializedName("pic_count")
    var picCount: Int = 0

    @SerializedName("pay_type")
    var payType: Int = 0

    var source: Int = 0

    var du: Long? = 0L

    @SerializedName("start_time")
    var startTime: Long? = 0L

    @SerializedName("end_time")
    var endTime: Long? = 0L

    /**
     * Defaults to 1, unlike the other int fields, which start at 0.
     */
    @SerializedName("vip_state")
    var vipState: Int = 1
}
