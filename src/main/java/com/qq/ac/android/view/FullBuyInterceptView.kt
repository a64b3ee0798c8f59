/*
 * Shows a full-screen purchase prompt for paid reading, filled from a FullBuyInterceptData.
 * setData picks one of two layouts by rp_state and inflates it into this view only when that
 * layout is not already showing. It then calls setUI, which binds the texts and click handlers.
 * The two buttons pass the current data to a BuyListener. Each click, like a tap on the event
 * image, is sent to PageLoadTracker together with the trace id stored by setTraceId. No layout
 * exists until the first setData call.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.FullBuyInterceptData
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.themeview.ThemeButton2

class FullBuyInterceptView : RelativeLayout {
    var title: TextView? = null
    var price: TextView? = null
    var reduce: TextView? = null
    var original_price: TextView? = null
    var saving: TextView? = null
    var buy: ThemeButton2? = null
    var buy_current: View? = null
    var dq_count: TextView? = null
    var yd_count: TextView? = null
    private var frame: View? = null
    var event_img: ImageView? = null
    var bg_img: ImageView? = null
    private var listener: BuyListener? = null
    var special_root: View? = null
    var normal_root: View? = null
    private var traceId: String? = null

    /**
     * The minimum height is set to the full screen height, so the view covers at least one screen
     * even before any content is inflated.
     */
    constructor(context: Context?) : super(context) {
        minimumHeight = ScreenUtil.getScreenHeight()
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        minimumHeight = ScreenUtil.getScreenHeight()
    }

    fun setOnClickListener(listener: BuyListener) {
        this.listener = listener
    }

    /**
     * The current layout is tracked by which root is non-null. With rp_state "2", then "1", then
     * "1" again: the first call inflates the special layout; the second clears it, inflates the
     * normal one and nulls special_root; the third only rebinds. Null data takes the normal
     * branch.
     */
    fun setData(data: FullBuyInterceptData?) {
        if (data?.rp_state == "2") {
            if (special_root == null) {
                // Clears the previous layout so that the two layouts never sit in this view
                // together.
                removeAllViews()
                inflateSpecialLayout()
            }
            normal_root = null
        }else{
            if (normal_root == null) {
                removeAllViews()
                inflateNormalLayout()
            }
            special_root = null
        }
        setUI(data)
    }

    fun setTraceId(traceId: String?) {
        this.traceId = traceId

    }

    /**
     * Runs on every setData call, so the click handlers are replaced each time and act on the
     * latest data.
     */
    private fun setUI(b: FullBuyInterceptData?) {
        title?.text = b?.total_read_tips
        price?.text = b?.pay_price + "点券"
        reduce?.text = b?.deduction_tips
        original_price?.text = b?.original_price_tips
        saving?.text = b?.saving_tips
        dq_count?.text = "我的：点券 ${b?.dq_count} (1元=100点券)"
        yd_count?.text = "阅点 ${b?.yd_count}"
        // The event image is loaded and made clickable only when the first child of pay_event has
        // a non-empty picture.
        if (!TextUtils.isEmpty(b?.pay_event?.children?.getOrNull(0)?.view?.pic)) {
            ImageLoader.getInstance().loadImage(context, b?.pay_event?.children?.get(0)?.view?.pic, event_img)
            event_img?.setOnClickListener {
                DynamicView.getJumpAction(b?.pay_event?.children?.get(0)?.action).also {
                    (context as? Activity)?.let { a -> it.startToJump(a, it) }
                }
                // The whole first child is serialized to JSON and used as the report's action
                // parameters.
                report(Gson().toJson(b?.pay_event?.children?.get(0)))
            }
        }
        buy?.setOnClickListener {
            listener?.onBuyAll(b)
            report("{action:{name:\"buy/all\"}}")
        }
        buy_current?.setOnClickListener {
            listener?.onBuySingle(b)
            report("{action:{name:\"buy/single\"}}")
        }
    }

    /**
     * Looks up views across the whole inflated layout. An id that is absent from the current
     * layout leaves its field null, and the ?. calls elsewhere then skip it.
     */
    private fun initViews() {
        frame = findViewById(R.id.frame)
        title = findViewById(R.id.title)
        price = findViewById(R.id.price)
        reduce = findViewById(R.id.reduce)
        original_price = findViewById(R.id.original_price)
        original_price?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        saving = findViewById(R.id.saving)
        buy = findViewById(R.id.buy_btn)
        buy_current = findViewById(R.id.buy_current)
        dq_count = findViewById(R.id.dq_count)
        yd_count = findViewById(R.id.yd_count)
        event_img = findViewById(R.id.event_img)
        bg_img = findViewById(R.id.bg_img)
        val layoutParams = bg_img?.layoutParams
        layoutParams?.apply {
            // Example: a 1080 px wide screen at density 3 gives a width of 1080 - 150 = 930 px and
            // a height of 930 / 2.07 ≈ 449 px, which keeps a fixed aspect ratio.
            width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(50f)
            height = (width / 2.07).toInt()
        }
        bg_img?.layoutParams = layoutParams
        // Frame starts a quarter of the screen height from the top
        val params = frame?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.apply {
            topMargin = (ScreenUtil.getScreenHeight() * 0.25).toInt()
        }
        frame?.layoutParams = params

    }
    private fun inflateSpecialLayout() {
        // Inflating with this view as root attaches the layout and returns this view itself, so
        // special_root becomes non-null and marks the current layout.
        special_root = LayoutInflater.from(context).inflate(R.layout.fullbuy_intercept_view_special, this)
        initViews()
    }
    private fun inflateNormalLayout() {
        normal_root = LayoutInflater.from(context).inflate(R.layout.fullbuy_intercept_view, this)
        initViews()
    }
    /**
     * Receives purchase taps: onBuyAll comes from the buy button and onBuySingle from buy_current.
     * Both get the data passed to the most recent setData.
     */
    interface BuyListener {
        fun onBuyAll(data: FullBuyInterceptData?)
        fun onBuySingle(data: FullBuyInterceptData?)
    }

    /**
     * Sends a ReadingInterceptionPage event with the given action JSON and the trace id; the id is
     * null until setTraceId is called.
     */
    private fun report(actionParams: String) {
        PageLoadTracker.report(
                "ReadingInterceptionPage",
                0,
                null,
                0, "",
                0,
                actionParams,
                traceId,
                null
        )
    }
}
