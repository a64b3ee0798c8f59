/*
 * Shows logged network requests in a RecyclerView, each row having a coloured summary line and a
 * detail panel that can be expanded or collapsed. setData and clearItems replace the adapter's own
 * list and redraw every row. onBindViewHolder passes each item to ViewHolder.bind, which fills the
 * views, pretty-prints JSON bodies and sets the click handlers. Whether a row is expanded is
 * stored on the RequestLogItem itself, so a click flips that flag and asks the adapter to rebind
 * just that row.
 */
package com.qq.ac.android.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.RequestLogItem
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor
import org.json.JSONObject

/**
 * 请求日志列表适配器
 */
class RequestLogAdapter : RecyclerView.Adapter<RequestLogAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list: setData copies the elements, so later changes to the
     * caller's list only show after another setData call.
     */
    private val items = mutableListOf<RequestLogItem>()

    fun setData(list: List<RequestLogItem>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.item_request_log, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull skips positions outside the list, and the holder then keeps whatever it showed
        // before.
        items.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val timeView: TextView = itemView.findViewById(ViewIds.tv_time)
        private val durationView: TextView = itemView.findViewById(ViewIds.tv_duration)
        private val apiPathView: TextView = itemView.findViewById(ViewIds.tv_api_path)
        private val expandIcon: ImageView = itemView.findViewById(ViewIds.iv_expand)
        private val detailLayout: LinearLayout = itemView.findViewById(ViewIds.layout_detail)
        private val traceIdView: TextView = itemView.findViewById(ViewIds.tv_trace_id)
        private val copyTraceIcon: ImageView = itemView.findViewById(ViewIds.iv_copy_trace)
        private val httpCodeView: TextView = itemView.findViewById(ViewIds.tv_http_code)
        private val methodView: TextView = itemView.findViewById(ViewIds.tv_method)
        private val errorCodeView: TextView = itemView.findViewById(ViewIds.tv_error_code)
        private val requestHeadersView: TextView = itemView.findViewById(ViewIds.tv_request_headers)
        private val paramsView: TextView = itemView.findViewById(ViewIds.tv_params)
        private val responseHeadersView: TextView = itemView.findViewById(ViewIds.tv_response_headers)
        private val responseView: TextView = itemView.findViewById(ViewIds.tv_response)
        private val copyResponseIcon: ImageView = itemView.findViewById(ViewIds.iv_copy_response)
        private val copyResponseView: TextView = itemView.findViewById(ViewIds.tv_copy_response)

        /**
         * Holders are recycled, so every view and listener is set on every bind; for example, an
         * item without an error code writes an empty string instead of leaving the previous row's
         * text.
         */
        fun bind(item: RequestLogItem) {
            // 顶部概要信息
            val summaryText = "${item.time} | ${item.duration}ms | HTTP ${item.httpCode}"
            timeView.text = summaryText

            // HTTP状态码颜色标记
            val codeColor = if (item.httpCode == 200) "#4CAF50" else "#F44336"
            // Only exactly 200 shows green; 204, 301 or 500 all show red.
            timeView.setTextColor(Color.parseColor(codeColor))

            // 不显示duration字段
            durationView.visibility = View.GONE

            // API路径
            apiPathView.text = item.apiPath

            // 详细信息
            traceIdView.text = item.traceId ?: "-"
            httpCodeView.text = "HTTP: ${item.httpCode}"
            methodView.text = "Method: ${item.method}"
            errorCodeView.text = item.errorCode?.let { "error_code: $it" } ?: ""

            requestHeadersView.text = formatHeaders(item.requestHeaders)
            paramsView.text = formatJson(item.params)
            responseHeadersView.text = formatHeaders(item.responseHeaders)
            responseView.text = formatJson(item.response)

            // 展开/折叠状态
            detailLayout.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // The icon is turned upside down while the detail panel is open.
            expandIcon.rotation = if (item.isExpanded) 180f else 0f

            // 点击展开/折叠
            itemView.setOnClickListener {
                // The position is read when the click happens rather than at bind time, because
                // rows may have moved since; NO_POSITION means the holder is no longer tied to a
                // row, so the click is ignored.
                val position = this@ViewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The flag lives on the item object, so it survives view recycling for as long
                    // as that object stays in the list.
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            // 复制trace_id
            copyTraceIcon.setOnClickListener {
                copyToClipboard(itemView.context, item.traceId ?: "")
            }

            // 复制响应
            val copyResponse = { copyToClipboard(itemView.context, item.response ?: "") }
            copyResponseIcon.setOnClickListener { copyResponse() }
            copyResponseView.setOnClickListener { copyResponse() }
        }

        private fun formatHeaders(headers: String?): String {
            // Null or empty gives "-", but a string of only whitespace trims down to an empty
            // string.
            if (headers.isNullOrEmpty()) return "-"
            return headers.trim()
        }

        private fun formatJson(json: String?): String {
            if (json.isNullOrEmpty()) return "-"
            return try {
                val jsonObject = JSONObject(json)
                // A JSON object is re-indented by two spaces: {"a":1} becomes "{", "  \"a\": 1",
                // "}" on separate lines.
                jsonObject.toString(2)
            } catch (e: Exception) {
                // A JSON array or any text that is not an object throws here and is shown
                // unchanged.
                json
            }
        }

        private fun copyToClipboard(context: android.content.Context, text: String) {
            // The safe cast gives null if the service is missing or has another type, and then
            // nothing is copied and no toast appears.
            val clipboard = Pandora.getSystemService(context, Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.let {
                ClipboardMonitor.setPrimaryClip(it, ClipData.newPlainText("label", text))
                // The toast is shown only after the clip has been set.
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
