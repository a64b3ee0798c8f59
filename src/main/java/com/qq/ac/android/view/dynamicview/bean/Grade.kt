/*
 * Holds the average grade, which may be null, and the number of grades.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName

data class Grade(
    @SerializedName("grade_ave") var gradeAve: Float?,
    @SerializedName("grade_count") var gradeCount: Long
)
