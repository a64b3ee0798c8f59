/*
 * Data class of report fields; msgID may be left out and defaults to null.
 */
package com.qq.ac.android.bean

data class SchemeReport(
    var adtag: String?,
    var ext: Any?,
    var msgID: String? = null
)
