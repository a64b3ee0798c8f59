/*
 * Carries one non-null title as a Serializable CartoonBean.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import java.io.Serializable

data class RecommendTitleInfo(
    var title: String
) : Serializable, CartoonBean {
}
