/*
 * Keeps a process-wide list of MiraTra traces and exposes it as a total size, a count of entries
 * whose f() is true, or a sorted snapshot of those entries. Clearing is done on the main thread,
 * either at once or through a lazily created main-looper Handler. The one listener set by
 * setListener is told after each clear.
 */
package app.miratra

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.garranor.tracer.MiraTra

object MiraTraManager {
    private val traces: ArrayList<MiraTra> = ArrayList()
    private var listener: TraceCallback? = null
    private var mainHandler: Handler? = null

    fun setListener(l: TraceCallback) {
        this.listener = l
    }

    fun getActiveTraces(): List<MiraTra> {
        // Filters a copy so the loop does not walk the live list.
        val copy = ArrayList<MiraTra>(traces)
        val filtered: MutableList<MiraTra> = ArrayList()
        for (elem in copy) {
            if (elem.f()) {
                filtered.add(elem)
            }
        }

        val comparator: Comparator<MiraTra> = MiraTraComparator()
        val sortedAsList = filtered.sortedWith(comparator)
        return sortedAsList.toList()
    }

    fun countActiveTraces(): Int {
        return traces.count { trace ->
            trace.f()
        }
    }

    fun getTraceCount(): Int {
        return traces.size
    }

    fun interface TraceCallback {
        fun onChanged()
    }

    private fun isMainThread(): Boolean {
        return if (Looper.getMainLooper().getThread() == Thread.currentThread()) true else false
    }

    private fun clearOnMain() {
        traces.clear()
        if (null != this.listener) {
            listener!!.onChanged()
        }
    }

    @MainThread
    fun clearTraces() {
        if (this.isMainThread()) {
            traces.clear()
            if (null != this.listener) {
                listener!!.onChanged()
            }
        } else {
            // Created on the first off-main call and reused after that.
            if (null == mainHandler) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            // Returns at once; the clear and the callback run later on the main thread.
            mainHandler!!.post(Runnable { this.clearOnMain() })
        }
    }

}
