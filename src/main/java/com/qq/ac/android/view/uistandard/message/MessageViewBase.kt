package com.qq.ac.android.view.uistandard.message

import app.image.ImageLoader2 as ImageLoader

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat

import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeRedPoint
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize

class MessageViewBase(context: Context) : MessageCommonView(context) {
    private var icon: ImageView? = null
    private var title: TextView? = null
    private var redPoint: ThemeRedPoint? = null
    private var arrow: ImageView? = null
    private var time: TextView? = null
    private var content: TextView? = null
    private lateinit var msgPic: RoundImageView
    private var gestureDetector: GestureDetectorCompat? = null

    private var viewType: Int? = MessageType.MESSAGE_TYPE_NONE.ordinal

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.message_type_one, this)
        icon = findViewById(R.id.msg_icon)
        title = findViewById(R.id.msg_title)
        redPoint = findViewById(R.id.msg_red)
        arrow = findViewById(R.id.msg_arrow)
        time = findViewById(R.id.msg_time)
        content = findViewById(R.id.msg_content)
        msgPic = findViewById(R.id.iv_pic)
        msgLine = findViewById(R.id.bottom_line)
        msgPic.setType(1)
        msgPic.setBorderRadiusInDP(4)
        adjustPicHeight()
    }

    // 图片高度为宽度的三分之一
    private fun adjustPicHeight() {
        // Width is known only after layout, so the height is set from a one-shot global layout
        // listener.
        msgPic.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before the width check, so if the width is still 0 the height is never
                // adjusted later.
                msgPic.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (msgPic.width <= 0) {
                    return
                }
                // For example, a width of 900 px gives a height of 300 px.
                val picHeight = msgPic.width * (1f / 3)
                val layoutParams = msgPic.layoutParams
                layoutParams.height = picHeight.toInt()
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                msgPic.layoutParams = layoutParams
            }
        })
    }

    /**
     * For the detail action the badge is cleared only when logged in, so a logged-out tap keeps
     * it. Any other action always clears it. Clearing the tag stops the next bind from restoring
     * the count.
     */
    private fun handleAction(data: DynamicViewData?, action: ViewAction?) {
        if (action?.name == "user/message/detail") {
            if (LoginManager.isLoggedIn()) {
                data?.view?.tag = null
                redSize = null
            }
        } else {
            data?.view?.tag = null
            redSize = null
        }
    }

    private fun updateRedPoint(redSize_: String?) {
        val layoutParams = redPoint?.layoutParams as RelativeLayout.LayoutParams

        // Null, empty and "0" all hide the badge.
        if (redSize_ != null && redSize_ != "0" && redSize_ != "") {
            // Type 1 shows the count. One character fits a 15 dp circle, and longer text wraps its
            // content. Other types show a 10 dp dot with no text.
            if (viewType == MessageType.MESSAGE_TYPE_1.ordinal) {
                if (redSize_.length == 1) {
                    layoutParams.width = ScreenUtils.dpToPxWithContext(context, 15F)
                    layoutParams.height = ScreenUtils.dpToPxWithContext(context, 15F)
                } else {
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                }
                redPoint?.text = redSize_
                redPoint?.visibility = View.VISIBLE
                updateRedPointMargin(redSize_, layoutParams)
            } else {
                layoutParams.width = ScreenUtils.dpToPxWithContext(context, 10F)
                layoutParams.height = ScreenUtils.dpToPxWithContext(context, 10F)
                redPoint?.visibility = View.VISIBLE
                // The dot shows no text, so the width of "0" is used to centre it.
                updateRedPointMargin("0", layoutParams)
            }
            redPoint?.setLayoutParams(layoutParams)
        } else {
            redPoint?.visibility = View.GONE
        }
    }

    fun refreshRedPoint() {
        updateRedPoint(redSize)
    }

    /**
     * Centres the badge on 50 dp from the left. For example, text 20 px wide gives 50 dp minus 10
     * px. Falls back to a width of 15 dp when no paint is available.
     */
    private fun updateRedPointMargin(redSize: String?, layoutParams: RelativeLayout.LayoutParams?) {
        val x = if (redPoint != null && redPoint?.paint != null) {
            redPoint?.paint?.measureText(redSize)?.toInt() ?: ScreenUtils.dpToPx(15F)
        } else {
            ScreenUtils.dpToPx(15F)
        }
        val marginLeft = ScreenUtils.dpToPx(50F) - x / 2
        layoutParams?.leftMargin = marginLeft
    }

    private fun setArrowView(data: DynamicViewData?) {
        // Only "default" hides the arrow. Other actions keep the visibility chosen by setViewType.
        if (data?.action?.name == "default") {
            arrow?.visibility = View.GONE
        }
    }

    override fun bindData(model: Any?, index: Int?) {
        updateView(model as DynamicViewData?, index)
    }

    fun updateView(data: DynamicViewData?, index: Int?) {
        ImageLoader.getInstance().load(context, data?.view?.icon, icon)
        title?.text = data?.view?.title
        val fullContent = EmotionUtil.buildEmotionText(context, ContentSize.COMMENT, data?.view?.description)

        content?.text = fullContent
        time?.text = data?.view?.tip
        if (StringFormatUtils.isBlank(data?.view?.pic)) {
            msgPic.visibility = View.GONE
        } else {
            msgPic.visibility = View.VISIBLE
            ImageLoader.getInstance().load(context, data?.view?.pic, msgPic)
        }
        // The tag carries the badge count and must be stored before updateRedPoint reads it.
        redSize = data?.view?.tag
        updateRedPoint(redSize)
        setArrowView(data)
        if (data != null) {
            // A new listener on every bind captures this data and index, so a recycled view acts
            // on its latest item.
            setOnClickListener(object : MessageCommonView.PresenterClickListener(mPresenter, ViewBindData(data,
                    index)
            ) {
                override fun onClick(v: View?) {
                    super.onClick(v)
                    val action: ViewAction? = tag?.data?.action
                    handleAction(data, action)
                }
            })
            // Created once per view and reused. Only the double-tap listener is replaced on each
            // bind.
            if (gestureDetector == null) {
                gestureDetector = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())
            }

            gestureDetector?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                // Runs the same action handling and presenter click as a tap on the whole view,
                // with content as the source.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    handleAction(data, ViewBindData(data, index).data?.action)
                    MessageCommonView.PresenterClickListener(mPresenter, ViewBindData(data, index)).onClick(content)
                    return false
                }
            })
            // Returning false lets the TextView still handle the touch, such as text selection,
            // while the detector watches for taps.
            content?.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event)
                false
            }
        }
    }

    /**
     * updateRedPoint reads viewType, so a type set after updateView applies on the next
     * refreshRedPoint or bind. Type 3 leaves maxLines unchanged. A null or unknown type changes
     * nothing.
     */
    fun setViewType(type: Int?) {
        this.viewType = type
        if (type != null && type == MessageType.MESSAGE_TYPE_1.ordinal) {
            arrow?.visibility = View.GONE
            content?.maxLines = 1
            msgPic.visibility = View.GONE
            redPoint?.visibility = View.VISIBLE
            content?.setTextIsSelectable(false)
        } else if (type != null && type == MessageType.MESSAGE_TYPE_2.ordinal) {
            arrow?.visibility = View.VISIBLE
            content?.maxLines = 4
            msgPic.visibility = View.VISIBLE
            redPoint?.visibility = View.VISIBLE
            content?.setTextIsSelectable(true)
        } else if (type != null && type == MessageType.MESSAGE_TYPE_3.ordinal) {
            arrow?.visibility = View.VISIBLE
            msgPic.visibility = View.GONE
            redPoint?.visibility = View.GONE
            content?.setTextIsSelectable(true)
        } else if (type != null && type == MessageType.MESSAGE_TYPE_4.ordinal) {
            arrow?.visibility = View.VISIBLE
            content?.maxLines = 2
            msgPic.visibility = View.GONE
            redPoint?.visibility = View.VISIBLE
            content?.setTextIsSelectable(true)
        }

    }
}
