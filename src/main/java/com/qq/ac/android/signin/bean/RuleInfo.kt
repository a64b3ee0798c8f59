/*
 * Carries a rule's title and url. Both are nullable and read from JSON keys of the same name.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RuleInfo : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null
}
