/*
 * Holds a user's grade and a display switch, parsed by Gson from user_grade and display_state.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class GradeInfo constructor(
    @SerializedName("user_grade")
    var userGrade: Int?,
    // 等级设置开启还是关闭    1-关闭 2- 开启
    @SerializedName("display_state")
    var displayState: Int?
) {
    companion object {
        //  1-关闭
        val GRADE_INFO_DISPLAY_HIDE = 1
        // 2- 开启
        val GRADE_INFO_DISPLAY_SHOW = 2
    }
}
