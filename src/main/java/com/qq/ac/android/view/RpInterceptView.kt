/*
 * Shows a paid-reading prompt with an open-card button and a login link, filled from an
 * RpPayInterceptData. The layout is inflated in the constructor, so setData can bind texts right
 * away. setData also stores the data so that onClick can pass its rp_card_url on. Taps on buy_rp
 * and login go through onClick to the ActionListener and are reported with the stored trace id.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.RpPayInterceptData
import com.qq.ac.android.library.util.MtaUtils as PageLoadTracker
import com.qq.ac.android.library.util.ScreenUtil

//RP阅读拦截
class RpInterceptView : RelativeLayout, View.OnClickListener {

    private var listener: ActionListener? = null
    private var data: RpPayInterceptData? = null
    private var traceId: String? = null
    var title: TextView? = null
    var title_container: View? = null
    var buy_rp: View? = null
    var login_container: View? = null
    var login: TextView? = null
    var arrow_right: View? = null
    var first_look: TextView? = null

    constructor(context: Context?) : super(context) {
        initViews()
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * One handler serves both buttons and tells them apart by view id; any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buy_rp -> {
                // Uses the data from the last setData call, so the url is null if no data has been
                // set yet.
                listener?.onOpenCard(data?.rp_card_url)
                report("{action:{name:\"rp/open\"}}")
            }
            R.id.login -> {
                listener?.onLogin()
                report("{action:{name:\"rp/login\"}}")
            }
        }
    }

    fun setOnClickListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setTraceId(traceId: String?) {
        this.traceId = traceId
    }

    fun setData(data: RpPayInterceptData?) {
        this.data = data
        title?.text = data?.chapter_title
        first_look?.text = data?.rp_tips
        // With login_state "2" the login text is plain: its click handler is removed and the arrow
        // is hidden, so the row cannot trigger onLogin.
        if (data?.login_state == "2") {
            login?.text = "春节连更，全员每日追更"
            login?.setOnClickListener(null)
            arrow_right?.visibility = View.GONE
        } else {
            login?.text = "已开卡用户登录立即看"
            // Assigning flags replaces all paint flags, which is why anti-aliasing is switched
            // back on in the next line.
            login?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            login?.paint?.isAntiAlias = true
            login?.setOnClickListener(this)
            arrow_right?.visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        // Attaches the layout to this view, so the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.rp_intercept_view, this)
        title = findViewById(R.id.title)
        first_look = findViewById(R.id.first_look)
        title_container = findViewById(R.id.title_container)
        arrow_right = findViewById(R.id.arrow_right)
        buy_rp = findViewById(R.id.buy_rp)
        login_container = findViewById(R.id.login_container)
        login = findViewById(R.id.login)
        // Only buy_rp is wired here; the login link gets its handler in setData, depending on
        // login_state.
        buy_rp?.setOnClickListener(this)
        // Title block starts at 30% of the screen height
        val params = title_container?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.apply {
            topMargin = (ScreenUtil.getScreenHeight() * 0.3).toInt()
        }
        title_container?.layoutParams = params

    }

    interface ActionListener {
        fun onLogin()
        fun onOpenCard(url: String?)
    }

    /**
     * Reports a ReadingInterceptionPage event with the action JSON and the current trace id.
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
