/*
 * Extends ComicReportServer with a Gson-mapped raw_id that starts at -1.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

open class ComicReportItem : ComicReportServer() {
    @SerializedName("raw_id")
    var rawId: Long? = -1
}
