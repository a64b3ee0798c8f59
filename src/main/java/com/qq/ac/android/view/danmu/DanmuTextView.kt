/*
 * Shows one moving danmu item, built from an inflated layout with text, a background image, an
 * avatar, a right icon and a Lottie view. It starts invisible at the right edge of the screen.
 * setDanmuMsg stores the entry and lane, then posts applyStyle (speed, scale, per-type
 * decorations, start position) and fills the text. A caller drives motion by calling moveStep,
 * which moves the view left by speed and reports to outListener when it is leaving or finished.
 * hide and recycle reset state for reuse, and clicks pass the entry, its screen y and a refresh
 * callback to the click listener.
 */
package com.qq.ac.android.view.danmu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import app.danmu.DanmuManager
import app.image.ImageLoader2 as ImageLoader
import app.resource6.DrawableIds
import app.resource6.LayoutRes2
import app.resource6.ViewIds
import java.util.Random

@SuppressLint("ViewConstructor")

class DanmuTextView constructor(context: Context, manager: DanmuManager?) : DanmuTextLayout(context, null, 0) {
    private var info: DanmuInfo? = null // 弹幕数据
    /**
     * Also read by setSpeed: odd lanes move faster.
     */
    private var position: Int = 0  // 车道
    private var outListener: DanmuOutListener? = null
    private var viewListener: DanmuView.DanmuClickListener? = null
    private var danmuText: DanmuText? = null
    private var lottieView: LottieAnimationView? = null
    private var bgImage: ImageView? = null
    private var headImage: RoundImageView? = null
    private var headParams: MarginLayoutParams? = null
    private var rightIcon: ImageView? = null
    private var screenWidth: Float = 0f
    private var scale: Float = 1f   // 大小
    private var speed: Float = 1f   // 速度
    /**
     * True until onDanmuLeaving has been sent for this pass. Only hide sets it back to true.
     */
    private var pendingOutNotify: Boolean = true  //  是否在等待车道释放通知
    private var manager: DanmuManager? = manager

    interface DanmuOutListener {
        fun onDanmuFinished(view: DanmuTextView, info: DanmuInfo, position: Int)

        fun onDanmuLeaving(view: DanmuTextView, position: Int)
    }

    interface DataRefreshListener {
        fun onDataRefresh()
    }

    fun getDanmuInfo(): DanmuInfo? {
        return info
    }

    /**
     * 获取DanmuTextView完全消失在屏幕所需要的移动的距离(靠近屏幕最左侧)
     */
    fun getEndPosition(): Float {
        // Equals -(width × scale). For example, width 200 and scale 1.5 give -300.
        return -(width + width * (scale - 1))
    }

    /**
     * 获取DanmuTextView正好出现在屏幕最右侧所需要的移动的距离
     */
    fun getStartPosition(): Float {
        // For example, a 1080 screen width at scale 1.2 gives 1296.
        return screenWidth * scale
    }

    /**
     * Runs setData again on the text with the current info, so changes made to the same DanmuInfo
     * object are redrawn.
     */
    private val refreshCallback = object : DataRefreshListener {
        override fun onDataRefresh() {
            danmuText?.setData(info)
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_danmu_text, this)
        danmuText = findViewById(ViewIds.danmu_text)
        lottieView = findViewById(ViewIds.danmu_animation)
        bgImage = findViewById(ViewIds.danmu_bg)
        headImage = findViewById(ViewIds.head_pic)
        rightIcon = findViewById(ViewIds.right_icon)
        // The same params object is changed later by updateHeadLayout and applyStyle.
        headParams = headImage?.layoutParams as MarginLayoutParams

        screenWidth = ScreenUtils.getScreenWidth().toFloat()
        translationX = screenWidth
        visibility = View.INVISIBLE

        danmuText?.setTextSize(DanmuManager.DanmuStyleConfig().baseTextSize)
        setOnClickListener {
            onItemClick(this, it)
        }

    }

    /**
     * 根据是否显示头像调整头像边距和文字内边距
     */
    private fun updateHeadLayout() {
        // With an avatar, the avatar gets a 12dp left margin and the text has no left padding.
        // Without one, the text itself is padded 12dp on the left.
        if (info?.showHeadPic() == true) {
            headParams?.leftMargin = ScreenUtils.dpToPx(12.0f)
            danmuText?.setPadding(0, ScreenUtils.dpToPx(5.0f), 0, ScreenUtils.dpToPx(5.0f))
        } else {
            danmuText?.setPadding(
                ScreenUtils.dpToPx(12.0f), ScreenUtils.dpToPx(5.0f),
                0, ScreenUtils.dpToPx(5.0f)
            )
        }
    }

    /**
     * setSpeed reads position, so it must run after setDanmuMsg has set the lane. The post in
     * setDanmuMsg keeps this order.
     */
    private fun applyStyle() {
        // 速度
        setSpeed(
            manager?.speed ?:
            DanmuManager.DanmuStyleConfig().speedMidFast
        )
        // 大小
        val size = manager?.size ?: DanmuManager.DanmuStyleConfig().scaleStandard
        setSize(size)
        // 随机数结果未被使用
        Random().nextFloat()

        // 重置各视图状态
        bgImage?.clearAnimation()
        // Every decoration is hidden first because views are reused. Each branch below turns on
        // only what it needs.
        lottieView?.visibility = View.GONE
        bgImage?.visibility = View.GONE
        headImage?.visibility = View.GONE
        rightIcon?.visibility = View.GONE
        headParams?.leftMargin = 0

        // The first matching branch wins. For example, an entry where both isMine and isHot are
        // true gets the mine styling.
        when {
            info?.isMine() == true -> {
                // 自己的弹幕
                // 特殊处理-头像
                updateHeadLayout()
                // 特殊处理-背景图
                bgImage?.visibility = View.VISIBLE
                bgImage?.setImageResource(DrawableIds.danmu_mine_drawable)
            }
            // A lead entry that is neither a normal lead nor a hot lead keeps every decoration
            // hidden, and the text keeps its last padding.
            info?.isLead == true      -> {
                // 上麦弹幕
                if (info!!.isNormalLead()) {
                    // 通常的上麦
                    danmuText?.setPadding(
                        ScreenUtils.dpToPx(30.0f), ScreenUtils.dpToPx(7.0f),
                        0, ScreenUtils.dpToPx(7.0f)
                    )
                    bgImage?.visibility = View.VISIBLE
                    bgImage?.setImageResource(DrawableIds.danmu_lead_normal_bg)
                } else if (info!!.isHotLead()) {
                    // 热门上麦
                    danmuText?.setPadding(
                        ScreenUtils.dpToPx(34.0f), ScreenUtils.dpToPx(11.0f),
                        0, ScreenUtils.dpToPx(8.0f)
                    )
                    lottieView?.visibility = View.VISIBLE
                    lottieView!!.setAnimation("lottie/danmu/first_danmu.json")
                    lottieView!!.loop(true)
                    lottieView!!.playAnimation()
                }
            }
            info?.isNormal() == true  -> {
                // 普通弹幕
                danmuText?.setPadding(
                    0, ScreenUtils.dpToPx(5.0f),
                    0, ScreenUtils.dpToPx(5.0f)
                )
                bgImage?.visibility = View.VISIBLE
                // Resource 0 clears the image but leaves the view visible.
                bgImage?.setImageResource(0)
            }
            info?.isHot() == true -> {
                // 热门弹幕
                // 头像
                updateHeadLayout()
                // 右侧火焰图标
                rightIcon?.visibility = View.VISIBLE
                rightIcon?.setImageResource(DrawableIds.menu_danmu_fire)
                // 背景图
                bgImage?.visibility = View.VISIBLE
                bgImage?.setImageResource(DrawableIds.danmu_hot_drawable)
            }
            info?.isAuthor() == true  -> {
                // 作者弹幕，背景图
                danmuText?.setPadding(
                    ScreenUtils.dpToPx(53.0f), ScreenUtils.dpToPx(9.0f),
                    0, ScreenUtils.dpToPx(3.0f)
                )
                bgImage?.visibility = View.VISIBLE
                bgImage?.setImageResource(DrawableIds.danmu_author_bg)
            }
            info?.isOfficial() == true -> {
                // 官方弹幕，背景图
                danmuText?.setPadding(
                    ScreenUtils.dpToPx(45.0f), ScreenUtils.dpToPx(9.0f),
                    0, ScreenUtils.dpToPx(5.0f)
                )
                bgImage?.visibility = View.VISIBLE
                bgImage?.setImageResource(DrawableIds.danmu_officia_bg)
            }
            else                      -> {
                // 通用
                danmuText?.setPadding(
                    0, ScreenUtils.dpToPx(5.0f),
                    0, ScreenUtils.dpToPx(5.0f)
                )
                bgImage?.visibility = View.VISIBLE
                bgImage?.setImageResource(0)
            }
        }
        // Placed after setSize because the start position depends on scale.
        translationX = getStartPosition()
        visibility = View.VISIBLE
    }

    /**
     * Example: screen width 1080, view width 300, and 50dp equal to 150px. onDanmuLeaving fires
     * once when translationX drops below 630. onDanmuFinished fires on every step after
     * translationX falls below -300 × scale.
     */
    fun moveStep() {
        visibility = View.VISIBLE
        translationX -= speed
        if (translationX < getEndPosition()) {
            // With no info, the method returns without notifying.
            outListener?.onDanmuFinished(this, info ?: return, position)
        } else if (translationX + width < screenWidth - ScreenUtils.dpToPx(50.0f)) {
            if (pendingOutNotify) {
                pendingOutNotify = false
                // 视图右侧已进入屏幕 50dp 以内，只通知一次
                outListener?.onDanmuLeaving(this, position)
            }
        }
    }

    fun showAtStart() {
        visibility = View.VISIBLE
        translationX = getStartPosition()
    }

    /**
     * The screen width is read again, so a changed width is used for the next pass. hide re-arms
     * the leaving notification.
     */
    fun recycle() {
        headImage?.visibility = View.GONE
        rightIcon?.visibility = View.GONE
        screenWidth = ScreenUtils.getScreenWidth().toFloat()
        translationX = screenWidth
        lottieView?.visibility = View.GONE
        bgImage?.clearAnimation()
        bgImage?.setImageDrawable(null)
        hide()
        danmuText?.text = ""
        danmuText?.setTextSize(DanmuManager.DanmuStyleConfig().baseTextSize)
    }

    fun hide() {
        pendingOutNotify = true
        visibility = View.INVISIBLE
    }

    /**
     * The styling is posted to the view's message queue, so it runs later on the UI thread and not
     * inside this call.
     */
    fun setDanmuMsg(info: DanmuInfo?, position: Int) {
        this.info = info
        this.position = position
        post {
            applyStyle()
            danmuText?.setData(this.info)
            if (info?.showHeadPic() == true) {
                headImage?.visibility = View.VISIBLE
                // 加载头像
                ImageLoader.getInstance().load(context, info.roleAvatarUrl, headImage)
            } else {
                headImage?.visibility = View.GONE
            }
        }
    }

    fun setListener(mDanmuOutListener: DanmuOutListener, mDanmuClickListener: DanmuView.DanmuClickListener?) {
        this.outListener = mDanmuOutListener
        viewListener = mDanmuClickListener
    }


    /**
     * 设置弹幕大小
     */
    fun setSize(size: Float) {
        scale = size
        scaleX = scale
        scaleY = scale
    }


    /**
     * 设置弹幕速度
     * @param baseSpeed 弹幕基础速度
     */
    fun setSpeed(baseSpeed: Float) {
        // 根据屏幕宽度做匹配设置
        val ratio = when {
            // Example: widths 720, 900 and 1080 give ratios 1.0, 2.0 and 2.5. With base speed 1 on
            // odd lane 3 at width 1080, the speed is 1 × 2.5 × 1.1 = 2.75.
            screenWidth < 800  -> 1.0f
            screenWidth < 1000 -> 2.0f
            else               -> 2.5f
        }

        speed = baseSpeed * ratio * (if (position % 2 != 0) 1.1f else 1.0f)
    }

    private fun onItemClick(textView: DanmuTextView, clicked: View) {
        // Clicks on lead entries are ignored.
        if (textView.getDanmuInfo()?.isLead == true) {
            return
        }
        // 记录被点击控件在屏幕上的y坐标
        val location = IntArray(2)
        clicked.getLocationOnScreen(location)

        // location[1] is the top edge of the clicked view in screen pixels.
        viewListener?.onDanmuClicked(
            textView.getDanmuInfo(),
            location[1],
            textView.refreshCallback
        )
    }
}
