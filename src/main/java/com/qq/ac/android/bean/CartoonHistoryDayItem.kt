/*
 * Extends CartoonHistory with a days-type label.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

class CartoonHistoryDayItem (daysType: String) : CartoonHistory() {
    /**
     * Gson maps this to the JSON key "days_type".
     */
    @SerializedName("days_type")
    var daysType: String? = daysType
}
