/*
 * Checks real-name input: a name is 2–16 CJK characters or middle dots, and an ID card passes on
 * length 18 alone.
 */
package com.qq.ac.android.utils

import java.util.regex.Pattern

object AuthenticationUtils {

    private val namePattern by lazy {
        Pattern.compile("^(?:[\\u4e00-\\u9fa5·]{2,16})$", Pattern.CASE_INSENSITIVE)
    }

    fun isNameValid(name: String): Boolean {
        return namePattern.matcher(name).matches()
    }

    fun isIdCardValid(idCard: String): Boolean {
        return idCard.length == 18
    } // TODO 目前只用了长度验证
}
