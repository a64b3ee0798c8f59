/*
 * Installs the app launch monitor when the platform creates this content provider during app
 * startup, passing the provider's context. The provider serves no data: every query, insert,
 * update, delete and type call returns null or 0.
 */
package com.qq.ac.android.apm

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.tencent.rmonitor.launch.AppLaunchMonitorInstaller
import app.log.LogsManager

class AcAppLaunchMonitorInstaller : ContentProvider() {
    companion object {}

    override fun onCreate(): Boolean = try {
        AppLaunchMonitorInstaller.install(context)
        true
    } catch (exception: Exception) {
        LogsManager.e("AcAppLaunchMonitorInstaller", exception)
        // Returns true even when install throws, so the error is only logged and the provider
        // still counts as created.
        true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
