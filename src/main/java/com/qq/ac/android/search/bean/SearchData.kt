/*
 * Holder for untyped params, plus integer codes for the comic and cartoon more types.
 */
package com.qq.ac.android.search.bean

data class SearchData(
        var params: Any?
) {

    companion object {
        const val MORE_TYPE_COMIC = 1 // 1：漫画
        const val MORE_TYPE_CARTOON = 2 //2: 动画
    }
}
