/*
 * Serializable recommendation block: a list of dynamic-view actions plus a style string tested
 * against the two companion constants.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.io.Serializable

class ComicDetailRecommend : Serializable {
    var list: List<DySubViewActionBase>? = null
    var style: String? = null

    /**
     * Comparison is exact; a null or unlisted style fails both style checks.
     */
    fun isStyleDefault(): Boolean {
        return style == STYLE_DEFAULT
    }

    fun isStyleRecommend(): Boolean {
        return style == STYLE_RECOMMEND
    }

    companion object {
        const val STYLE_DEFAULT = "default"
        const val STYLE_RECOMMEND = "bookshelf_nr2c_recommend"
    }
}
