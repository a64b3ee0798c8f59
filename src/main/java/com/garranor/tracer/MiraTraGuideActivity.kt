/*
 * Shows MiraTraManager's active traces in a RecyclerView and redraws the whole list each time the
 * manager's listener fires. onCreate registers that listener and wires the clear button. onDestroy
 * swaps in an empty listener. The adapter holds no copy of the data: it reads the count and each
 * row from MiraTraManager whenever RecyclerView asks.
 */
package com.garranor.tracer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.miratra.MiraTraManager
import app.miratra.LayoutIds
import app.miratra.ViewIds
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Debug screen that lists the bitmaps currently tracked by MiraTraManager and lets the user
 * clear them.
 */
class MiraTraGuideActivity : Activity() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MyAdapter

    /**
     * Logs the count from getTraceCount after clearing; the list redraws only if the manager calls
     * onChanged.
     */
    private fun clearTraces(v: View) {
        MiraTraManager.clearTraces()
        Log.d("BitmapTracer clear-->", "data.size=" + MiraTraManager.getTraceCount())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_guide_miratra)
        MiraTraManager.setListener(object : MiraTraManager.TraceCallback {
            override fun onChanged() {
                adapter.notifyDataSetChanged()
            }

        })
        findViewById<View>(ViewIds.clear).setOnClickListener { v -> clearTraces(v) }
        recyclerView = findViewById(ViewIds.list) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MyAdapter(this)
        recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        // Replaces the listener rather than removing it, so later changes reach a no-op instead of
        // this destroyed activity's adapter.
        MiraTraManager.setListener(object : MiraTraManager.TraceCallback {
            override fun onChanged() {
            }

        })
        super.onDestroy()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    class MyAdapter(val context: Context) : RecyclerView.Adapter<MyHolder>() {

        /**
         * Read from the manager on each call; no snapshot is kept here.
         */
        override fun getItemCount(): Int {
            return MiraTraManager.countActiveTraces()
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // position indexes straight into the manager's current list, so it relies on that list
            // still matching the last count returned by getItemCount.
            val trace = MiraTraManager.getActiveTraces()[position]
            holder.imageView.setImageBitmap(trace.bitmap)
            holder.pageView.setText(trace.pageName)
            // Bytes to kilobytes as a float; for example, 8,294,400 bytes gives 8100.0.
            val kb = trace.byteCount * 1.0f/1024
            holder.byteCountView.text = "内存：${kb}kb"
            // White is set first so a reused holder does not keep an earlier row's color. Above
            // 4000 kb the background turns red, and above 2000 kb it turns orange.
            holder.byteCountView.setBackgroundColor(Color.WHITE)
            if (kb > 4000) {
                holder.byteCountView.setBackgroundColor(Color.RED)
            } else if (kb > 2000) {
                holder.byteCountView.setBackgroundColor(Color.parseColor("#ff8449"))
            }
            // A null size pair shows as "null" in the text.
            holder.bitmapSizeView.text = "bitmap尺寸:w=${trace.bitmapSize?.first},h=${trace.bitmapSize?.second}"
            holder.viewSizeView.text = "视图尺寸:w=${trace.viewSize?.first},h=${trace.viewSize?.second}"
            // Type 0 is labeled src; any other value is labeled bg.
            holder.type.text = if (trace.type == 0) "src" else "bg"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            // Inflated with a null parent, so the layout_ attributes on the item's root view are
            // not applied.
            val view = LayoutInflater.from(context).inflate(LayoutIds.itm_bitmap_trace, null)
            return MyHolder(view)
        }

    }

    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each child view is looked up once per holder, so binding does not search the view tree
         * again.
         */
        val imageView: ImageView = view.findViewById(ViewIds.img) as ImageView
        val pageView: TextView = view.findViewById(ViewIds.page) as TextView
        val byteCountView: TextView = view.findViewById(ViewIds.bitmap_byte_count) as TextView
        val bitmapSizeView: TextView = view.findViewById(ViewIds.bitmap_size) as TextView
        val viewSizeView: TextView = view.findViewById(ViewIds.view_size) as TextView
        val type: TextView = view.findViewById(ViewIds.type) as TextView
    }

}
