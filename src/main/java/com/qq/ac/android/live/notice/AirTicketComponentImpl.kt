/*
 * Shows a notice banner that enters past the right edge of the screen and scrolls left, frame by
 * frame, until it has fully left on the left side, then reports dismissal to a listener.
 * showNotice fills the icon, highlights bracketed text, decides whether an action button appears,
 * restarts the slide and sends a report message. A later onClick runs the notice's jump action or
 * the gift callback and sends another report. onCreate must run first, since it inflates the
 * layout from the ViewStub, finds the child views and fixes the slide speed.
 */
package com.qq.ac.android.live.notice

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.gson.JsonObject
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.ilive.uicomponent.UIBaseComponent
import java.util.regex.Pattern

class AirTicketComponentImpl : UIBaseComponent(), AirTicketComponent, View.OnClickListener {

    private var container: ViewGroup? = null
    private var iconView: ImageView? = null
    private var contentText: TextView? = null
    private var operateGroup: Group? = null
    private var operateText: TextView? = null
    private var operateFlagView: View? = null

    private var dismissCallback: (() -> Unit)? = null
    private var giftClickCallback: ((Int) -> Unit)? = null

    private var screenWidth = 0
    private var ticketBean: AirTicketBean? = null

    /**
     * Pixels moved per frame; onCreate multiplies it by 1.0, 2 or 2.5 by screen width, so 720 px
     * gives 1.6, 900 px gives 3.2 and 1080 px gives 4.0.
     */
    private var scale: Float = 1.6f

    override fun setSelectionListener(method: (giftId: Int) -> Unit) {
        this.giftClickCallback = method
    }

    /**
     * A single shared instance, so removeFrameCallback in showNotice and onDestroy can cancel a
     * frame that is already queued.
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            slideOut()
        }
    }

    // Moves the banner left by one step per frame until it has fully left the screen.
    private fun slideOut() {
        // Ends the chain once the banner is hidden, so no further frame is posted.
        if (container?.visibility != View.VISIBLE) return
        container?.translationX = container!!.translationX - scale
        // Finishes only when the leftward shift exceeds the banner width; starting at 1080 with
        // width 1000 and step 4.0, this takes about 520 frames.
        if (-(container?.translationX ?: 0f) > (container?.width ?: 0)) {
            container?.visibility = View.GONE
            dismissCallback?.invoke()
        } else {
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    override fun setCloseListener(method: () -> Unit) {
        this.dismissCallback = method
    }

    /**
     * Returns three strings: the gift name, or the anchor's nickname when the gift name is empty;
     * the user action; the notice id. Nulls become empty strings.
     */
    private fun buildReportArgs(bean: AirTicketBean): Array<String> {
        val list = mutableListOf<String>()
        list.add(if (TextUtils.isEmpty(bean.userInfo?.giftName)) bean.anchorInfo?.nickName ?: "" else bean.userInfo?.giftName ?: "")
        list.add(bean.userAction ?: "")
        list.add(bean.noticeInfo?.noticeId ?: "")
        return list.toTypedArray()
    }

    /**
     * Type 1 passes the notice's own jump action through unchanged; type 2 builds a gift action
     * carrying room id and gift id under params; any other type gives null.
     */
    private fun buildReportJson(bean: AirTicketBean): JsonObject? {
        if (bean.noticeInfo?.actionType == 1) {
            return bean.noticeInfo?.jumpAction
        } else if (bean.noticeInfo?.actionType == 2) {
            val obj = JsonObject()
            obj.addProperty("name", "ilive/gift")
            val subObj = JsonObject()
            subObj.addProperty("room_id", bean.noticeInfo?.roomId)
            subObj.addProperty("gift_id", bean.userInfo?.giftId)
            obj.add("params", subObj)
            return obj
        }
        return null
    }

    override fun showNotice(bean: AirTicketBean, roomId: Long) {
        this.ticketBean = bean
        container?.visibility = View.VISIBLE

        // Starting at the screen width places the banner just past the right edge before slideOut
        // moves it in.
        container?.translationX = ScreenUtils.getScreenWidth().toFloat()

        imageLoader?.displayImage(bean.noticeInfo?.imageUrl, iconView)
        val spanStr = SpannableStringBuilder(bean.noticeInfo?.noticeText)
        // Highlights the text enclosed in 「」 brackets.
        val pattern = Pattern.compile("「[^「」]+?」")
        val matcher = pattern.matcher(spanStr)
        while (matcher.find()) {
            // Trimming one character at each end leaves the brackets themselves uncoloured; in
            // A「XY」B the match spans 1..5 and the coloured span covers 2..4.
            val start = matcher.start() + 1
            val end = matcher.end() - 1
            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#FFEC0E")),
                if (start > spanStr.length) {
                    spanStr.length
                } else {
                    start
                },
                if (end > spanStr.length) {
                    spanStr.length
                } else {
                    end
                }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentText?.text = spanStr
        // For type 1 the button appears only when there is a jump action and the notice does not
        // point at the room being watched; type 2 always shows it.
        if (bean.noticeInfo?.actionType == 1 && bean.noticeInfo?.jumpAction != null && !(bean.noticeInfo?.roomId != null && bean.noticeInfo?.roomId == roomId)) {
            operateGroup?.visibility = View.VISIBLE
            operateText?.text = bean.noticeInfo?.buttonText ?: "去围观"
        } else if (bean.noticeInfo?.actionType == 2) {
            operateGroup?.visibility = View.VISIBLE
            operateText?.text = bean.noticeInfo?.buttonText ?: "试试手气"
        } else {
            operateGroup?.visibility = View.GONE
        }

        operateText?.setOnClickListener(this)
        operateFlagView?.setOnClickListener(this)

        // Cancelling the queued frame first keeps a second notice from starting another callback
        // chain, which would move the banner twice per frame.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        slideOut()

        // The report key depends on whether the notice's room equals the current room.
        if (bean.noticeInfo?.roomId != null && bean.noticeInfo?.roomId == roomId) {
            LiveManager.sendModuleMessage("airplane_cur", buildReportJson(bean), *buildReportArgs(bean))
        } else {
            LiveManager.sendModuleMessage("airplane", buildReportJson(bean), *buildReportArgs(bean))
        }
    }

    /**
     * Both the button text and the flag icon route here; ticketBean is the notice last passed to
     * showNotice.
     */
    override fun onClick(v: View?) {
        if (ticketBean?.noticeInfo?.actionType == 1 && container?.context != null && ticketBean?.noticeInfo?.jumpAction != null) {
            LiveManager.handleAction(container!!.context, ticketBean!!.noticeInfo!!.jumpAction!!)
            LiveManager.sendModuleData("airplane", buildReportJson(ticketBean!!), *buildReportArgs(ticketBean!!))
        } else if (ticketBean?.noticeInfo?.actionType == 2) {
            // A missing gift id is passed as 0.
            giftClickCallback?.invoke(ticketBean?.userInfo?.giftId ?: 0)
            LiveManager.sendModuleData("airplane_cur", buildReportJson(ticketBean!!), *buildReportArgs(ticketBean!!))
        }
    }

    override fun onCreate(rootView: View?) {
        super.onCreate(rootView)
        // rootView must be a ViewStub, or the cast throws; inflate replaces the stub with the
        // banner layout.
        container = (rootView as ViewStub).run {
            layoutResource = R.layout.layout_air_ticket
            inflate() as ViewGroup
        }
        iconView = container?.findViewById(R.id.icon_img)
        contentText = container?.findViewById(R.id.content_tv)
        operateGroup = container?.findViewById(R.id.operate_group)
        operateText = container?.findViewById(R.id.operate_text)
        operateFlagView = container?.findViewById(R.id.icon_operate_flag)

        screenWidth = ScreenUtils.getScreenWidth()
        val scaleUp = when {
            screenWidth < 800 -> 1.0f
            screenWidth < 1000 -> 2f
            else -> 2.5f
        }
        scale *= scaleUp
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the slide so that no frame runs after the component is destroyed.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }
}
