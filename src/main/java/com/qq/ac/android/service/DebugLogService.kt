/*
 * Shows a debug log panel and a draggable icon as overlay windows, filling the panel with
 * analytics events, network messages and map-based report events that arrive on EventBus. On
 * creation it subscribes to RxBus code 48 and EventBus, then builds both windows, but only when
 * the debug preference switch is on; RxBus type 1 removes the windows and type 2 builds them
 * again. Beacon events pass a filter driven by the shared logType mode, are formatted by
 * buildLogMsgInfo with missing-field warnings, and are also reported as JSON through LogPresenter.
 * Entries live only in the adapter's list, which the clean button and every mode change empty.
 */
package com.qq.ac.android.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.event3.NetMsgEvent
import com.qq.ac.android.eventbus.event.ReportBeaconMsgEvent
import app.event3.ReportMidasEvent

import app.rxbus.RxBus
import memory.MemoryEventBus

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.presenter.LogPresenter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DebugLogService : Service() {

    companion object {
        /**
         * Kept in the companion, so the mode is shared by all instances and outlives a destroyed
         * service within the same process; onChangeTypeClick cycles it and the EventBus handlers
         * read it as a filter.
         */
        private var logType = "TYPE_BEACON"  //"TYPE_BEACON" or "TYPE_BEACON_WITHOUT_TABTEST" or "TYPE_NET"

        fun getLogType(): String {
            return logType
        }

        /** Set when the stat setup turns the log window on before starting this service. */
        var enabled = false
    }

    private var floatLayout: RelativeLayout? = null
    private var offsetX: Float = 0.toFloat() //手指滑动时产生的相对偏移量
    private var offsetY: Float = 0.toFloat()
    private var lastTouchX: Float = 0.toFloat()  //手指接触的位置
    private var lastTouchY: Float = 0.toFloat()
    /**
     * Raw screen coordinates of the latest touch event on the icon, overwritten on every event
     * before the action is checked.
     */
    private var rawX = 0F
    private var rawY = 0F
    private var downX = 0F
    private var downY = 0F
    private var windowManager: WindowManager? = null
    private var iconView: ImageView? = null
    private var contentView: View? = null
    private var cleanButton: View? = null
    private var nowTypeView: TextView? = null
    private var changeTypeView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ItemAdapter? = null
    /**
     * Panel and icon window parameters; showFloatWindow rewrites them each time it runs, so a
     * dragged icon returns to its start position when the windows are rebuilt.
     */
    private var layoutParams = WindowManager.LayoutParams()
    private var iconLayoutParams = WindowManager.LayoutParams()
    private val logPresenter = LogPresenter()

    /**
     * Inner so it can read the service's normalMsgType when colouring rows; every row is a bare
     * TextView built in code, with no layout file.
     */
    inner class ItemAdapter(val context: Context) : RecyclerView.Adapter<ItemAdapter.MyViewHolder>() {

        // Grows with every added entry and shrinks only through clearMessages.
        private val msgList:  MutableList<LogMsgInfo> = arrayListOf()

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            // The cast holds because onCreateViewHolder only ever creates a TextView.
            var textView: TextView = itemView as TextView

            init {
                textView.setTextColor(Color.WHITE)
                textView.setTextSize(13f)
                // Long lines stay on one row and scroll sideways instead of wrapping.
                textView.setHorizontallyScrolling(true)

            }
        }

        override fun getItemCount(): Int {
            return msgList.size

        }

        // Appends at the end and announces a single insert so only the new row is laid out; the
        // result is always true.
        fun addMessage(logMsgInfo: LogMsgInfo): Boolean {
            msgList.add(logMsgInfo)
            notifyItemInserted(msgList.size - 1)
            return true
        }

        // A full data-set refresh, since every position is gone at once.
        fun clearMessages() {
            msgList.clear()
            notifyDataSetChanged()
        }

        // Rows are recycled, so both colours must be set explicitly: red when the text starts with
        // "error_msg" or the type is anything but normalMsgType, otherwise white. Only entries
        // built by buildLogMsgInfo can carry normalMsgType, so net and map entries, tagged with
        // mode names, are red.
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.textView.text = msgList[position].msg

            if (msgList[position].msg.startsWith("error_msg")) {
                holder.textView.setTextColor(Color.RED)
            } else {
                if (msgList[position].type == normalMsgType) {
                    holder.textView.setTextColor(Color.WHITE)
                } else {
                    holder.textView.setTextColor(Color.RED)
                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(TextView(context))
        }
    }

    /**
     * Value equality on both msg and type; hashCode combines the two with the usual 31 multiplier
     * so equal entries hash alike.
     */
    class LogMsgInfo(val msg: String, val type: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LogMsgInfo) {
                return false
            }
            if (msg != other.msg) {
                return false
            }
            if (type != other.type) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = msg.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }


        override fun toString(): String {
            return "LogMsgInfo(msg=$msg, type=$type)"
        }
    }

    private fun onCleanClick(view: View) {
        adapter?.clearMessages()
    }

    /**
     * Cycles TYPE_BEACON to TYPE_BEACON_WITHOUT_TABTEST to TYPE_NET and back; a value outside
     * these three is left as is and the label is not updated. The list is cleared so entries from
     * different modes never mix.
     */
    private fun onChangeTypeClick(view: View) {
        if (logType == "TYPE_BEACON") {
            logType = "TYPE_BEACON_WITHOUT_TABTEST"
        } else if (logType == "TYPE_BEACON_WITHOUT_TABTEST") {
            logType = "TYPE_NET"
        } else if (logType == "TYPE_NET") {
            logType = "TYPE_BEACON"
        }

        if (logType == "TYPE_BEACON") {
            nowTypeView?.setText("当前模式：灯塔事件")
        } else if (logType == "TYPE_BEACON_WITHOUT_TABTEST") {
            nowTypeView?.setText("当前模式：灯塔事件(无TabTest)")
        } else if (logType == "TYPE_NET") {
            nowTypeView?.setText("当前模式：网络事件")
        }

        adapter?.clearMessages()

        MemoryEventBus.getInstance().post(3000f)
    }

    /**
     * normalMsgType marks well-formed beacon entries, errorMsgType marks entries with missing
     * fields or a __warn__ note; the adapter colours rows by comparing against normalMsgType.
     */
    val normalMsgType = "NORMAL_MSG"
    private val errorMsgType = "ERROR_MSG"

    /**
     * Bus registration comes before the windows are built; an event arriving while no adapter
     * exists is dropped by the null-safe calls in the handlers.
     */
    override fun onCreate() {
        super.onCreate()
        RxBus.getDefault().register<Int>(this, 48) { type ->
            onFloatEvent(type)
        }
        EventBus.getDefault().register(this)
        showFloatWindow()
    }

    /**
     * Only types 1 and 2 act; any other value, including null, is ignored.
     */
    private fun onFloatEvent(type: Int?) {
        when (type) {
            1 -> {
                removeFloatViews()
            }
            2 -> {
                showFloatWindow()
            }
        }
    }

    /**
     * Each view is removed only while it is attached, so a detached panel or a second call is
     * harmless.
     */
    private fun removeFloatViews() {
        if (windowManager != null) {
            if (floatLayout?.parent != null) windowManager?.removeView(floatLayout)
            if (iconView?.parent != null) windowManager?.removeView(iconView)
        }
    }

    /**
     * Removes the overlay windows before unregistering from EventBus, so no handler runs against a
     * torn-down panel.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeFloatViews()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, as the adapter and RecyclerView require. Filter example: in
     * TYPE_NET every beacon event is dropped; in TYPE_BEACON_WITHOUT_TABTEST "OnTabTest" is
     * dropped; in both beacon modes any name containing "Dev", such as "OnDevPage", is dropped. A
     * kept event is shown, scrolled to, then reported as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showBeaconMsg(beaconMsgEvent: ReportBeaconMsgEvent) {
        if (!(logType == "TYPE_BEACON" || logType == "TYPE_BEACON_WITHOUT_TABTEST")) {
            return
        }

        if (logType == "TYPE_BEACON_WITHOUT_TABTEST") {
            if (beaconMsgEvent.eventName == "OnTabTest") {
                return
            }
        }

        if (beaconMsgEvent.eventName.contains("Dev")) {
            return
        }

        adapter?.addMessage(buildLogMsgInfo(beaconMsgEvent.eventName, beaconMsgEvent.params))
        // Scrolls to the last index, itemCount - 1; with no adapter the fallback gives 1 - 1 = 0.
        recyclerView?.scrollToPosition((adapter?.itemCount ?: 1) - 1)
        logPresenter.report(buildLogJson(beaconMsgEvent.eventName, beaconMsgEvent.params))
    }

    /**
     * Shown only in TYPE_NET mode; a null message becomes an empty entry and is also written to
     * logcat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNetMsg(netMsgEvent: NetMsgEvent) {
        if (!(logType == "TYPE_NET")) {
            return
        }
        adapter?.addMessage(LogMsgInfo(netMsgEvent.msg?:"", "TYPE_NET"))
        recyclerView?.scrollToPosition((adapter?.itemCount ?: 1) - 1)
        Log.d("FloatViewService", netMsgEvent.msg?:"")
    }

    /**
     * No mode check, so these entries appear in every mode. Each map entry becomes one "key=value"
     * line; a null map yields an empty entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPFMsg(midasMsgEvent: ReportMidasEvent) {
        val stringBuffer = StringBuffer()
        midasMsgEvent.map?.let {
            for ((key, value) in it) {
                stringBuffer.append("$key=$value\n")
            }
        }
        adapter?.addMessage(LogMsgInfo(stringBuffer.toString(), "TYPE_BEACON"))
        recyclerView?.scrollToPosition((adapter?.itemCount ?: 1) - 1)
        Log.d("FloatViewService", stringBuffer.toString())
    }

    /**
     * event_code and ts are put first and event params after, so a param named "ts" or
     * "event_code" overwrites them. A JSON failure is printed and whatever was built so far is
     * returned.
     */
    private fun buildLogJson(eventName: String, params: Map<String, String>?): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("event_code", eventName)
            jsonObject.put("ts", System.currentTimeMillis())
            val commonParams = JSONObject()
            val commonKeys = commonParams.keys()
            while (commonKeys.hasNext()) {
                val key = commonKeys.next().toString()
                jsonObject.put(key, commonParams.getString(key))
            }
            // 处理事件参数
            params?.entries?.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Builds the display text per event code and collects missing required fields into warn, each
     * followed by a full-width comma. Example: OnPage with page_id "home" and no refer gives warn
     * "refer，", so "缺少字段：refer，" is appended and the type becomes errorMsgType.
     */
    private fun buildLogMsgInfo(code: String, logParams: Map<String, String>?): LogMsgInfo {
        var log = ""
        var warn = ""
        when (code) {
            "OnPage" -> {
                log = "\n${code}，${logParams?.get("page_id")}\n          $logParams"
                // An absent or empty page_id both count as missing, since orEmpty turns null into
                // "".
                warn = if (TextUtils.isEmpty(logParams?.get("page_id").orEmpty())) "" + "page_id，" else ""
                if (TextUtils.isEmpty(logParams?.get("refer").orEmpty())) {
                    warn += "refer，"
                }
            }
            "OnClick", "OnView" -> {
                val dataType = logParams?.get("data_type")
                log =
                    "\n${code}，${dataType}，${logParams?.get("page_id")}，${logParams?.get("refer")}" +
                            "\n          $logParams"
                // Always true inside this branch, so these checks run for both OnClick and OnView.
                if (code == "OnClick" || code == "OnView") {
                    warn = if (TextUtils.isEmpty(logParams?.get("page_id").orEmpty())) "" + "page_id，" else ""
                    if (TextUtils.isEmpty(logParams?.get("refer").orEmpty())) {
                        warn += "refer，"
                    }
                    if (TextUtils.isEmpty(logParams?.get("mod_id").orEmpty())) {
                        warn += "mod_id，"
                    }
                    if (dataType == "content") {
                        // An absent or non-numeric item_seq counts as 0 and is flagged here; an
                        // absent one again below. A content event without item_seq gets
                        // "item_seq，item_seq，", and "0" gets "item_seq，item_seq不能为0，".
                        if ((logParams?.get("item_seq")?.toIntOrNull() ?: 0) <= 0) {
                            warn += "item_seq，"
                        }
                    }
                }
                // Content items also need item_type, item_id and from_id; item_seq is checked for
                // absence and for the exact text "0".
                if (dataType == "content") {
                    if (TextUtils.isEmpty(logParams?.get("item_type").orEmpty())) {
                        warn += "item_type，"
                    }
                    if (TextUtils.isEmpty(logParams?.get("item_id").orEmpty())) {
                        warn += "item_id，"
                    }
                    if (TextUtils.isEmpty(logParams?.get("item_seq").orEmpty())) {
                        warn += "item_seq，"
                    } else if (logParams?.get("item_seq") == "0") {
                        warn += "item_seq不能为0，"
                    }
                    if (TextUtils.isEmpty(logParams?.get("from_id").orEmpty())) {
                        warn += "from_id，"
                    }
                }
            }
            "OnPageMod" -> {
                log =
                    "\n${code}\n          $logParams"
                warn = if (TextUtils.isEmpty(logParams?.get("page_id").orEmpty())) "" + "page_id，" else ""
                // A mod_id of "default" is flagged the same as a missing one.
                if (TextUtils.isEmpty(logParams?.get("mod_id").orEmpty()) || logParams?.get("mod_id") == "default") {
                    warn += "mod_id(空/default)，"
                }
            }
            "OnPageClick" -> {
                log = "\n${code}\n          $logParams"
                warn = if (TextUtils.isEmpty(logParams?.get("page_id").orEmpty())) "" + "page_id，" else ""
                if (TextUtils.isEmpty(logParams?.get("button_id").orEmpty())) {
                    warn += "button_id，"
                }
            }
            else -> {
                // Other codes get no field checks; only a __warn__ value can mark them as errors.
                log = "\n${code}\n          $logParams"
            }
        }
        var logMsgType = normalMsgType
        // A __warn__ param supplied with the event is shown with a warning sign and marks the
        // entry as an error independently of the field checks.
        val params = logParams?.get("__warn__")
        if (warn != "") {
            log = "$log\n          缺少字段：$warn"
            logMsgType = errorMsgType
        }
        if (!params.isNullOrEmpty()) {
            log = "$log\n          ⚠️ $params"
            logMsgType = errorMsgType
        }
        return LogMsgInfo(log, logMsgType)
    }

    /**
     * Does nothing while the debug switch is off; windowManager then stays null, which makes
     * removeFloatViews a no-op.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showFloatWindow() {
        if (AppPreferences.isMtaDebugMsgSwitch()) {
            windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; older versions
            // use TYPE_SYSTEM_ALERT. Either needs the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                iconLayoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                iconLayoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            layoutParams?.format = PixelFormat.RGBA_8888
            iconLayoutParams?.format = PixelFormat.RGBA_8888
            //同屏点击事件可用
            layoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            iconLayoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or //不抢占事件
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  //不抢占焦点
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            layoutParams?.gravity = Gravity.TOP
            iconLayoutParams?.gravity = Gravity.TOP or Gravity.LEFT
            layoutParams?.x = 0
            layoutParams?.y = 0
            // With top-left gravity, x and y are pixels from the top-left corner; on a 1080x2340
            // screen the icon starts at (980, 2140).
            iconLayoutParams?.x = ScreenUtils.getScreenWidth() - 100
            iconLayoutParams?.y = ScreenUtils.getScreenHeight() - 200
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A 40dp square, so the drag handler and the screen-edge offsets act on a small fixed
            // target.
            iconLayoutParams?.width = ScreenUtils.dpToPx(40f)
            iconLayoutParams?.height = ScreenUtils.dpToPx(40f)
            //加载悬浮窗布局
            floatLayout =
                LayoutInflater.from(application).inflate(LayoutRes2.alert_window_menu, null) as RelativeLayout
            // The panel is added at once, so it is visible as soon as the windows are built; the
            // icon is added as a separate window to toggle it.
            windowManager?.addView(floatLayout, layoutParams)
            //创建一个imageView
            iconView = ImageView(application)
            iconView?.setImageResource(DrawableRes2.comic_logo)
            iconView?.alpha = 0.8f
            windowManager?.addView(iconView, iconLayoutParams)

            contentView = floatLayout?.findViewById(ViewIds.layout)
            cleanButton = floatLayout?.findViewById(ViewIds.clean)
            nowTypeView = floatLayout?.findViewById(ViewIds.now_type)
            changeTypeView = floatLayout?.findViewById(ViewIds.change_type)
            floatLayout?.findViewById<TextView>(ViewIds.desc)
            recyclerView = floatLayout?.findViewById(ViewIds.recycler)
            layoutManager = LinearLayoutManager(this)
            layoutManager?.orientation = RecyclerView.VERTICAL
            adapter = ItemAdapter(this)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            // The cast assumes the content view exists and sits in a RelativeLayout; its height is
            // set to 40% of the screen, 936px on a 2340px-high screen.
            val layoutParams1 = contentView?.layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = (ScreenUtils.getScreenHeight() * 0.4).toInt()
            contentView?.layoutParams = layoutParams1
            // Returns true for every event, so the icon consumes its own touches. Because UP
            // toggles the panel regardless of movement, a drag also shows or hides the panel when
            // the finger lifts.
            iconView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    rawX = event.rawX//获取触摸的位置
                    rawY = event.rawY
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            //获得手指接触的位置
                            lastTouchX = event.rawX
                            lastTouchY = event.rawY
                            downX = event.rawX
                            downY = event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            offsetX = rawX - lastTouchX  //手指滑动时产生的相对偏移量
                            offsetY = rawY - lastTouchY
                            //更新移动后的手指位置
                            lastTouchX = rawX
                            lastTouchY = rawY
                            //此处只能改变视图的相对位置,因此x仍然使用窗体的位置 + 相对偏移
                            iconLayoutParams?.x = iconLayoutParams?.x?.plus(offsetX.toInt())!!
                            iconLayoutParams?.y = iconLayoutParams?.y?.plus(offsetY.toInt())!!
                            //更新视图显示
                            windowManager?.updateViewLayout(iconView, iconLayoutParams)
                        }
                        // Whether the panel is currently attached decides the toggle: a detached
                        // panel is added with its saved parameters, an attached one removed.
                        MotionEvent.ACTION_UP -> {
                            //手指是离开屏幕
                            if (floatLayout?.parent == null) {
                                //增加View到Window中
                                windowManager?.addView(floatLayout, layoutParams)
                            } else {
                                //从Window中移除View
                                windowManager?.removeView(floatLayout)
                            }
                        }
                        else -> {
                        }
                    }
                    return true
                }
            })
            // Both buttons exist only after the layout is inflated, so their listeners are
            // attached here rather than in onCreate.
            cleanButton?.setOnClickListener {
                onCleanClick(it)
            }
            changeTypeView?.setOnClickListener {
                onChangeTypeClick(it)
            }
        }

    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The start command passes through both monitor hooks, and the value MethodMonitor returns,
     * derived from the default result, becomes the restart behaviour.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId)
        return MethodMonitor.afterServiceOnStartCommand(
            super.onStartCommand(intent, flags, startId), this, intent, flags, startId
        )
    }
}
