/*
 * Holds a session's list of MiraTra entries and exposes their count and the entries whose f() is
 * true, sorted by b(). Clearing always runs on the main thread and then notifies the one
 * registered listener.
 */
package app.bitmap

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.garranor.tracer.MiraTra

/**
 * 会话内 Bitmap 分配数据管理类
 */
object MiraTraManager {

    /**
     * 清空时监听
     */
    fun interface TraceClearListener {
        fun onClear()
    }

    /**
     * 监听清空，用于数据更新时的回调
     */
    private var clearListener: TraceClearListener? = null

    private val traces = ArrayList<MiraTra>()

    private val Thread.isMainThread: Boolean get() = Looper.getMainLooper().thread == Thread.currentThread()

    private var mainHandler: Handler? = null

    private fun clearTracesOnMain() {
        traces.clear()
        clearListener?.onClear()
    }

    /**
     * 清空Bitmap会话中的调用堆栈信息
     */
    @MainThread
    fun clearTraces() {
        // Off the main thread, the clear is posted to a lazily created main-looper Handler, so the
        // list is emptied and the listener told after this call has returned.
        if (Thread.currentThread().isMainThread) {
            clearTracesOnMain()
            return
        }
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler?.post { clearTracesOnMain() }
    }

    /**
     * 整个会话的Bitmap内存分配的总数
     */
    val traceCount: Int get() = traces.size

    private class MiraTraComparator : Comparator<MiraTra> {
        override fun compare(o1: MiraTra, o2: MiraTra): Int {
            return compareValues(o1.b(), o2.b())
        }
    }

    /**
     * 会话中有效的调用堆栈信息，排序后返回
     */
    val sortedTraces: List<MiraTra>
        get() {
            // The list is copied first, so callers get a new snapshot and cannot use it to change
            // the stored traces.
            return ArrayList(traces)
                .filter { it.f() }
                .sortedWith(MiraTraComparator())
                .toList()
        }

    /**
     * 会话中的有效分配数量
     */
    val validTraceCount: Int
        get() = traces.count { it.f() }

    fun setOnClearListener(listener: TraceClearListener) {
        clearListener = listener
    }
}
