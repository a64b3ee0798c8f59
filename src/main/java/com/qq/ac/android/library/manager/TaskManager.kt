/*
 * Keeps an in-memory list of task records, seeded at construction from a Base64-encoded,
 * Java-serialized copy stored in shared preferences and replaced by a background request.
 * fetchGrowInfo clears and refills the list from a successful response, records the update time,
 * sets the loaded flag and writes the list back through saveTaskInfos, which loadTasks later
 * reverses. The lookup and mark methods scan the list by task_type, and the marks change only the
 * in-memory objects until the next saveTaskInfos. Callers reach the single instance through
 * getInstance.
 */
package com.qq.ac.android.library.manager

import android.text.TextUtils
import com.qq.ac.android.bean.httpresponse.GrowInfoRespone
import com.qq.ac.android.bean.httpresponse.TaskInfo
import com.qq.ac.android.library.common.RequestHelper
import com.qq.ac.android.utils.Base642 as Base64
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.library.util.StringUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so the only instance is the one held by SingleTone.
 */
class TaskManager private constructor() {
    /**
     * Only a successful fetch or setDataLoaded sets this; entries restored by loadTasks leave it
     * false.
     */
    private var dataLoaded = false
    private var prizeReady = false

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removeTask can remove while looping,
     * and readers do not fail while fetchGrowInfo refills the list on another thread.
     */
    val taskInfos: CopyOnWriteArrayList<TaskInfo> = CopyOnWriteArrayList()

    init {
        // Runs during construction, so the cached tasks are already present when getInstance first
        // returns.
        loadTasks()
    }

    fun clearTasks() {
        taskInfos.clear()
        // Only the list and the update time are reset; the serialized copy in preferences stays
        // until saveTaskInfos runs again.
        SharedPreferencesUtil.saveTaskUpdateTime(0)
    }

    fun removeTask(task_type: String) {
        for (taskInfo in taskInfos) {
            if (taskInfo.task_type == task_type) {
                // The break means only the first entry with this task_type is removed.
                taskInfos.remove(taskInfo)
                break
            }
        }
    }

    fun hasTask(task_type: String): Boolean {
        for (taskInfo in taskInfos) {
            if (taskInfo.task_type == task_type) {
                return true
            }
        }
        return false
    }

    fun markFinished(task_type: String) {
        for (taskInfo in taskInfos) {
            if (taskInfo.task_type == task_type) {
                // Every matching entry is marked, but only in memory, so the change is lost on
                // restart unless saveTaskInfos runs afterwards.
                taskInfo.finish_state = 2
            }
        }
    }

    val isDataLoaded: Boolean
        get() = dataLoaded

    fun fetchGrowInfo() {
        ThreadManager.getExecutor().execute(object : Runnable {
            override fun run() {
                try {
                    val response = RequestHelper.getRequestUrl("Task/getGrowInfo", HashMap())
                    val growInfoRespone = RequestHelper.httpGet(response, GrowInfoRespone::class.java)
                    // When any of these checks fails, the current list, including entries restored
                    // from preferences, is left as it was.
                    if (growInfoRespone != null && growInfoRespone.isSuccess && growInfoRespone.data?.task_info != null) {
                        SharedPreferencesUtil.saveTaskUpdateTime(System.currentTimeMillis())
                        dataLoaded = true
                        // Between this clear and the adds below, readers on other threads can
                        // briefly see an empty or partial list.
                        taskInfos.clear()
                        for (taskInfo in growInfoRespone.data.task_info) {
                            if (taskInfo.prize_state == 1 &&
                                taskInfo.finish_state == 2) {
                                // This class sets the flag here but never resets it.
                                prizeReady = true
                            }
                            taskInfos.add(taskInfo)
                        }
                        // saveTaskInfos can throw IOException, which the catch below absorbs along
                        // with request errors.
                        saveTaskInfos()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun loadTasks() {
        val data = SharedPreferencesUtil.getTaskInfoData()
        if (!TextUtils.isEmpty(data)) {
            try {
                // Reverses saveTaskInfos: Base64-decode, then deserialize, and cast without a
                // check; a stored value that is not such a list throws and is caught below.
                val `is` = ByteArrayInputStream(Base64.decode(data))
                val objectInputStream = ObjectInputStream(`is`)
                @Suppress("UNCHECKED_CAST")
                val list = objectInputStream.readObject() as MutableList<TaskInfo>
                // Entries are appended without clearing, so each call adds the stored entries
                // again.
                taskInfos.addAll(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun markPrizeReceived(task_type: String) {
        for (taskInfo in taskInfos) {
            if (taskInfo.task_type == task_type) {
                taskInfo.prize_state = 2
            }
        }
    }

    val isHasSavedUser: Boolean
        get() = !StringUtil.isEmpty(SharedPreferencesUtil.getLoginBean())

    fun isTaskFinished(task_type: String): Boolean {
        for (taskInfo in taskInfos) {
            if (taskInfo.task_type == task_type) {
                // The first matching entry decides; an absent task type also yields false.
                return taskInfo.finish_state == 2
            }
        }
        return false
    }

    fun saveTimeIfLogged() {
        if (isHasSavedUser) {
            saveTimestamp(System.currentTimeMillis())
        }
    }

    @Throws(IOException::class)
    fun saveTaskInfos() {
        val bos = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(bos)
        // The whole list object is written, so it reads back as a list, matching the cast in
        // loadTasks.
        objectOutputStream.writeObject(taskInfos)
        val data = Base64.encode(bos.toByteArray(), true)
        SharedPreferencesUtil.saveTaskInfoData(data)
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun saveTimestamp(timestamp: Long) {
        SharedPreferencesUtil.saveTaskTimestamp(timestamp)
    }

    object SingleTone {
        /**
         * The instance is created on first access of SingleTone, so construction and loadTasks run
         * on the first getInstance call.
         */
        val manager = TaskManager()
    }

    companion object {
        val signTaskType = "sign"
        val useMtpTaskType = "use_mtp"
        val addGoodTaskType = "add_good"

        @JvmStatic
        fun getInstance(): TaskManager {
            return SingleTone.manager
        }
    }
}
