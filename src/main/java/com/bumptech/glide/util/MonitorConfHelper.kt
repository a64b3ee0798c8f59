/*
 * Reacts to each successful cloud configuration fetch, delivered on the main thread once
 * registerEventBus has been called. It clears Glide's disk cache when a new clear id appears,
 * switches app logging on or off, and passes the event to the SSL helper. The last handled clear
 * id is kept in shared preferences, so an id that is already stored does not start another clear.
 */
package com.bumptech.glide.util

import com.bumptech.glide.Glide
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import env.AppEnv
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.monitor2.MonitorConfEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.ssl.SslSocketFactoryHelper

/**
 * 处理云控配置
 */
object MonitorConfHelper {

    private fun clearDiskCache(clearId: String) {
        LogsManager.debug(TAG, "clearDiskCache: $clearId")
        val cachedGlide = Glide.get(FrameworkApplication.getInstance())
        // Glide's disk cache must be cleared off the main thread, so the work runs on the IO
        // dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                cachedGlide.clearDiskCache()
                LogsManager.debug(TAG, "clearDiskCache: success")
            } catch (e: Exception) {
                LogsManager.reportException(TAG, e)
            } finally {
                // The id is stored even after a failure, so a failed clear is not retried for the
                // same id.
                EasySharedPreferences.INSTANCE.put(KEY_GLIDE_CLEAR_CACHE_ID, clearId)
            }
        }
    }

    private fun applyAcLogSwitch() {
        val enableLog = !MonitorConfManager.isModeOne("40006")
        LogsManager.debug(TAG, "handleACLogSwitch: $enableLog")
        AppEnv.setLogEnabled(enableLog)
    }

    private fun cleanGlideCacheIfNeeded() {
        val clearId = MonitorConfManager.getConfStringOrNull("40056")
        LogsManager.debug(TAG, "handleGlideCacheClean: clearId=$clearId")
        // For example, id "7" with a stored "" starts one clear and saves "7". A later fetch with
        // "7", or with an empty id, returns here.
        if (clearId.isNullOrEmpty() || clearId == EasySharedPreferences.INSTANCE.get(KEY_GLIDE_CLEAR_CACHE_ID, "")) {
            // 已经执行过了，这里直接返回
            return
        }
        clearDiskCache(clearId)
    }

    internal const val KEY_GLIDE_CLEAR_CACHE_ID = "key_glide_clear_cache_id"

    private const val TAG = "MonitorConfHelper"

    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMonitorConfFetchSuccess(event: MonitorConfEvent) {
        LogsManager.debug(TAG, "onMonitorConfFetchSuccess: $event")
        cleanGlideCacheIfNeeded()
        applyAcLogSwitch()
        SslSocketFactoryHelper.onConfFetched(event)
    }
}
