@file:JvmName("ActivityUtilsKt")

package com.qq.ac.android.utils

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.widget.TextView

/**
 * 判断当前Activity是否处于有效状态
 *
 * @param activity
 * @return true，可以进行界面操作，false则不被允许进行任何UI操作
 */
fun isActivityValid(activity: Activity?): Boolean {
    if (activity == null) {
        return false
    }
    // isDestroyed exists only from API 17, so older versions check isFinishing alone.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (activity.isFinishing) {
            return false
        }
    } else if (activity.isDestroyed || activity.isFinishing) {
        return false
    }
    return true
}

fun TextView.setHtmlText(strId: Int, vararg args: Any) {
    try {
        // args fill the format specifiers before HTML parsing. A missing string resource leaves
        // the current text unchanged.
        val format = context.resources.getString(strId).format(*args)
        val text = Html.fromHtml(format)
        setText(text)
    } catch (exception: Resources.NotFoundException) {
    }
}
