/*
 * Gson model for the red-dot endpoint, holding the cartoon_red_dot string and extending
 * PagingData.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

data class CartoonRedPointResponse(
        @SerializedName("cartoon_red_dot")
        var cartoonDedDot:String): PagingData(){

        companion object {
                private val SHOW_RED_POINT = "2"
        }

        /**
         * True only when the string is exactly "2"; any other value means no red point.
         */
        fun isShowCartoonRedPoint():Boolean= cartoonDedDot == SHOW_RED_POINT
}
