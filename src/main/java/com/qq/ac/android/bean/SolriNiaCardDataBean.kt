/*
 * Adds a rating, a total count, a description and a target to the card bean. Each is stored as
 * nullable, and its getter turns null into 0 or an empty string. Only totalCount has an explicit
 * Gson key name.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

class SolriNiaCardDataBean : SolriNiaCardBean() {

    @SerializedName("total_count")
    private var totalCount: Int? = null

    private var grade: Int? = null

    private var description: String? = null
    //标签ID
    private var tagId: String? = null

    private var targetID: String? = null

    /**
     * Written by setTargetType and read by getTargetType, which returns 0 when it is unset.
     */
    private var type: Int? = null

    /**
     * 获取总人数
     */
    fun getTotalCount(): Int {
        return if (totalCount == null) 0 else totalCount!!
    }

    /**
     * 获取评分
     */
    fun getGrade(): Int {
        return if (grade == null) 0 else grade!!
    }

    /**
     * 获取内容
     */
    fun getDescription(): String {
        return if (description == null) "" else description!!
    }

    fun setGrade(grade: Int?) {
        this.grade = grade
    }

    fun setTotalCount(totalCount: Int?) {
        this.totalCount = totalCount
    }

    fun setTargetID(targetID: String?) {
        this.targetID = targetID
    }

    fun setTagId(tagId: String?) {
        this.tagId = tagId
    }

    fun getTagId(): String? {
        return tagId
    }

    fun setTargetType(type: Int?) {
        this.type = type
    }

    fun getTargetID(): String {
        return if (targetID == null) {
            ""
        } else {
            targetID!!
        }
    }

    fun getTargetType(): Int {
        return if (type == null) {
            0
        } else {
            type!!
        }
    }

    fun setDescription(description: String?) {
        this.description = description
    }
}
