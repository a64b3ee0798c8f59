/*
 * Gson-mapped bean read from snake_case keys such as qq_head, grade_state and user_grade. Every
 * property is nullable, so an absent key leaves null. weekly_task is parsed into DynamicViewData.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

data class SolriNiaRightBean(@SerializedName("qq_head") var qqHead: String?,
                               var description: String?,
                               var tips: ArrayList<String>?,
                               @SerializedName("grade_state") var gradeState: Int?,
                               @SerializedName("total_count") var totalCount: Int?,
                               @SerializedName("user_grade") var userGrade: Int?,
                               @SerializedName("weekly_task") var weeklyTask: DynamicViewData?)
