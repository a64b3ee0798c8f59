/*
 * Groups three nullable account parts, which clear resets to null together.
 */
package com.qq.ac.android.bean

class BaseAccountNew {
    var basicInfo: UserBasicInfo? = null
    var accountInfo: UserAccountInfo? = null
    var businessInfo: UserBusinessInfo? = null

    fun check(): Boolean {
        // Account info may stay null and this still passes.
        return basicInfo != null && businessInfo != null
    }

    fun clear() {
        basicInfo = null
        accountInfo = null
        businessInfo = null
    }
}
