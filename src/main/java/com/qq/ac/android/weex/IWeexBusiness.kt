/*
 * Declares the business service that the hybrid activities fetch through ServiceLocator: it
 * rewrites page URLs, supplies the report rule map and the page fragment, and routes bridge events
 * and cache downloads.
 */
package com.qq.ac.android.weex

import androidx.fragment.app.Fragment
import com.taobao.weex.bridge.JSCallback
import org.json.JSONException
import org.json.JSONObject

interface IWeexBusiness {

    /**
     * Callers call toString() on the returned builder to get the rewritten URL.
     */
    fun switchUrl(url: String): StringBuilder

    @Throws(JSONException::class)
    fun getReportRuleMap(): JSONObject?

    fun isBackToGround(): Boolean

    fun getWeexFragment(url: String?): Fragment

    fun switchEvent(hybridName: String?, eventName: String?, params: com.alibaba.fastjson.JSONObject?, callback: JSCallback)

    fun downLoadWeexCache(iDownLoadWeex: IDownLoadWeex, url: String?, targetPath: String?, md5: String?)
}
