/*
 * Holds three report data categories and a lookup from each one to its lowercase string label.
 */
package com.qq.ac.android.report.report.util

object DataTypeUtil {
    enum class DataType {
        TYPE_MODULE,
        TYPE_BUTTON,
        TYPE_CONTENT
    }

    val typeNames = mapOf(
            DataType.TYPE_MODULE to "module",
            DataType.TYPE_BUTTON to "button",
            DataType.TYPE_CONTENT to "content"
    )

}
