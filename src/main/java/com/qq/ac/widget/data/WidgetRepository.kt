/*
 * Loads and saves the three widget data sets: recommend, sign-in and trace update. Each set has a
 * serialized-object file under the files data directory, a local reader that returns null on any
 * exception or wrong type, and a suspend network fetcher. A save writes the file first and then
 * stamps the matching WidgetConfig update time, which drives its 24-hour expiry checks.
 */
package com.qq.ac.widget.data

import android.os.SystemClock
import app.log.LogsManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ActionHelper
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.FileUtils

object WidgetRepository {
    val instance: WidgetRepository
        get() = this

    /**
     * Built by plain concatenation, so the file lies inside the directory only if getFilesDataDir
     * ends with a separator. Being lazy, PathManager is first queried on first use.
     */
    private val recommendDataPath: String by lazy {
        PathManager.getFilesDataDir() + "widget_recommend_data"
    }

    private val traceUpdateDataPath: String by lazy {
        PathManager.getFilesDataDir() + "widget_trace_update"
    }

    private val signInDataPath: String by lazy {
        PathManager.getFilesDataDir() + "widget_sign_in"
    }

    fun getRecommendDataLocal(): WidgetRecommendData? {
        val start = SystemClock.elapsedRealtime()
        // Yields null when reading throws, for example on a missing file, or when the object is
        // another type (the as? cast). finally logs the elapsed time in every case.
        return try {
            val result = FileUtils.readObjectFromFile(recommendDataPath)
            result as? WidgetRecommendData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            LogsManager.debug("WidgetRepository", "getRecommendDataLocal: time=${SystemClock.elapsedRealtime() - start}")
        }
    }

    suspend fun getRecommendDataNetWork(): WidgetRecommendData? {
        // A service proxy is created on each call, and the request must run in a coroutine.
        // Exceptions from the request are not caught here and reach the caller.
        val client = RetrofitManager.instance.getRetrofit().create(WidgetService::class.java)
        val response = client.fetchRecommendData()
        // Any non-success errorCode gives null. On success the returned data may itself still be
        // null.
        return if (response.errorCode == ActionHelper.errorCodeSuccess) {
            response.data
        } else {
            null
        }
    }

    /**
     * Same pattern as getRecommendDataLocal, reading the sign-in file.
     */
    fun getSignInDataLocal(): WidgetSignInData? {
        val start = SystemClock.elapsedRealtime()
        return try {
            val result = FileUtils.readObjectFromFile(signInDataPath)
            result as? WidgetSignInData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            LogsManager.debug("WidgetRepository", "getSignInDataLocal: time=${SystemClock.elapsedRealtime() - start}")
        }
    }

    /**
     * Same success check as the recommend fetch, applied to sign-in data.
     */
    suspend fun getSignInDataNetWork(): WidgetSignInData? {
        val client = RetrofitManager.instance.getRetrofit().create(WidgetService::class.java)
        val response = client.fetchSignInData()
        return if (response.errorCode == ActionHelper.errorCodeSuccess) {
            response.data
        } else {
            null
        }
    }

    /**
     * Null on exception or type mismatch, as with the other local readers.
     */
    fun getTraceUpdateDataLocal(): WidgetTraceUpdateData? {
        val start = SystemClock.elapsedRealtime()
        return try {
            val result = FileUtils.readObjectFromFile(traceUpdateDataPath)
            result as? WidgetTraceUpdateData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            LogsManager.debug("WidgetRepository", "getTraceUpdateDataLocal: time=${SystemClock.elapsedRealtime() - start}")
        }
    }

    suspend fun getTraceUpdateDataNetWork(): WidgetTraceUpdateData? {
        val client = RetrofitManager.instance.getRetrofit().create(WidgetService::class.java)
        val response = client.fetchTraceUpdateData()
        return if (response.errorCode == ActionHelper.errorCodeSuccess) {
            response.data
        } else {
            null
        }
    }

    /**
     * The timestamp is recorded only after the write returns. If writeObjectToFile throws, the old
     * time stays and the data keeps its earlier expiry state.
     */
    fun saveRecommendData(widgetPreferenceData: WidgetRecommendData) {
        FileUtils.writeObjectToFile(widgetPreferenceData, recommendDataPath)
        WidgetConfig.recordRecommendUpdateTime()
    }


    /**
     * recordTime = false refreshes the cached file without resetting the 24-hour expiry clock, so
     * isSignInDataExpired keeps its earlier answer.
     */
    fun saveSignInData(signInData: WidgetSignInData, recordTime: Boolean = true) {
        FileUtils.writeObjectToFile(signInData, signInDataPath)
        if (recordTime) {
            WidgetConfig.recordSignInUpdateTime()
        }
    }


    /**
     * Writes the trace file, then stamps traceUpdateTime, which isTraceUpdateDataExpired compares
     * with the current time.
     */
    fun saveTraceUpdateData(widgetSubscriptionData: WidgetTraceUpdateData) {
        FileUtils.writeObjectToFile(widgetSubscriptionData, traceUpdateDataPath)
        WidgetConfig.recordTraceUpdateTime()
    }
}
