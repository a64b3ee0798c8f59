/*
 * Reads a JSON map from the monitor_conf file in the data directory once, when the object is first
 * used, and answers key lookups from its nested "data" map. The init block fills confData through
 * initData, and getString and getInt both read that shared field. When parsing fails, "data" is
 * not a map, or a key is missing, the getters return "LD" or 0.
 */
package com.qq.ac.android.library.monitor.cms.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.FileUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object MonitorConfManager {

    private var confData: Map<String, Any>? = null

    val TAG = "MonitorConfManager"

    /**
     * Resolved lazily on first use, which happens inside initData while the object initializes.
     */
    private val filePath by lazy { PathManager.getDataDir() + "monitor_conf" }

    init {
        initData()
    }

    private fun initData() {

        val json = FileUtil.readText(filePath)
        try {
            // A parse exception is caught here, so confData stays null and every getter returns
            // its fallback.
            confData = Gson().fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {

            }.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchData() {

        Observable.create<Map<String, Any>> {
            it.onCompleted()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                confData = it
            }, {
                it.printStackTrace()
            })
    }

    fun getString(key: String): String {

        val conf = confData ?: return "LD"
        try {
            val data = conf["data"]
            if (data is Map<*, *>) {
                return data[key]?.toString() ?: "LD"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "LD"
    }

    fun getInt(key: String): Int {

        val conf = confData ?: return 0
        try {
            val data = conf["data"]
            if (data is Map<*, *>) {
                val value = data[key]
                // Gson reads JSON numbers in an untyped map as Double, so toInt truncates, for
                // example 12.7 becomes 12.
                if (value is Number) {
                    return value.toInt()
                }
                if (value is String) {
                    return DataTypeCastUtil.parseInt(value)
                }
                // Missing keys and values that are neither numbers nor strings, such as booleans,
                // end here and yield 0.
                LogUtil.warn(TAG, "value = $value")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
