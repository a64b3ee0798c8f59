/*
 * Two Android helpers exposed to Java as TextViewExtKt: an Activity liveness check and an
 * HTML-formatting text setter.
 */
@file:JvmName("TextViewExtKt")

package com.qq.ac.android.utils

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.widget.TextView

/**
 * 判断Activity是否未被销毁且未在结束中
 */
fun isActivityAlive(activity: Activity?): Boolean {
    if (activity == null) {
        return false
    }
    // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (activity.isFinishing) {
            return false
        }
    } else {
        if (activity.isDestroyed || activity.isFinishing) {
            return false
        }
    }
    return true
}

/**
 * 格式化String,过滤异常字符串
 */
fun TextView.setFormattedHtmlText(strId: Int, vararg args: Any?) {
    try {
        // Only a missing string resource is swallowed, which leaves the old text in place.
        setText(Html.fromHtml(String.format(context.resources.getString(strId), *args)))
    } catch (e: Resources.NotFoundException) {
    }
}
