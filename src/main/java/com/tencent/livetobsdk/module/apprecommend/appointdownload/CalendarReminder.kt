/*
 * Creates and removes device calendar events that remind the user about a game download, and
 * records per-appId reminder and download state through YYBBoxFacade. addCalendarEvent stores the
 * app record, then, when a reminder is wanted, goes through onOpenReminder. That path validates
 * the times, obtains READ_CALENDAR and WRITE_CALENDAR via checkRequestPermission, and on the IO
 * dispatcher either finds an event with the same title or inserts a new one, first adding a local
 * calendar account if no calendar exists. The result reaches the caller's callback on the main
 * thread, after which the reminder flag is persisted and a toast is shown. onDeleteReminder
 * follows the same permission and dispatcher path to delete a matching event.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload

import android.Manifest.permission
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.PermissionUtils
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBBoxFacade
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBData
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import toast.ToastHelper
import toast.ToastUtil2

import logging.Logger

import java.util.TimeZone

class CalendarReminder {
    private val TAG = "CalendarReminder"
    /**
     * Calendar provider content URIs, parsed again at each query, insert and delete.
     */
    private val CALENDER_URL = "content://com.android.calendar/calendars"
    private val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    private val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"
    /**
     * Account identity for the calendar this class creates; addCalendarAccount repeats the account
     * name and type as URI query parameters.
     */
    private val CALENDARS_NAME = "示例账户"
    private val CALENDARS_ACCOUNT_NAME = "示例账户"
    private val CALENDARS_ACCOUNT_TYPE = "com.example.reminder"
    private val CALENDARS_DISPLAY_NAME = "日历"

    /**
     * Inserts a visible, syncing calendar owned by the local account, using the device's default
     * time zone id, and returns the new row id parsed from the returned URI, or -1 when the
     * provider returns null.
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -16776961)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        var calendarUri = Uri.parse(CALENDER_URL)
        // The calendar provider accepts inserts into the Calendars table only from a sync adapter,
        // so the URI carries CALLER_IS_SYNCADAPTER=true plus the same account name and type as the
        // row.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build()
        val result = context.contentResolver.insert(calendarUri, value)
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Returns an existing calendar id when any calendar is found; otherwise it adds the account
     * and queries again, so the returned Int id comes from checkCalendarAccount and the Long
     * insert id serves only as a success test.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        var oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            val addId = addCalendarAccount(context)
            if (addId >= 0) {
                oldId = checkCalendarAccount(context)
            } else {
                oldId = -1
            }
            return oldId
        }
    }

    /**
     * Queries every calendar with no selection and returns the _ID of the first row, which need
     * not be this class's account. It returns -1 on a null cursor, zero rows or a missing _ID
     * column; finally closes the cursor on every return path.
     */
    private fun checkCalendarAccount(context: Context): Int {
        var cursor: Cursor? = null
        try {
            cursor = ContactsMonitor.query(
                context.contentResolver,
                Uri.parse(CALENDER_URL),
                null,
                null,
                null,
                null
            )
            if (null == cursor) {
                return -1
            }
            val count = cursor.count
            if (count <= 0) {
                return -1
            }
            val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
            if (idIndex < 0) {
                return -1
            }
            cursor.moveToFirst()
            return cursor.getInt(idIndex)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns true when some event row's title equals a non-empty title. Without an Activity
     * context or both permissions it returns false without querying, so onOpenReminder then treats
     * the event as absent and adds one.
     */
    private fun checkCalendarEvent(context: Context?, title: String?): Boolean {
        if (null == context) {
            return false
        }
        if (!checkPermission(context)) {
            return false
        }
        var cursor: Cursor? = null
        try {
            cursor = ContactsMonitor.query(
                context.contentResolver,
                Uri.parse(CALENDER_EVENT_URL),
                null,
                null,
                null,
                null
            )
            if (cursor == null || cursor.count <= 0) {
                return false
            }
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                if (titleIndex < 0) {
                    continue
                }
                val eventTitle = cursor.getString(titleIndex)
                if (!TextUtils.isEmpty(title) && title == eventTitle) {
                    return true
                }
                cursor.moveToNext()
            }
        } finally {
            cursor?.close()
        }
        return false
    }

    /**
     * Both calendar permissions must be held, and a non-Activity context yields false even when
     * they are granted.
     */
    private fun checkPermission(context: Context): Boolean {
        if (context !is Activity) {
            return false
        }
        val permissionList = arrayOf(
            permission.READ_CALENDAR,
            permission.WRITE_CALENDAR
        )
        var granted = true
        // The flag is folded with &&, so READ granted and WRITE denied gives true && false =
        // false.
        permissionList.forEach { permission ->
            granted = granted && ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        return granted
    }

    /**
     * Runs block when requestPermissions returns true, or from doAfterGrand only if every
     * requested permission is in the granted list. A non-Activity context cannot ask, so block
     * runs only if the permissions are already held; otherwise denied runs.
     */
    private fun checkRequestPermission(context: Context, denied: () -> Unit, block: () -> Unit) {
        val permissionList = arrayOf(
            permission.READ_CALENDAR,
            permission.WRITE_CALENDAR
        )
        if (context !is Activity) {
            if (permissionList.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                block()
            } else {
                ToastUtil2.showToast("权限不足，无法添加删除提醒")
                denied()
            }
            return
        }
        // A true return is taken to mean the permissions are already held, and block runs at once
        // below; otherwise only the callback decides whether block runs.
        val ret = ToastHelper.checkAndRequestPermissions(
            context, permissionList, 1000,
            "当您需要创建日历提醒以便游戏下载第一时间通知你时，需授权开启读取、编辑日历权限哦～",
            object : PermissionUtils.PermissionCallback {
                override fun doAfterDenied(permission: List<String>) {
                    ToastUtil2.showToast("权限不足，无法添加删除提醒")
                }

                override fun doAfterGrand(permission: List<String>) {
                    LogUtil.d(TAG, "doAfterGrand permission $permission")
                    //是否在已允许列表
                    if (permission.containsAll(permissionList.toMutableList())) {
                        block()
                    } else {
                        ToastUtil2.showToast("权限不足，无法添加删除提醒")
                    }
                }
            }
        )
        if (ret) {
            block()
        }
    }


    /**
     * Walks all events and deletes only the first whose title equals a non-empty title, addressing
     * it by its _id appended to the events URI. It returns true once delete is called, whatever
     * row count delete reports, and false when nothing matched.
     */
    private fun deleteCalendarEvent(context: Context?, title: String?): Boolean {
        if (null == context) {
            return false
        }
        var cursor: Cursor? = null
        try {
            cursor = ContactsMonitor.query(
                context.contentResolver,
                Uri.parse(CALENDER_EVENT_URL),
                null,
                null,
                null,
                null
            )
            if (null == cursor) {
                return false
            }
            if (cursor.count <= 0) {
                return false
            }
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val eventTitleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                if (eventTitleIndex < 0) {
                    continue
                }
                val eventTitle = cursor.getString(eventTitleIndex)
                if (!TextUtils.isEmpty(title) && title == eventTitle) {
                    val idIndex = cursor.getColumnIndex("_id")
                    if (idIndex < 0) {
                        continue
                    }
                    val id = cursor.getInt(idIndex)
                    val uri =
                        ContentUris.withAppendedId(
                            Uri.parse(CALENDER_EVENT_URL),
                            id.toLong()
                        )
                    context.contentResolver.delete(uri, null, null)
                    // The loop stops after one deletion, so a second event with the same title
                    // stays in the calendar.
                    return true // 找到一个表示成功
                }
                cursor.moveToNext()
            }
        } finally {
            cursor?.close()
        }
        return false
    }

    /**
     * Inserts an event into the calendar id from checkAndAddCalendarAccount, with DTSTART and
     * DTEND taken as given in milliseconds and the default time zone id, which the provider needs
     * for non-recurring events. previousDate counts days before the start: 1 gives 1 * 24 * 60 =
     * 1440 minutes, and 0 gives an alert at the start time.
     */
    private fun onAddCalendarEvent(
        context: Context?,
        title: String?,
        description: String?,
        reminderTime: Long,
        endTime: Long,
        previousDate: Int
    ): Boolean {
        if (null == context) return false
        val calId = checkAndAddCalendarAccount(context)
        if (calId < 0) {
            return false
        }
        val event = ContentValues()
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.CALENDAR_ID, calId) // 插入账户
        event.put(CalendarContract.Events.DTSTART, reminderTime) // 开始时间
        event.put(CalendarContract.Events.DTEND, endTime)
        event.put(CalendarContract.Events.HAS_ALARM, 1) // 设置有提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id) //这个是时区，必须有
        val newEvent = context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), event)
        // A negative previousDate skips the reminder row yet still returns true once the event
        // exists.
        return if (null == newEvent) {
            false
        } else if (previousDate >= 0) {
            val values = ContentValues()
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
            values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60)
            values.put(
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT
            )
            // When the event was inserted, the result depends only on whether the reminder row
            // insert returned a URI.
            context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), values) != null
        } else {
            true
        }
    }

    /**
     * Each pre-check (null context, empty title, no stored record or a stored reminder of false)
     * calls block(false) synchronously, before any permission prompt.
     */
    private fun onDeleteReminder(
        context: Context?,
        appId: String,
        title: String?,
        reminderTime: Long,
        endTime: Long,
        block: (Boolean) -> Unit
    ) {
        if (null == context) {
            block(false)
            return
        }
        if (title == null || title.isEmpty()) {
            Logger.d(TAG, "onDeleteReminder title is empty")
            block(false)
            return
        }
        val data = YYBBoxFacade().getYYBData(appId)
        if (data == null || data.reminder == false) {
            Logger.d(TAG, "onDeleteReminder reminder = false")
            block(false)
            return
        }
        checkRequestPermission(context, { block(false) }) {
            // The provider work runs on IO; the callback, the database write and the toast run
            // back on Main, in that order.
            GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    deleteCalendarEvent(context, title)
                }
                block(result)
                //更新reminder状态
                val yybData =
                    YYBData(appId, reminderTime, endTime, reminder = false)
                // The stored reminder flag becomes false even when no matching event was deleted.
                YYBBoxFacade().updateOrInsert(yybData)
                Logger.d(TAG, "onDeleteReminder success")
                if (result) {
                    ToastUtil2.showToast("已成功取消游戏日历提醒")
                } else {
                    ToastUtil2.showToast("游戏日历提醒取消失败")

                }
            }
        }
    }

    /**
     * Only a non-null context, a non-empty title and a valid time range reach the permission step;
     * each failure calls block(false) at once.
     */
    private fun onOpenReminder(
        context: Context?,
        appId: String,
        title: String?,
        description: String?,
        reminderTime: Long,
        endTime: Long,
        block: (Boolean) -> Unit
    ) {
        if (null == context) {
            block(false)
            return
        }
        if (title == null || title.isEmpty()) {
            Logger.d(TAG, "addCalendarEvent title is empty")
            block(false)
            return
        }
        if (!checkReminderTime(reminderTime, endTime)) {
            Logger.d(
                TAG,
                "checkReminderTime return false reminderTime :" + reminderTime + ", endTime:" + endTime
            )
            block(false)
            return
        }
        checkRequestPermission(context, { block(false) }) {
            GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    //添加日历提醒
                    val calendarExist = checkCalendarEvent(context, title)
                    var addCalendarResult = false
                    if (!calendarExist) {
                        Logger.d(TAG, "onOpenReminder onAddCalendarEvent")
                        // onOpenReminder always passes previousDate 0, so the alert fires at
                        // reminderTime.
                        addCalendarResult = onAddCalendarEvent(
                            context, title, description,
                            reminderTime, endTime, 0
                        )
                    } else {
                        Logger.d(TAG, "onOpenReminder calendarExist true")
                        addCalendarResult = true
                    }
                    addCalendarResult
                }
                block(result)
                //插入reminder状态
                val data2 =
                    YYBData(
                        appId,
                        reminderTime,
                        endTime,
                        reminder = result
                    )
                YYBBoxFacade().updateOrInsert(data2)
                Logger.d(TAG, "addCalendarEvent result:" + result)
                if (result) {
                    ToastUtil2.showToast("已成功开启游戏日历提醒")
                } else {
                    ToastUtil2.showToast("游戏日历提醒开启失败")
                }
            }

        }
    }

    /**
     * 添加游戏下载日历提醒
     */
    fun addCalendarEvent(
        context: Context?,
        appId: String?,
        pkgName: String?,
        title: String?,
        reminderTime: Long,
        endTime: Long,
        downloadURL: String?,
        downloadState: String?,
        openIconURL: String?,
        reminder: Boolean,
        downloaded: Boolean,
        block: (Boolean) -> Unit
    ) {
        // A null context or an empty appId ends with block(false) before anything is stored.
        if (context == null) {
            block(false)
            return
        }
        if (appId == null || appId.isEmpty()) {
            Logger.d(TAG, "addCalendarEvent appId is empty")
            block(false)
            return
        }

        //插入
        val data =
            YYBData(
                appId,
                reminderTime,
                endTime,
                pkgName,
                downloadURL,
                null,
                downloadState,
                openIconURL,
                null,
                downloaded
            )
        // The app record is written before the reminder step, so it stays stored even if the
        // permission or calendar step later fails.
        YYBBoxFacade().updateOrInsert(data)

        //开启提醒
        if (reminder) {
            // pkgName and title go into onOpenReminder's title and description slots, so the event
            // title used for the existence check and for deletion is pkgName.
            onOpenReminder(
                context,
                appId,
                pkgName,
                title,
                reminderTime,
                endTime,
                block
            )
        } else {
            // With reminder false, success is reported right after storing the record, without
            // touching the calendar.
            block(true)
        }
    }

    /**
     * 检查appId是否开启下载日历提醒
     */
    fun checkCalendarReminder(appId: String?): Boolean {
        // A null appId is looked up as an empty string; a missing record yields false.
        val data = YYBBoxFacade().getYYBData(appId ?: "")
        return data?.reminder ?: false
    }

    fun checkDownloadReminder(appId: String?): Boolean {
        // Same lookup as checkCalendarReminder, reading the downloaded flag, which is false when
        // no record exists.
        val data = YYBBoxFacade().getYYBData(appId ?: "")
        return data?.downloaded ?: false
    }

    private fun checkReminderTime(reminderTime: Long, endTime: Long): Boolean {
        // Both times must be positive and endTime strictly later: 1000 and 2000 pass, while 2000
        // and 2000 or 0 and 2000 fail.
        if (reminderTime <= 0 || endTime <= 0) {
            return false
        }
        return endTime > reminderTime
    }

}
