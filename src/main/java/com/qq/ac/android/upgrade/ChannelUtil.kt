/*
 * Wraps channel operations on an APK file, logging or printing problems instead of throwing them
 * to the caller.
 */
package com.qq.ac.android.upgrade

import androidx.annotation.WorkerThread
import app.referrer.ApkChannelWriter
import app.log.LogsManager
import java.io.File

object ChannelUtil {

    private const val TAG = "ChannelUtil"

    @WorkerThread
    fun removeChannel(apkFile: File) {
        LogsManager.debug(TAG, "removeChannel")
        // Any exception from the validation is printed and swallowed, so callers never see a
        // failure.
        try {
            ApkChannelWriter.validate(apkFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetChannel(apkFile: File, channelId: String?) {
        // Checks run in order: a missing file is logged first, then a null or empty channelId, and
        // the channel is written only when both pass.
        when {
            apkFile.exists().not() -> {
                LogsManager.error(TAG, "resetChannel apkFile isn't exist")
            }
            channelId.isNullOrEmpty() -> {
                LogsManager.error(TAG, "resetChannel channelId isNullOrEmpty")
            }
            else -> ApkChannelWriter.writeChannel(apkFile, channelId)
        }
    }
}
