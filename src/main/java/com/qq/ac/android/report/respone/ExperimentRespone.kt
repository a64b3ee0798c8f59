/*
 * Models a paged response with three experiment layers read from JSON.
 */
package com.qq.ac.android.report.respone

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

data class ExperimentRespone(
        @SerializedName("direct_layer") var directLayer: Any?,
        @SerializedName("filling_layer") var fillingLayer: Any?,
        @SerializedName("on_tab_test") var onTabTest: Any?
) : PagingData()
