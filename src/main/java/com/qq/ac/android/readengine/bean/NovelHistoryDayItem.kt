/*
 * History entry tagged with a day group, copied from the constructor into daysType.
 */
package com.qq.ac.android.readengine.bean

import com.google.gson.annotations.SerializedName

class NovelHistoryDayItem(daysType: String) : NovelHistory() {

    @SerializedName("days_type")
    var daysType : String? = null

    init {
        this.daysType = daysType
    }
}
