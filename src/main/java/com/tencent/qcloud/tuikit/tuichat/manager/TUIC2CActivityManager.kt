/*
 * Keeps weak references to chat activities keyed by user and story id, and brings a task to the
 * front and then checks the result. setActivity and getActivity share one map, and a later set
 * under the same key overwrites the earlier one. moveTaskToFont calls back once with true or
 * false, either after a 200 ms delay on the main thread or at once if the code before posting
 * throws.
 */
package com.tencent.qcloud.tuikit.tuichat.manager

import android.app.Activity
import android.app.ActivityManager
import android.os.Handler
import android.os.Looper

import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.LogUtil
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor

import app.log.LogsManager

import java.lang.ref.WeakReference

object TUIC2CActivityManager {
    private const val TAG = "TUIC2CActivityManager"

    /**
     * Nulls print as "null", so (null, "s1") becomes "null-s1", the same key as the literal user
     * id "null".
     */
    private fun getTuiChatActivityKey(userId: String?, storyId: String?): String {
        return "$userId-$storyId"
    }

    /**
     * Weak references do not hold finished activities, but entries are never removed, so a stale
     * key makes getActivity return null.
     */
    private var c2cChatActWeakReference: HashMap<String, WeakReference<Activity>?> =
        hashMapOf()

    fun getActivity(userId: String?, storyId: String?): Activity? {
        LogUtil.debug(TAG, "getActivity userId:$userId storyId:$storyId")
        return c2cChatActWeakReference[getTuiChatActivityKey(userId, storyId)]?.get()
    }

    fun setActivity(activity: Activity, userId: String?, storyId: String?) {
        LogUtil.debug(TAG, "setActivity userId:$userId storyId:$storyId")
        c2cChatActWeakReference[getTuiChatActivityKey(
            userId,
            storyId
        )] = WeakReference(activity)
    }

    fun moveTaskToFont(taskId: Int, callback: (Boolean) -> Unit) {

        try {
            // The top activity only supplies a context for the system service, and a null or
            // failing lookup lands in the catch.
            val activity = ActivitiesManager.getTopActivity()
            val mActivityManager =
                activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
            mActivityManager.moveTaskToFront(taskId, 0)
            LogsManager.debug(TAG,"moveTaskToFont taskId:$taskId")
            Handler(Looper.getMainLooper()).postDelayed({
                val recentTaskInfos: List<ActivityManager.RunningTaskInfo?>? =
                    InstalledAppListMonitor.getRunTasks(mActivityManager, 1)
                if (!recentTaskInfos.isNullOrEmpty()) {
                    callback.invoke(taskId == recentTaskInfos[0]!!.id)
                    LogsManager.debug(TAG,"moveTaskToFont 200ms check topTaskId:${recentTaskInfos[0]!!.id}, taskId:$taskId")
                } else {
                    // A null or empty task list counts as failure.
                    callback.invoke(false)
                }
            }, 200)
        }catch (e:Exception){
            e.printStackTrace()
            LogsManager.debug(TAG,"moveTaskToFont crash ${e.message}")
            // Only failures before posting reach here, and the callback then runs synchronously on
            // the caller's thread. Exceptions inside the delayed block are not caught by this try.
            callback.invoke(false)
        }
    }
}
