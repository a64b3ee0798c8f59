/*
 * Holds a discount's title, link and description as three nullable strings saved under fixed
 * preference keys, each defaulting to empty.
 */
package com.qq.ac.android.reader.comic.config

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.PreferenceSupport
import java.io.Serializable

class DiscountConfig : PreferenceSupport(),Serializable{

    @field:PreferenceRename("SP_DISCOUNT_TITLE")
    var name: String? = ""

    @field:PreferenceRename("SP_DISCOUNT_URL")
    var url: String? = ""

    @field:PreferenceRename("SP_DISCOUNT_DESC")
    var desc: String? = ""
}
