/*
 * Keeps the hybrid (Weex) config available to callers by caching a server response both in memory
 * and in a file under the app's files directory. The first lookup loads the file lazily, and later
 * lookups are answered from memory. requestWeexConfig refreshes the config on a background
 * executor, sending the cached md5 if there is one. It replaces both file and cache only when the
 * response is a successful JSON object with a data key. Loading and saving share the object's
 * monitor, so a disk read never interleaves with a save.
 */
package com.qq.ac.android.weex

import app.dialog2.ApiClient
import com.alibaba.fastjson.JSON
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.httpresponse.WeexConfigBean
import com.qq.ac.android.bean.httpresponse.WeexConfigBeanLoadingOrder
import com.qq.ac.android.bean.httpresponse.WeexConfigResponse
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.weex.config.WeexUrlConfig
import org.json.JSONObject
import java.io.File

object WeexInitManager {
    /**
     * Volatile so lookups on any thread see the config swapped in by the background refresh;
     * writes happen only under the object's monitor.
     */
    @Volatile
    private var weexConfig: WeexConfigResponse? = null

    /**
     * Resolved once when the object is first used, so FrameworkApplication must already have an
     * instance by then.
     */
    private val weexConfigFilePath =
        "${FrameworkApplication.getInstance().filesDir.absolutePath}/weex/weex.config"

    /**
     * Uses the same monitor as synchronized(this) in requestWeexConfig, so a lazy load cannot read
     * a half-written file.
     */
    @Synchronized
    private fun initWeexConfig() {
        // Once a config is set it is never re-read from disk; while the file is missing, each call
        // checks the disk again.
        if (weexConfig == null) {
            val weexConfigFile = File(weexConfigFilePath)
            if (weexConfigFile.exists()) {
                weexConfig = JsonUtils.fromJson(weexConfigFile.readText(), WeexConfigResponse::class.java)
            }
        }
    }

    /**
     * Both elements are null while no config is loaded; the second is the matched bean's
     * weexConfig field.
     */
    fun getWeexConfig(action: String?): Pair<WeexConfigBean?, WeexConfigBeanLoadingOrder?> {
        initWeexConfig()
        val weexConfigBean = weexConfig?.getWeexConfigBean(action)
        return Pair(weexConfigBean, weexConfigBean?.weexConfig)
    }

    fun requestWeexConfig() {
        // Returns at once; the network call, parsing and file write all run on the executor.
        ThreadPoolManager.getComicExecutor().execute {
            try {
                val params = HashMap<String, String>()
                initWeexConfig()
                // Without a cached md5 the request is sent with no parameters.
                weexConfig?.data?.md5?.let {
                    params["md5"] = it
                }
                val dataResponse = ApiClient.requestString(ApiClient.buildUrl(WeexUrlConfig.GET_HYBRID_CONF, params))
                // The body is first checked to parse as a JSON object, so that the JSONObject
                // built below is not given a non-JSON body.
                val isJsonResponse = if (dataResponse != null) {
                    try {
                        JSON.parseObject(dataResponse)
                        true
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }
                // A response without a data key leaves the existing file and cache unchanged.
                if (dataResponse != null && isJsonResponse && JSONObject(dataResponse).has("data")) {
                    val response = JsonUtils.getGson().fromJson(dataResponse, WeexConfigResponse::class.java)
                    // Only a successful response is written and cached, so the file holds the
                    // same config that the cache takes.
                    if (response != null && response.isSuccess()) {
                        synchronized(this) {
                            val file = File(weexConfigFilePath)
                            if (!file.exists()) {
                                val parentFile = file.parentFile
                                if (parentFile != null && !parentFile.exists()) {
                                    parentFile.mkdirs()
                                }
                                file.createNewFile()
                            }
                            if (file.exists()) {
                                // The raw body is stored, so the next cold start parses exactly
                                // what the server sent.
                                file.writeText(dataResponse)
                            }
                            weexConfig = response
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
