/*
 * Marks a section as work (1) or recommend (2); any other type makes both checks false.
 */
package com.qq.ac.android.bean.httpresponse

data class CreatorComicInfType(var type: Int) : CreatorComicInfBase() {

    fun isWork(): Boolean {
        return type == TYPE_WORK
    }

    fun isRecommend(): Boolean {
        return type == TYPE_RECOMMEND
    }

    companion object {
        const val TYPE_WORK = 1
        const val TYPE_RECOMMEND = 2
    }

}
