/*
 * Extends Comic with an untyped report value and the conf_tag string.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Comic

class ComicDetailRecommandTeen : Comic() {
    /**
     * Typed Any, so any JSON shape for report is accepted as is.
     */
    var report: Any? = null
    @SerializedName("conf_tag")
    var confTag: String? = null
}
