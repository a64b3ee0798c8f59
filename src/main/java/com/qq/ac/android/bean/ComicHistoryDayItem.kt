/*
 * A History record carrying a Gson-mapped days_type, filled from the constructor.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

class ComicHistoryDayItem(daysType: String) : History() {
    @SerializedName("days_type")
    var daysType: String? = null

    init {
        this.daysType = daysType
    }
}
