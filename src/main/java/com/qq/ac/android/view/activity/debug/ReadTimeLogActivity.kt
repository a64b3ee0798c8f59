/*
 * Shows ComicReadTimeManager's debug log as a list of text rows and provides a button to clear it.
 * onCreate turns each log entry into one string and hands the list to an inner adapter that
 * creates a plain TextView per row.
 */
package com.qq.ac.android.view.activity.debug

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.ComicReadTimeManager
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class ReadTimeLogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activity_read_time_log)

        val adapter = MyAdapter()
        val list = ArrayList<String>()
        for ((key, value) in ComicReadTimeManager.debugLog) {
            // Each row shows the key on its first line and the value below it.
            list.add("$key\n$value")
        }
        // No notify is needed here because the adapter is not yet attached to the RecyclerView.
        adapter.setData(list)
        findViewById<RecyclerView>(ViewIds.list).apply {
            layoutManager = LinearLayoutManager(this@ReadTimeLogActivity)
            this.adapter = adapter
        }

        findViewById<View>(ViewIds.clear).setOnClickListener {
            // Item count reads the snapshot, so clearing empties it along with the log.
            ComicReadTimeManager.debugLog.clear()
            // A new empty list replaces the snapshot. It is not cleared in place, because the old
            // list may still be referenced until the refresh runs.
            adapter.setData(ArrayList())
            adapter.notifyDataSetChanged()
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()

    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        private var items = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            // Rows are built in code with a bare TextView, so they use its default size and style.
            return MyHolder(TextView(this@ReadTimeLogActivity))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.textView.text = items[position]
        }

        /**
         * Replaces the reference without refreshing. Once the adapter is attached, callers must
         * call notifyDataSetChanged themselves.
         */
        fun setData(data: ArrayList<String>) {
            items = data
        }
    }

    inner class MyHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
