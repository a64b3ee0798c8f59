/*
 * Keeps game-download appointment reminders in the device calendar through the calendar content
 * provider, and stores each appointment's state through YYBBoxFacade keyed by appId.
 * addCalendarEvent saves the record first. When a reminder is requested, onOpenReminder checks the
 * time window and then calendar permissions through checkRequestPermission. On an IO thread,
 * onAddCalendarEvent finds or creates a calendar, then inserts the event and an alert row. Back on
 * the main thread, the caller's callback gets the result, the stored reminder flag is set and a
 * toast is shown. onDeleteReminder mirrors this by removing the event with a matching title, and
 * the check methods read only the stored flags.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.log.LogsManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.PermissionUtils
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBBoxFacade
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBData
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastHelper

class YYBCalendarReminder {

    private val TAG = "CalendarReminder"
    /**
     * Content URIs for the provider's calendars, events and reminders tables; every query, insert
     * and delete here is built from one of them.
     */
    private val CALENDER_URL = "content://com.android.calendar/calendars"
    private val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    private val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"
    /**
     * Name, account name and account type identify the calendar row that addCalendarAccount
     * inserts; the account name also fills OWNER_ACCOUNT.
     */
    private val CALENDARS_NAME = "腾讯动漫"
    private val CALENDARS_ACCOUNT_NAME = "腾讯动漫"
    private val CALENDARS_ACCOUNT_TYPE = "com.tencent.comic"
    private val CALENDARS_DISPLAY_NAME = "日历"

    /**
     * 添加日历账户
     */
    private fun addCalendarAccount(context: Context): Long {
        // The device's default zone id becomes the new calendar's time zone.
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        // Stays -1 when the insert returns null or throws, so callers test for a negative result
        // rather than catching.
        var calendarId = -1L
        try {
            var calendarUri = Uri.parse(CALENDER_URL)
            // The calendars table accepts inserts only from a sync adapter, so the URI is marked
            // CALLER_IS_SYNCADAPTER and carries the same account name and type as the values.
            calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()
            val result =
                ContactsMonitor.insert(context.contentResolver, calendarUri, value)
            // The new row's id is the trailing path segment of the returned URI.
            calendarId = if (result == null) -1 else ContentUris.parseId(result)
        } catch (e: Exception) {
            LogUtil.error(TAG, "addCalendarAccount exception: ${e.message}")
        }
        return calendarId
    }

    /**
     * 检查是否已经添加了日历账户，有则获取，无则创建
     *
     * @return 日历账户的创建结果的 id ，-1表示创建失败
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        // After a successful insert the id is looked up again rather than taken from addResult, so
        // both paths return whatever checkCalendarAccount finds, as an Int.
        val oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            val addResult = addCalendarAccount(context)
            if (addResult >= 0) {
                return checkCalendarAccount(context)
            }
            return -1
        }
    }

    /**
     * Queries all calendars with no selection and returns the _ID of the first row, whatever
     * account it belongs to; a null cursor, zero rows or a missing _ID column gives -1, and use
     * closes the cursor on every return.
     */
    private fun checkCalendarAccount(context: Context): Int {
        val cursor = ContactsMonitor.query(
            context.contentResolver,
            Uri.parse(CALENDER_URL),
            null,
            null,
            null,
            null
        )
        cursor ?: return -1
        cursor.use {
            val count = it.getCount()
            if (count <= 0) {
                return -1
            }
            val columnIndex = it.getColumnIndex(CalendarContract.Calendars._ID)
            if (columnIndex < 0) {
                return -1
            }
            var checkResult = -1
            it.moveToFirst()
            checkResult = it.getInt(columnIndex)
            return checkResult
        }
    }


    /**
     * Scans event rows in order and returns true at the first whose title equals the given title;
     * a null context, a failed checkPermission, a null or empty title, or an empty cursor gives
     * false.
     */
    private fun checkCalendarEvent(context: Context?, title: String?): Boolean {
        context ?: return false

        if (!checkPermission(context)) {
            return false
        }

        val cursor = ContactsMonitor.query(
            context.contentResolver,
            Uri.parse(CALENDER_EVENT_URL),
            null,
            null,
            null,
            null
        )
        cursor ?: return false
        cursor.use {
            if (it.count <= 0) {
                return false
            }
            it.moveToFirst()
            while (!it.isAfterLast) {
                val titleColumnIndex =
                    it.getColumnIndex(CalendarContract.Events.TITLE)
                if (titleColumnIndex < 0) {
                    continue
                }
                val eventTitle = it.getString(titleColumnIndex)
                if (!TextUtils.isEmpty(title) && title == eventTitle) {
                    return true
                }
                it.moveToNext()
            }
        }
        return false
    }

    /**
     * Only an Activity can pass; any other context yields false even if the permission is held.
     * Each result is ANDed in, so one denied permission makes the whole check false.
     */
    private fun checkPermission(context: Context) : Boolean {
        if (context !is Activity) {
            return false
        }
        var permissionGranted = true
        val permissionList = arrayOf(
            Manifest.permission.WRITE_CALENDAR
        )
        for (permission in permissionList) {
            permissionGranted = permissionGranted && (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED)
        }
        return permissionGranted
    }

    /**
     * Runs block only when both calendar permissions are held. For an Activity, block runs at once
     * if checkAndRequestPermissions returns true; otherwise the listener decides once the user
     * answers.
     */
    private fun checkRequestPermission(context: Context, denied: () -> Unit, block: () -> Unit) {
        // Reading is needed too, since an existing calendar is looked up before an event is added.
        val permissionList = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
        // A non-Activity context cannot ask for permission, so block runs only if the permissions
        // are already held; otherwise the failure toast is shown and denied runs.
        if (context !is Activity) {
            // Every permission in the list must already be granted; one missing permission takes
            // the failure branch.
            if (permissionList.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                block()
            } else {
                ToastHelper.showErrorToast("添加提醒失败，请在设置中允许此App使用日历")
                denied()
            }
            return
        }

        if (ToastHelper.checkAndRequestPermissions(
                context,
                permissionList,
                1000,
                "当您需要创建日历提醒以便游戏下载第一时间通知你时，需授权开启读取、编辑日历权限哦～",
                object : PermissionUtils.PermissionListener {
                    override fun doAfterDenied(permission: MutableList<String>) {
                        ToastHelper.showErrorToast("添加提醒失败，请在设置中允许此App使用日历")
                    }

                    override fun doAfterGrand(permission: MutableList<String>) {
                        LogUtil.debug(
                            TAG, "doAfterGrand permission $permission"
                        )

                        // A partial grant, such as read without write, does not run block and
                        // shows the failure toast instead.
                        if (permission.containsAll(permissionList.toList())) {
                            block()
                        } else {
                            ToastHelper.showErrorToast("添加提醒失败，请在设置中允许此App使用日历")
                        }
                    }
                })
        ) {
            block()
        }
    }


    /**
     * 删除日历事件
     *  title 日历事件标题
     */
    internal fun deleteCalendarEvent(context: Context?, title: String?): Boolean {
        // Deletes only the first event whose title matches exactly. Its URI is the events URI with
        // the row's _ID appended. The count returned by delete is ignored, so true means a delete
        // was issued. A null or empty title never matches, so the result is false.
        context ?: return false

        val cursor = ContactsMonitor.query(
            context.contentResolver,
            Uri.parse(CALENDER_EVENT_URL),
            null,
            null,
            null,
            null
        )
        cursor ?: return false
        cursor.use {
            if (it.count > 0) {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val titleColumnIndex = it.getColumnIndex(CalendarContract.Events.TITLE)
                    if (titleColumnIndex < 0) {
                        continue
                    }
                    val eventTitle = it.getString(titleColumnIndex)
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        val idIndex = it.getColumnIndex(CalendarContract.Events._ID)
                        if (idIndex < 0) {
                            continue
                        }
                        val id = it.getInt(idIndex)
                        val uri: Uri =
                            ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id.toLong())
                        ContactsMonitor.delete(context.contentResolver, uri, null, null)
                        return true
                    }
                    it.moveToNext()
                }
            }
        }
        return false
    }


    /**
     * Returns true when the event row is inserted and either no reminder is asked for (negative
     * previousDate) or the reminder row is also inserted. Any other outcome, including an
     * exception, gives false.
     */
    internal fun onAddCalendarEvent(
        context: Context?,
        title: String,
        description: String?,
        reminderTime: Long,
        endTime: Long,
        previousDate: Int
    ): Boolean {
        context ?: return false
        // An existing calendar is reused when found; otherwise a new calendar row is inserted.
        val newId = checkAndAddCalendarAccount(context)
        if (newId < 0) { // 添加日历账户失败直接返回
            return false
        }
        try {
            val event = ContentValues()
            event.put("title", title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, newId) // 插入账户的id
            // DTSTART and DTEND take epoch milliseconds. The callers here pass times that have
            // already passed checkReminderTime.
            event.put(CalendarContract.Events.DTSTART, reminderTime) // 时分秒
            event.put(CalendarContract.Events.DTEND, endTime)
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id) // 时区
            val newEvent: Uri? =
                ContactsMonitor.insert(context.contentResolver, Uri.parse(CALENDER_EVENT_URL), event)
            if (newEvent == null) {
                return false
            }
            // Zero still adds a reminder. For example, previousDate 0, as passed by
            // onOpenReminder, gives 0 minutes, an alert at the event start, and previousDate 2
            // gives 2 * 24 * 60 = 2880 minutes before it.
            if (previousDate >= 0) {
                val values = ContentValues()
                // The reminder row is tied to the event by the id parsed from the event insert's
                // URI.
                val eventId = ContentUris.parseId(newEvent)
                values.put(CalendarContract.Reminders.EVENT_ID, eventId)
                // 提前previousDate天有提醒
                values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60)
                values.put(
                    CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT
                )
                val uri: Uri? = ContactsMonitor.insert(
                    context.contentResolver,
                    Uri.parse(CALENDER_REMINDER_URL),
                    values
                )
                // 事件提醒的设定
                return uri != null
            } else {
                return true
            }

        } catch (e: Exception) {
            // Unlike addCalendarAccount, the exception is not logged here.
            return false
        }
    }

    /**
     * Each early exit calls callback with false before any permission prompt or provider query. A
     * record that is missing or has a reminder flag other than true also stops here.
     */
    private fun onDeleteReminder(context: Context?, appId: String, title: String?, reminderTime: Long, endTime: Long, callback: (Boolean) -> Unit) {
        context ?: run {
            callback.invoke(false)
            return
        }
        if (title.isNullOrEmpty()) {
            LogsManager.debug(TAG, "onDeleteReminder title is empty")
            callback.invoke(false)
            return
        }
        // 优化：如果之前没有预约过，直接返回
        val data = YYBBoxFacade().getYYBData(appId)
        if (data == null || data.reminder == false) {
            LogsManager.debug(TAG, "onDeleteReminder reminder = false")
            callback.invoke(false)
            return
        }
        checkRequestPermission(context, { callback.invoke(false) }) {
            // The provider delete runs on IO; the callback, the record update and the toast follow
            // on Main in that order.
            GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    deleteCalendarEvent(context, title)
                }
                callback.invoke(result)

                // The record is rewritten with reminder = false whatever the delete result was.
                // Fields not passed here take YYBData's declared defaults.
                YYBBoxFacade().updateOrInsert(YYBData(
                    appId = appId,
                    startTime = reminderTime,
                    endTime = endTime,
                    reminder = false
                ))
                LogsManager.debug(TAG, "onDeleteReminder success")
                if (result) {
                    ToastHelper.showErrorToast("已成功取消游戏日历提醒")
                } else {
                    ToastHelper.showErrorToast("游戏日历提醒取消失败")
                }
            }
        }
    }

    /**
     * Checks run in order: null context, empty title, then invalid times. Any failure returns
     * false through the optional callback without asking for permission.
     */
    private fun onOpenReminder(context: Context?, appId: String, title: String?, description: String?, reminderTime: Long, endTime: Long, callback: ((Boolean) -> Unit)?) {
        context ?: run {
            callback?.invoke(false)
            return
        }
        if (title.isNullOrEmpty()) {
            LogsManager.debug(TAG, "addCalendarEvent title is empty")
            callback?.invoke(false)
            return
        }
        if (!checkReminderTime(reminderTime, endTime)) {
            LogsManager.debug(TAG, "checkReminderTime return false reminderTime :$reminderTime, endTime:$endTime")
            callback?.invoke(false)
            return
        }

        checkRequestPermission(context, { callback?.invoke(false) }) {
            GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    // previousDate 0 makes the alert fire at the event start.
                    onAddCalendarEvent(context, title, description, reminderTime, endTime, 0)
                }
                callback?.invoke(result)

                // The stored flag is set to true only when the event was added, and it is
                // what checkCalendarReminder reports.
                if (result) {
                    YYBBoxFacade().updateOrInsert(YYBData(
                        appId = appId,
                        startTime = reminderTime,
                        endTime = endTime,
                        reminder = true
                    ))
                }
                LogsManager.debug(TAG, "addCalendarEvent result:$result")
                if (result) {
                    ToastHelper.showErrorToast("已成功开启游戏日历提醒")
                } else {
                    ToastHelper.showErrorToast("游戏日历提醒开启失败")
                }
            }
        }
    }

    /**
     * Public entry point. The appointment record is saved before any reminder work, so it stays
     * stored even if adding the reminder later fails. A null context or an empty appId stops here
     * with callback false.
     */
    fun addCalendarEvent(context: Context?, appId: String?, title: String?, description: String?, reminderTime: Long,
                         endTime: Long, packageName: String?, downloadReportAct: String?, installReportAct: String?, openReminder: Boolean, downloaded:Boolean,
                         callback: ((Boolean) -> Unit)? = null) {
        context ?: run {
            callback?.invoke(false)
            return
        }
        if (appId.isNullOrEmpty()) {
            LogsManager.debug(TAG, "addCalendarEvent appId is empty")
            callback?.invoke(false)
            return
        }
        // reminder is not passed here, so this write uses YYBData's default for it. The flag is
        // set to true only later, in onOpenReminder.
        YYBBoxFacade().updateOrInsert(YYBData(
            appId = appId,
            startTime = reminderTime,
            endTime = endTime,
            title = title,
            packageName = packageName,
            downloadReport = downloadReportAct,
            installReport = installReportAct,
            downloaded = downloaded
        ))
        if (openReminder) {
            onOpenReminder(context, appId, title, description, reminderTime, endTime, callback)
        } else {
            // Without openReminder, success means only that the record was saved.
            callback?.invoke(true)
        }
    }

    fun checkCalendarReminder(appId: String?): Boolean {
        // A null appId is looked up under the empty-string key. Only the stored flag is read; the
        // calendar provider is not queried.
        val data = YYBBoxFacade().getYYBData(appId ?: "")
        return data != null && data.reminder == true
    }

    fun checkDownloadReminder(appId: String?): Boolean {
        // Same lookup as checkCalendarReminder, reporting the stored downloaded flag instead.
        val data = YYBBoxFacade().getYYBData(appId ?: "")
        return data != null && data.downloaded == true
    }

    /**
     * 检测时间段是否有效
     * @param reminderTime Long
     * @param endTime Long
     * @return Boolean
     */
    private fun checkReminderTime(reminderTime: Long, endTime: Long) : Boolean {
        // For example, reminderTime 1000 and endTime 2000 pass. Equal times, or either time at
        // zero or below, fail.
        return reminderTime > 0 && endTime > 0 && endTime > reminderTime
    }

}
