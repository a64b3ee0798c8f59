package com.qq.ac.android.weex

import androidx.fragment.app.Fragment
import org.json.JSONException
import org.json.JSONObject

interface IWeexBusiness {

    /**
     * Callers call toString() on the result.
     */
    fun switchUrl(url: String): StringBuilder

    /**
     * getTabTestReport catches the thrown exception.
     */
    @Throws(JSONException::class)
    fun getReportRuleMap(): JSONObject?

    fun isBackToGround(): Boolean

    fun getWeexFragment(url: String?): Fragment
}
