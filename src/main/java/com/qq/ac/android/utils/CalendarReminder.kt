/*
 * Adds an event with an alert to the device calendar through the calendar content provider. The
 * public path rejects a null context or empty title, then requestCalendarPermission obtains
 * WRITE_CALENDAR. After a grant, a main-thread coroutine runs insertEventWithReminder on the IO
 * dispatcher. That method inserts a calendar row via createCalendar, then the event under the
 * returned id, then a reminder row tied to the event id. The caller's block receives a Boolean for
 * the outcome, and a toast reports it.
 */
package com.qq.ac.android.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogsManager
import toast.ToastHelper

object CalendarReminder {

    private val TAG = "CalendarReminder"

    private val CALENDER_URL = "content://com.android.calendar/calendars"
    private val EVENTS_URI = "content://com.android.calendar/events"
    private val REMINDERS_URI = "content://com.android.calendar/reminders"

    /**
     * These name and account values go into the calendar row, and createCalendar inserts a row
     * with them on every call.
     */
    private val CALENDAR_NAME = "示例应用"
    private val ACCOUNT_NAME = "示例应用"
    private val ACCOUNT_TYPE = "com.example.app"
    private val CALENDAR_DISPLAY_NAME = "日历"

    /**
     * 创建日历账户，返回其 id，失败返回 -1
     */
    private fun createCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -16776961)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        try {
            var uri = Uri.parse(CALENDER_URL)
            // Appending CALLER_IS_SYNCADAPTER with the account name and type makes the insert act
            // as that account's sync adapter, which the calendar provider requires for writes to
            // the Calendars table.
            uri = uri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE).build()
            val result = ContactsMonitor.insert(context.contentResolver, uri, value)
            // parseId reads the trailing numeric segment of the returned row URI, so
            // .../calendars/42 gives 42; a null result maps to -1, the same value as failure.
            return if (result == null) -1 else ContentUris.parseId(result)
        } catch (e: Exception) {
            LogUtil.error(e.message)
            return -1
        }
    }

    /**
     * Reports through block whether WRITE_CALENDAR is usable; from an Activity it goes through
     * ToastHelper.checkAndRequestPermissions with request code 1000 and a rationale message.
     */
    private fun requestCalendarPermission(context: Context, block: (Boolean) -> Unit) {
        // With a non-Activity context no request is made; block gets whether the permission is held.
        if (context !is Activity) {
            block(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
            return
        }
        val perms = arrayOf<String>(Manifest.permission.WRITE_CALENDAR)
        // A true return is taken as the permission already being held, so block(true) runs at
        // once; otherwise the listener callbacks deliver the answer later.
        if (ToastHelper.checkAndRequestPermissions(context, perms, 1000,
                        "当您需要创建日历提醒以便第一时间通知你时，需授权开启读取、编辑日历权限哦～", object : PermissionUtils.PermissionListener {
                    override fun doAfterDenied(permission: List<String>) {
                        ToastHelper.showErrorToast("添加提醒失败，请在设置中允许此App使用日历")
                        block(false)
                    }

                    override fun doAfterGrand(permission: List<String>) {
                        LogUtil.debug(TAG, "doAfterGrand permission $permission")
                        // block(true) runs only when every requested permission is in the granted
                        // list, which with one permission means WRITE_CALENDAR must be there.
                        if (permission.containsAll(perms.toList())) {
                            block(true)
                        } else {
                            ToastHelper.showErrorToast("添加提醒失败，请在设置中允许此App使用日历")
                        }
                    }
                })) {
            block(true)
        }
    }

    /**
     * Performs blocking provider inserts, which is why onOpenReminder calls it on Dispatchers.IO.
     * Returns true only if the calendar, the event and, when reminderDays is non-negative, the
     * reminder row were all inserted.
     */
    private fun insertEventWithReminder(context: Context?, title: String?, description: String?, reminderTime: Long, endTime: Long, reminderDays: Int): Boolean {
        // 创建日历账户并获取其 id
        val calId = if (context != null) createCalendar(context) else return false
        if (calId < 0) {
            // 如果创建失败，则返回false
            return false
        }
        try {
            // 添加日历事件
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            // 插入账户
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            // DTSTART and DTEND are epoch milliseconds, stored with the device's default time zone
            // id.
            event.put(CalendarContract.Events.DTSTART, reminderTime)
            event.put(CalendarContract.Events.DTEND, endTime)
            event.put(CalendarContract.Events.HAS_ALARM, 1)//设置有闹钟提醒
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

            // 这里事件开始时间和结束时间直接用毫秒来计算。
            val newEvent = ContactsMonitor.insert(context!!.contentResolver, Uri.parse(EVENTS_URI), event)
            if (null == newEvent) {
                return false
            }
            // A negative reminderDays skips the reminder row and still returns true for the event
            // alone.
            if (reminderDays >= 0) {
                //添加事件提醒
                val values = ContentValues()
                val id = ContentUris.parseId(newEvent!!)
                values.put(CalendarContract.Reminders.EVENT_ID, id) // 日程事件的ID
                // MINUTES is the lead time before DTSTART, so reminderDays 0 alerts at the start
                // time, 1 gives 1440 and 2 gives 2880.
                values.put(CalendarContract.Reminders.MINUTES, reminderDays * 24 * 60) // 提前 reminderDays 天提醒
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                val uri = ContactsMonitor.insert(context!!.contentResolver, Uri.parse(REMINDERS_URI), values)
                if (null == uri) {
                    return false
                }
            }
        } catch (e: Exception) {
            // Any exception from the provider inserts, such as a SecurityException without the
            // permission, becomes false.
            return false
        }

        return true
    }


    /**
     * 开启提醒
     * @param block 调用方确认权限结果
     */
    private fun onOpenReminder(context: Context?, title: String?, description: String?, reminderTime: Long, endTime: Long, block: (Boolean) -> Unit) {
        if (context == null) {
            block(false)
            return
        }
        if (title.isNullOrEmpty()) {
            LogsManager.debug(TAG, "addCalendarEvent title is empty")
            block(false)
            return
        }

        LogsManager.debug(TAG, "onOpenReminder title:$title description:$description reminderTime:$reminderTime endTime:$endTime")
        requestCalendarPermission(context) {
            if (it) {
                // The coroutine starts on Main so that block and the toasts run on the UI thread,
                // while withContext moves the inserts to IO. GlobalScope ties it to no lifecycle,
                // so it is not cancelled with the Activity.
                GlobalScope.launch(Dispatchers.Main) {
                    // reminderDays is fixed at 0 here, so the alert fires at reminderTime itself.
                    val result = withContext(Dispatchers.IO) { insertEventWithReminder(context, title, description, reminderTime, endTime, 0) }
                    block(result)
                    LogsManager.debug(TAG, "addCalendarEvent result:$result")
                    if (result) {
                        val lastAuthed = 0
                        if (lastAuthed == 0) {
                            //认定为首次授权，视为成功
                            ToastHelper.showErrorToast("已成功添加日历提醒")
                        } else {
                            //认为曾经授权过，不保证不重复提醒
                            ToastHelper.showErrorToast("添加失败，日历中已存在相同事件")
                        }
                    } else {
                        ToastHelper.showErrorToast("日历提醒开启失败")
                    }
                }
            } else {
                block(false)
            }
        }

    }

    /**
     * 开启提醒
     * @param title 提醒标题
     * @param description 描述
     * @param reminderTime 提醒时间
     * @param endTime 结束时间
     * @param block 调用方确认权限结果
     */
    fun openReminder(context: Context?, title: String?, description: String?, reminderTime: Long, endTime: Long, block: (Boolean) -> Unit) {
        // This is the public entry point. block may be called later from a permission callback or
        // a coroutine, not before this returns, so callers should not rely on it having run.
        if (context == null) {
            block(false)
            return
        }
        onOpenReminder(context, title, description, reminderTime, endTime, block)
    }
}
