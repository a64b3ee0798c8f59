/*
 * Returns the digits of the first run of one to ten digits wrapped in dollar signs in the
 * clipboard text, or null when there is none.
 */
@file:JvmName("ChannelWindowClipKt")

package com.qq.ac.android.clipboard.channelwindow

import android.text.TextUtils
import com.qq.ac.android.clipboard.ClipboardUtil
import java.util.regex.Pattern

/**
 * 从剪切板文本中提取被 $ 包裹的数字串，没有时返回 null
 */
fun extractClipboardKey(): String? {
    val clipboardText = ClipboardUtil.INSTANCE.getClipboardText()
    val pattern = Pattern.compile("\\$[0-9]{1,10}\\$", Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(clipboardText)
    var result = ""
    result = if (matcher.find()) {
        matcher.group()
    } else ""
    return if (!TextUtils.isEmpty(result)) {
        // Strips both dollar signs, so "$12345$" yields "12345".
        result.substring(1, result.length - 1)
    } else {
        null
    }
}
