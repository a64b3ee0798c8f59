/*
 * Shows danmu as a vertical stack of FrameLayout trajectories, and each trajectory is fed from its
 * own list of DanmuInfo. setDanmuList stores the entries for the screen. setTrajectory then sizes
 * the rows from the view height and entry count, deals the entries round-robin, and starts one
 * DanmuTextView per row. Views are taken from and returned to the manager through
 * acquireDanmuTextView and releaseDanmuTextView. recycleInvisibleDanmu steps every view, and
 * DanmuTextListenerAdapter calls addDanmuToTrajectory to chain the next entry. Map key i is kept
 * pointing at child i.
 */
package com.qq.ac.android.view.danmu

import android.app.Activity
import android.content.Context
import android.os.Trace
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.danmu.DanmuManager
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.TrajectoryInfo
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import kotlin.math.min

class DanmuView constructor(
        context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {
    private var manager: DanmuManager? = null //弹幕样式管理器

    /**
     * This is set by setDanmuList and cleared after distributeDanmu has consumed it, so the lead
     * danmu is inserted at most once per list.
     */
    private var leadPending: Boolean = false //是否有等待添加的引流弹幕

    private var clickListener: DanmuClickListener? = null
    private var danmuList: MutableList<DanmuInfo> = ArrayList() //这一屏需要加载的所有弹幕

    //轨迹
    private var trajectories: MutableMap<Int, TrajectoryInfo> = LinkedHashMap() //轨迹信息

    private var comicId: String = ""
    private var chapterId: String = ""

    /**
     * This single instance is shared by every DanmuTextView, and getDanmuLayoutParams reapplies
     * its gravity on each call.
     */
    private var danmuParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * This single instance is shared by all trajectories, so changing its height in
     * getTrajectoryParams affects every row that uses it.
     */
    private var trajectoryParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    private var textListener = DanmuTextListenerAdapter(this)

    init {
        initLayout()
    }

    // 供 DanmuTextListenerAdapter 访问
    internal fun getTrajectories(): Map<Int, TrajectoryInfo> = trajectories

    internal fun getManager(): DanmuManager? = manager

    internal fun getComicId(): String = comicId

    internal fun getChapterId(): String = chapterId

    private fun addDanmuView(danmuView: DanmuTextView, trajectory: FrameLayout?, params: FrameLayout.LayoutParams) {
        danmuView.setListener(textListener, clickListener)
        trajectory?.addView(danmuView, params)
    }

    /**
     * 初始化布局之后，先初始化每个轨道都有一条弹幕
     */
    private fun initTrajectoryDanmus() {
        Trace.beginSection("addDanmuToTrajectory")
        val trajectoryMap = trajectories
        // Only trajectories with no children get a view, so calling this again leaves running rows
        // alone.
        for ((index, trajectoryInfo) in trajectoryMap) {
            if (trajectoryInfo.trajectoryLayout?.childCount == 0) {
                // The view is added even when the trajectory's list is empty. In that case it has
                // no message.
                val danmuView = manager!!.acquireDanmuTextView(context)
                trajectories[index]?.run {
                    danmuInfoList?.run {
                        if (!this.isEmpty()) {
                            danmuView.setDanmuMsg(this[0], index)
                        }
                    }
                }
                addDanmuView(danmuView, trajectoryInfo.trajectoryLayout, getDanmuLayoutParams())
            }
        }
        Trace.endSection()
    }

    private fun getDanmuLayoutParams(): FrameLayout.LayoutParams {
        return danmuParams.also { it.gravity = Gravity.CENTER_VERTICAL }
    }

    private fun getTrajectoryParams(): LinearLayout.LayoutParams { //根据弹幕字号设置轨道高度
        // The size is compared against the values of a freshly built DanmuStyleConfig. If no value
        // matches, the height keeps its previous value, which starts as WRAP_CONTENT.
        when (manager?.size) {
            DanmuManager.DanmuStyleConfig().scaleNormal -> {
                trajectoryParams.height = ScreenUtils.dpToPx(30f)
            }
            DanmuManager.DanmuStyleConfig().scaleSmall -> {
                trajectoryParams.height = ScreenUtils.dpToPx(34f)
            }
            DanmuManager.DanmuStyleConfig().scaleStandard -> {
                trajectoryParams.height = ScreenUtils.dpToPx(39f)
            }
            DanmuManager.DanmuStyleConfig().scaleMediumLarge -> {
                trajectoryParams.height = ScreenUtils.dpToPx(46f)
            }
            DanmuManager.DanmuStyleConfig().scaleLarge -> {
                trajectoryParams.height = ScreenUtils.dpToPx(54f)
            }
        }
        return trajectoryParams
    }

    private fun getTrajectorySize(): Int {
        val perLineHeight = ScreenUtils.dpToPx(54f) //按照54dp算一行
        // At most two thirds of the view height is used. For example, a 1080 px view with 54 dp
        // equal to 162 px gives 720 / 162, which is about 4.4 rows.
        val maxLineSize = height * 0.6666667f / perLineHeight
        // Fewer than 5 entries give one row per entry, 5 to 30 entries give 5 rows, and more than
        // 30 give 7.
        val trajectorySize = if (danmuList.size < 5) danmuList.size else if (danmuList.size > 30) 7 else 5
        val maxSize = min(maxLineSize, trajectorySize.toFloat())
        // The result is the smallest of the height limit, the count tier and the manager's
        // trajectory setting (or the default rowCount), truncated. For example, limits of 4.4, 7
        // and 10 give 4 rows.
        return min(maxSize, manager?.trajectory?.toFloat() ?: DanmuManager.DanmuStyleConfig().rowCount.toFloat()).toInt()
    }

    private fun removeTrajectories() {
        // The key size-1 equals the index of the last child only while the keys stay contiguous
        // from 0.
        while (childCount > getTrajectorySize()) {
            val index: Int = trajectories.size - 1
            trajectories[index]?.run {
                trajectoryLayout?.removeAllViews()
                removeView(trajectoryLayout)
            }
            trajectories.remove(index)
        }
    }


    private fun addTrajectory() {
        while (childCount < getTrajectorySize()) {
            val trajectoryInfo = TrajectoryInfo()
            val layout = FrameLayout(context)
            // The key is read before addView increases childCount, which keeps key i matched with
            // child i.
            trajectories[childCount] = trajectoryInfo
            trajectoryInfo.trajectoryLayout = layout
            addView(layout, getTrajectoryParams())
        }
    }

    private fun initLayout() {
        orientation = LinearLayout.VERTICAL
        // The context must be an Activity, or this cast throws during construction.
        if (ScreenNotchUtils.hasNotchScreen(context as Activity)) {
            setPadding(0, ScreenUtils.dpToPx(25f), 0, 0)
        } else {
            setPadding(0, ScreenUtils.dpToPx(8f), 0, 0)
        }
    }

    private fun distributeDanmu() {
        if (trajectories.isEmpty()) {
            return
        }
        // The lists are cleared before the entries are dealt again, so a trajectory count change
        // does not duplicate entries.
        for ((_, value) in trajectories) {
            value.danmuInfoList?.clear()
        }
        danmuList.forEach { danmuInfo ->
            val position = danmuList.indexOf(danmuInfo) % trajectories.size
            trajectories[position]?.apply {
                val allList = danmuInfoList
                allList?.add(danmuInfo)
            }
        }
        //如果有待添加的引流弹幕，将引流弹幕加在彈道第一条
        if (leadPending && !trajectories.isEmpty()) {
            val lead = manager?.getDanmuInfo(comicId, chapterId)
            lead?.let {
                // The lead danmu goes to the front of trajectory 0, so it is the first to show in
                // that row.
                trajectories[0]?.apply {
                    danmuInfoList?.add(0, it)
                }
            }
            leadPending = false
        }
    }

    internal fun addDanmuToTrajectory(index: Int) {
        val trajectoryInfo = trajectories[index]
        if (trajectoryInfo != null) {
            // getNextDanmu decides which entry comes next. When it returns null, the trajectory is
            // left as it is.
            val danmuInfo: DanmuInfo? = trajectoryInfo.getNextDanmu()
            if (danmuInfo != null) {
                Trace.beginSection("addDanmuToTrajectory-$index")
                val trajectoryLayout = trajectoryInfo.trajectoryLayout
                // The manager must be set before any trajectory is filled, or this throws.
                val danmuView = manager!!.acquireDanmuTextView(context)
                danmuView.setDanmuMsg(danmuInfo, index)
                addDanmuView(danmuView, trajectoryLayout, getDanmuLayoutParams())
                Trace.endSection()
            }
        }
    }

    /**
     * This runs only after a trajectory count change, to start rows that have just been added and
     * are still empty.
     */
    private fun refillEmptyTrajectories() {
        for ((position, trajectoryInfo) in trajectories) {
            if (trajectoryInfo.trajectoryLayout?.childCount == 0) {
                addDanmuToTrajectory(position)
            }
        }
    }

    /**
     * 添加新弹幕时插入弹道的第一条弹幕中
     */
    fun addDanmu(danmuInfo: DanmuInfo) {
        if (!trajectories.isEmpty()) {
            // Only trajectory 0 receives the new entry now. Other rows see it only after
            // distributeDanmu runs again.
            trajectories[0]?.addNewDanmu(danmuInfo)
        }
        danmuList.add(danmuInfo)
    }

    fun registerWithManager() {
        manager?.addDanmuView(this)
    }

    fun hasOnlyOwnDanmu(): Boolean {
        val own: DanmuInfo? = if (danmuList.size == 1) {
            danmuList[0]
        } else null
        // Returns true for an empty list or for a single entry whose isMine() holds, and false for
        // two or more entries.
        return own?.isMine() ?: danmuList.isEmpty()
    }

    fun recycleInvisibleDanmu() {
        if (danmuList.size == 0) {
            return
        }
        // Every trajectory child is cast as FrameLayout and every inner child as DanmuTextView.
        // This holds as long as views are added only through addTrajectory and addDanmuView.
        for (i in 0 until childCount) {
            var firstClear = false
            val view = getChildAt(i) as FrameLayout
            for (j in 0 until view.childCount) {
                val danmuView = view.getChildAt(j) as DanmuTextView
                danmuView.moveStep()
                if (danmuView.visibility == View.INVISIBLE) {
                    firstClear = true
                }
            }
            // At most one view, the oldest at index 0, is removed per trajectory per call, and it
            // goes back to the manager's pool.
            if (firstClear) {  //有不可见的弹幕时，从弹道中移除第一条弹幕
                val firstView = view.getChildAt(0)
                view.removeViewAt(0)
                if (firstView is DanmuTextView) {
                    manager?.releaseDanmuTextView(firstView)
                }
            }
        }
    }

    fun reset() {
        clearAllDanmu()
    }

    fun onRelease() {
    }

    fun unregisterFromManager() {
        manager?.removeDanmuView(this)
    }

    fun setDanmuAlpha(danmuAlpha: Float) {
        alpha = danmuAlpha
    }

    fun setDanmuClickListener(clickListener: DanmuClickListener) {
        this.clickListener = clickListener
    }

    /**
     * This only replaces the stored entries. Trajectories pick them up on the next setTrajectory,
     * or on updateDanmuLayout when no trajectory exists yet.
     */
    fun setDanmuList(danmuList: List<DanmuInfo>, leadPending: Boolean) {
        this.danmuList.clear()
        this.danmuList.addAll(danmuList)
        this.leadPending = leadPending
    }

    fun setDanmuSize(size: Float) {
        for (i in 0 until childCount) {
            // All rows receive the same shared params object, recomputed from the manager's
            // current size.
            getChildAt(i).layoutParams = getTrajectoryParams()
            val view = getChildAt(i) as FrameLayout
            for (j in 0 until view.childCount) {
                val danmuView = view.getChildAt(j) as DanmuTextView
                danmuView.setSize(size)
                danmuView.layoutParams = getDanmuLayoutParams()
            }
        }
    }

    fun setDanmuSpeed(speed: Float) {
        for (i in 0 until childCount) {
            val view = getChildAt(i) as FrameLayout
            for (j in 0 until view.childCount) {
                val danmuView = view.getChildAt(j) as DanmuTextView
                danmuView.setSpeed(speed)
            }
        }
    }

    fun setData(comicId: String, chapterId: String?, imgId: String) {
        this.comicId = comicId
        this.chapterId = chapterId ?: ""

        setDanmuAlpha(manager?.alpha ?: 1f)
    }

    fun setManager(style: DanmuManager) {
        this.manager = style
    }

    fun setTrajectory() {
        // On the first call, rows are created, filled with entries, and each is given one view.
        // The entries must be dealt before initTrajectoryDanmus reads each list's first element.
        if (childCount == 0) {
            addTrajectory()
            distributeDanmu()
            initTrajectoryDanmus()
        } else if (childCount != getTrajectorySize()) {
            if (childCount < getTrajectorySize()) {
                addTrajectory()
            } else {
                removeTrajectories()
            }
            distributeDanmu()
            refillEmptyTrajectories()
        }
    }

    fun updateDanmuLayout() {
        // With no entries, nothing is laid out, so trajectories are never created for an empty
        // screen.
        if (danmuList.size == 0) {
            return
        }
        if (childCount == 0) {
            setTrajectory()
        } else {
            for (i in 0 until childCount) {
                val view = getChildAt(i) as FrameLayout
                for (j in 0 until view.childCount) {
                    val danmuView = view.getChildAt(j)
                    danmuView.layoutParams = getDanmuLayoutParams()
                }
            }
        }
    }

    /** 清除所有弹幕并回收弹幕控件 */
    fun clearAllDanmu() {
        for (i in 0 until childCount) {
            // The views are collected before removeAllViews and released only after they are
            // detached, so the pool receives views that have no parent.
            val views = ArrayList<DanmuTextView>()
            val view = getChildAt(i) as FrameLayout
            for (j in 0 until view.childCount) {
                val danmuView = view.getChildAt(j) as DanmuTextView
                danmuView.hide()
                views.add(danmuView)
            }
            view.removeAllViews()
            views.forEach { manager?.releaseDanmuTextView(it) }
        }
        danmuList.clear()
        // Clearing the map together with removeAllViews keeps keys and children in step. The next
        // setTrajectory then starts again from childCount 0.
        trajectories.clear()

        removeAllViews()
    }

    interface DanmuClickListener {
        /**
         * 弹幕内容被点击
         */
        fun onDanmuClicked(dataUrl: DanmuInfo?, types: Int, dataReporter: DanmuTextView.DataRefreshListener)
    }

}
