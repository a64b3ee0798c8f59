/*
 * Keeps a queue of splash tasks for each activity and renders each task's route off screen into a
 * bitmap, which is handed to that fragment's RouterSplashScreen. initSplashTask finds or creates
 * the SplashTask for an activity id, registers it as a lifecycle observer and queues a TaskInfo.
 * While the activity is resumed, tryToExcute posts initTaskList and excute to the shared handler.
 * excute mounts a SplashFragment for the head task, and that fragment's callback stores the
 * bitmap, removes the container and calls excute again. Display start and over events, pause and
 * destroy pause, reset or drop the queue.
 */
package com.tencent.trouter.container.splash

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.trouter.container.ActivityLifecycleListener
import com.tencent.trouter.container.TRouterFragment

import java.util.LinkedList

/**
 * activityId is the key this instance is stored under in tasksMap, and onActivityDestroy removes
 * it under the same key.
 */
class SplashTask(private val activityLifecycle: Lifecycle, private val activityId: String) :
    LifecycleObserver {
    /**
     * FIFO queue whose head is the task being rendered or next to render.
     */
    private val taskList: LinkedList<TaskInfo> by lazy { LinkedList<TaskInfo>() }
    /**
     * Ids of target fragments between onFragmentDisplayStart and onFragmentDisplayOver. While this
     * list is non-empty, no new render starts.
     */
    private var loadingFragments: MutableList<Int> = mutableListOf()
    /**
     * Set by tryToExcute so repeated calls post only once. It is reset when excute ends without
     * committing a fragment, and on pause.
     */
    private var isRunning: Boolean = false
    /**
     * Keyed by the target fragment's hashCode, the same id that TaskInfo.targetFragmentId holds.
     */
    private val splashHashMap: MutableMap<Int, RouterSplashScreen> by lazy {
        mutableMapOf<Int, RouterSplashScreen>()
    }
    /**
     * Read only for the completion log.
     */
    private var startTime = -1L

    private fun addTaskInfo(
        containerViewId: Int, color: Int, targetFragment: TRouterFragment,
        routerSplashScreen: RouterSplashScreen?
    ) {
        // The task copies the fragment's url and params so the splash copy can render the same
        // route.
        taskList.add(
            TaskInfo(
                targetFragment.hashCode(),
                containerViewId,
                color,
                targetFragment.url,
                targetFragment.params
            )
        )
        // A supplied screen replaces any earlier one under this id. Without one, getSplashScreen
        // creates an empty screen later.
        if (routerSplashScreen != null) {
            splashHashMap[targetFragment.hashCode()] = routerSplashScreen
        }
        // When the activity is not resumed, the ON_RESUME observer starts the work instead.
        if (activityLifecycle.currentState == Lifecycle.State.RESUMED) {
            tryToExcute()
        }
    }

    /**
     * Each pass through the loop breaks or returns, so one call handles at most one task. Moving
     * on to the next task happens by calling excute again.
     */
    private fun excute() {
        var startSuccess = false
        while (true) {
            if (taskList.isEmpty()) {
                Log.d(TAG, "excute complete use time: ${System.currentTimeMillis() - startTime}")
                break
            }
            // Rendering waits while the activity is not resumed or a target fragment is still
            // displaying.
            if (taskList.isEmpty() || activityLifecycle.currentState != Lifecycle.State.RESUMED
                || loadingFragments.isNotEmpty()
            ) {
                break
            }
            val activity = ActivityLifecycleListener.currentActivity
            val task = taskList.first
            if (activity !is FragmentActivity || task == null) {
                break
            }
            // The target container is looked up under the first child of the content view, and the
            // render container is added to that same child.
            val rootView = (activity.window.decorView.findViewById(android.R.id.content) as
                    ViewGroup).getChildAt(0)
            if (rootView !is ViewGroup) {
                break
            }
            val routerSplashScreen = getSplashScreen(task.targetFragmentId)
            val targetView = rootView.findViewById<View>(task.containerViewId)
            // A screen that is already shown and once-only needs no render, so every task with
            // this id is dropped and the next head is tried.
            if (routerSplashScreen.isDisplayed && routerSplashScreen.onlyUseOnce) {
                removeTask(task.targetFragmentId)
                excute()
                return
            }
            // The same applies when the screen already has a bitmap or has drawables disabled.
            if (routerSplashScreen.disableDrawable || routerSplashScreen.drawable != null) {
                removeTask(task.targetFragmentId)
                excute()
                return
            }
            // Nearly transparent container that hosts the splash fragment while it renders
            val frameLayout = FrameLayout(activity)
            // The view's hashCode serves as its id, so transaction.add can target this container.
            val tempId = frameLayout.hashCode()
            frameLayout.alpha = 0.004f
            frameLayout.id = tempId
            Log.d(TAG, "excute targetView width: ${targetView.width},height:${targetView.height}")
            // The container copies the target's current size, so a target that has not been laid
            // out yet yields a 0x0 container.
            rootView.addView(frameLayout, ViewGroup.LayoutParams(targetView.width, targetView.height))
            var splashFragment: SplashFragment? = null
            splashFragment = SplashFragment(
                task.url, task.params, routerSplashScreen.quality
            ) { result, drawable ->
                if (result && drawable != null && loadingFragments.isEmpty() && taskList.contains(task)) {
                    routerSplashScreen.refreshDrawable(
                        BitmapDrawable(activity.resources, drawable)
                    )
                    // This removes only this task object, while removeTask drops every task
                    // sharing the id.
                    taskList.remove(task)
                } else {
                    task.failedTimes += 1
                }
                Log.d(
                    TAG, "excute callback ${task.url}, isSuccessed:$result, resultSize:" +
                            "${drawable?.byteCount}，bitmap num: ${splashHashMap.size}"
                )
                // For a finishing activity, the container is left in place and the chain stops.
                if (activity.isFinishing) {
                    return@SplashFragment
                }
                fun closeSplash() {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(splashFragment!!)
                    transaction.commitAllowingStateLoss()
                    // The commit only schedules the removal, so the container is taken out of the
                    // root view on a later message, after the fragment has left it.
                    handler.post {
                        rootView.removeView(frameLayout)
                    }
                }
                closeSplash()
                // With MAX_TRY_TIMES at 3, the failure counts run 1, 2 and 3, and the third
                // failure stops the chain with the task still at the head. After a success the
                // count stays 0 and the next head runs.
                if (task.failedTimes < MAX_TRY_TIMES) {
                    excute()
                } else {
                    Log.e(TAG, "excute error try times: ${task.failedTimes}; url: ${task.url}")
                }
            }
            if (loadingFragments.isEmpty() && activityLifecycle.currentState ==
                Lifecycle.State.RESUMED
            ) {
                Log.d(TAG, "excute add splashFragment: ${task.url}")
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(
                    frameLayout.id, splashFragment!!
                )
                transaction.commit()
                startSuccess = true
                break
            }
            break
        }
        // True only when a fragment was committed. Otherwise a later tryToExcute can start again.
        isRunning = startSuccess
    }

    /**
     * Runs before every pass. It gives a default color to screens that lack a color and a usable
     * bitmap, and then removes tasks that need no render.
     */
    private fun initTaskList() {
        if (taskList.isEmpty()) {
            return
        }
        val taskIterator = taskList.iterator()
        while (taskIterator.hasNext()) {
            val splashItem = taskIterator.next()
            val routerSplashScreen = getSplashScreen(splashItem.targetFragmentId)
            // 设置默认纯色背景
            if ((routerSplashScreen.drawable == null || routerSplashScreen.disableDrawable)
                && routerSplashScreen.color == null
                && !routerSplashScreen.isDisplayed
                && !loadingFragments.contains(splashItem.targetFragmentId)
            ) {
                Log.e(TAG, "initTaskList color splash deault: ${splashItem.url}")
                routerSplashScreen.refreshColor(splashItem.splashColor)
            }
            // For example, a task with containerViewId -1 is removed and its screen is marked
            // once-only.
            if (splashItem.containerViewId < 0 || routerSplashScreen.drawable != null ||
                routerSplashScreen.disableDrawable
            ) {
                taskIterator.remove()
                routerSplashScreen.onlyUseOnce = true
            }
        }
    }

    /**
     * Rebuilds the queue without any task with this id, duplicates included, and keeps the order
     * of the rest.
     */
    private fun removeTask(targetFragmentId: Int) {
        val keepTasks: MutableList<TaskInfo> = mutableListOf()
        val iterator = taskList.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (task.targetFragmentId != targetFragmentId) {
                keepTasks.add(task)
            }
        }
        taskList.clear()
        taskList.addAll(keepTasks)
    }

    /**
     * Posting defers the run until the current message finishes. Setting the flag first makes
     * several calls within one message produce a single post.
     */
    private fun tryToExcute() {
        Log.d(TAG, "tryToExcute: ")
        if (isRunning) {
            return
        }
        isRunning = true
        startTime = System.currentTimeMillis()
        handler.post {
            initTaskList()
            excute()
        }
    }

    /**
     * As a data class it compares by value, so taskList.contains in the callback also compares
     * failedTimes.
     */
    data class TaskInfo(
        val targetFragmentId: Int,
        val containerViewId: Int,
        val splashColor: Int,
        val url: String,
        val params: Map<*, *>?,
        var failedTimes: Int = 0
    )

    /**
     * Creates a screen on demand, so every id has one from the first lookup.
     */
    @Synchronized
    fun getSplashScreen(targetFragmentId: Int): RouterSplashScreen {
        var splashScreen = splashHashMap[targetFragmentId]
        if (splashScreen == null) {
            splashScreen = RouterSplashScreen()
            splashHashMap[targetFragmentId] = splashScreen
        }
        return splashScreen
    }

    /**
     * Releases every screen and unregisters this instance. The next initSplashTask for this
     * activity id then creates a fresh instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        splashHashMap.values.forEach { it.release() }
        splashHashMap.clear()
        tasksMap.remove(activityId)
        activityLifecycle.removeObserver(this)
    }

    /**
     * Clearing both fields lets the ON_RESUME call to tryToExcute start a new pass.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        loadingFragments.clear()
        isRunning = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        tryToExcute()
    }

    /**
     * Drops every copy of the id from the loading list. It removes the id's tasks when the screen
     * is missing or once-only, and restarts the queue once nothing is displaying.
     */
    fun onFragmentDisplayOver(targetFragmentId: Int) {
        Log.d(TAG, "onFragmentDisplayOver: $targetFragmentId")
        val keepFragments: MutableList<Int> = mutableListOf()
        val iterator = loadingFragments.iterator()
        while (iterator.hasNext()) {
            val fragmentId = iterator.next()
            if (fragmentId != targetFragmentId) {
                keepFragments.add(fragmentId)
            }
        }
        loadingFragments = keepFragments
        val routerSplashScreen = splashHashMap[targetFragmentId]
        if (routerSplashScreen == null || routerSplashScreen.onlyUseOnce) {
            removeTask(targetFragmentId)
        }
        routerSplashScreen?.isDisplayed = true
        if (loadingFragments.isEmpty() && taskList.isNotEmpty()) {
            tryToExcute()
        }
    }

    /**
     * An id added twice is removed in full by a single onFragmentDisplayOver.
     */
    fun onFragmentDisplayStart(targetFragmentId: Int) {
        Log.d(TAG, "onFragmentDisplayStart: $targetFragmentId")
        loadingFragments.add(targetFragmentId)
    }

    companion object {
        private const val TAG = "SplashTask"
        private const val MAX_TRY_TIMES = 3
        /**
         * Bound to the looper of the first thread that reads it. The !! throws if that thread has
         * no looper.
         */
        private val handler: Handler by lazy {
            Handler(Looper.myLooper()!!)
        }
        /**
         * Holds one SplashTask per activity id until that activity is destroyed.
         */
        private val tasksMap: MutableMap<String, SplashTask> by lazy {
            mutableMapOf<String, SplashTask>()
        }

        /**
         * For an id that is already known, the existing instance is reused, and the lifecycle
         * passed in is ignored.
         */
        @Synchronized
        fun initSplashTask(
            activityLifecycle: Lifecycle,
            targetActivityId: String,
            containerViewId: Int,
            splashColor: Int,
            targetFragment: TRouterFragment,
            routerSplashScreen: RouterSplashScreen?
        ): SplashTask {
            var task = tasksMap[targetActivityId]
            if (task == null) {
                task = SplashTask(activityLifecycle, targetActivityId)
                activityLifecycle.addObserver(task)
                tasksMap[targetActivityId] = task
            }
            task.addTaskInfo(containerViewId, splashColor, targetFragment, routerSplashScreen)
            return task
        }
    }
}
