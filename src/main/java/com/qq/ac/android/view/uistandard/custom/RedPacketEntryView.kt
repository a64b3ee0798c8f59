/*
 * Floating red-packet entry that starts hidden. A caller shows it, and it fades in while sliding
 * from the right; it slides out when hidden or closed. Data from setData decides whether showing
 * is allowed, and a dismissal date saved in SharedPreferences blocks showing for the rest of that
 * local day. The shared animating flag makes show and hide ignore each other while either
 * animation runs, so two animators never overlap. Clicks send logged-out users to login; for
 * logged-in users they open the bean's action and notify the optional listener.
 */
package com.qq.ac.android.view.uistandard.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.request.RedPacketEntryBean
import com.qq.ac.android.library.manager.login.LoginManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.dialog2.JumpHelper
import app.log.LogsManager

/**
 * 红包入口悬浮组件
 *
 * 可点击跳转领取红包。
 * 支持：显示/隐藏动画、今日关闭记录
 */
class RedPacketEntryView : FrameLayout {

    private var closeButton: ImageView? = null
    private var data: RedPacketEntryBean? = null
    /**
     * True from the start of a show or hide animation until its onAnimationEnd; both animation
     * methods return early while it is set.
     */
    private var animating = false
    /**
     * Called with the current data on every click by a logged-in user, after any action jump, even
     * when the data or its action is null.
     */
    var onRedPacketClickListener: ((RedPacketEntryBean?) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.view_red_packet_entry, this, true)
        findViewById<ImageView>(ViewIds.iv_red_packet_icon)
        closeButton = findViewById(ViewIds.iv_close)

        // 默认隐藏
        visibility = GONE

        // Logged-out users are sent to login, and neither the jump nor the listener runs.
        setOnClickListener {
            if (!LoginManager.instance.isLoggedIn()) {
                JumpHelper.openLogin(context)
            } else {
                // 使用接口返回的 action 跳转
                val action = data?.action
                // The jump needs an Activity, so a non-Activity context skips it silently but the
                // listener is still notified.
                if (action != null && context is Activity) {
                    LogsManager.debug(TAG, "onRedPacketClick: jump with action=${action.name}")
                    PubJumpType.startToJump(context as Activity, action, null)
                }
                onRedPacketClickListener?.invoke(data)
            }
        }

        closeButton?.setOnClickListener {
            dismissForToday()
        }
    }

    /**
     * 今日关闭后记录到 SharedPreferences
     */
    private fun dismissForToday() {
        // Stores today's date as yyyyMMdd, overwriting any earlier value; isDismissedToday
        // compares against the same format, so the block lasts until the local date changes.
        val spf = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val today = dateFormat.format(Date())
        spf.edit().putString(KEY_DISMISS_DATE, today).apply()
        LogsManager.debug(TAG, "dismissForToday: dismissed on $today")
        hideWithAnimation()
    }

    /**
     * 检查今日是否已关闭
     */
    fun isDismissedToday(): Boolean {
        val spf = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val lastDismissDate = spf.getString(KEY_DISMISS_DATE, "")
        val today = dateFormat.format(Date())
        // Plain string equality: a value saved on any earlier day formats differently, so showing
        // is allowed again once the local date changes.
        return lastDismissDate == today
    }

    /**
     * 是否有可领取的红包
     */
    fun hasRedPacket(): Boolean {
        return data?.isRedPacketAvailable() == true
    }

    /**
     * 立即隐藏入口（不带动画）
     */
    fun hideImmediately() {
        visibility = GONE
    }

    /**
     * 设置红包入口数据
     */
    fun setData(newData: RedPacketEntryBean?) {
        // Data is stored before the check so hasRedPacket and the click handler see it even when
        // the entry is then hidden.
        data = newData
        LogsManager.debug(TAG, "setData: show=${newData?.show}, hasRedPacket=${newData?.isRedPacketAvailable()}")

        // 无可领取红包时隐藏
        if (newData?.isRedPacketAvailable() == true) {
            return
        }
        // A null bean or one without an available packet triggers a hide, which does nothing if
        // the entry is already not visible.
        hideWithAnimation()
    }

    /**
     * 带动画显示入口
     */
    fun showWithAnimation() {
        // Ignored when already visible or mid-animation, so repeated calls do not restart the
        // slide.
        if (visibility == VISIBLE || animating) return
        if (!hasRedPacket() || isDismissedToday()) return

        LogsManager.debug(TAG, "showWithAnimation")
        animating = true
        visibility = VISIBLE

        // 设置初始透明度和位移
        alpha = 0f
        // The start offset is the view's own width but at least 50px: before layout the width is
        // 0, so it starts 50px to the right; a 120px-wide view starts 120px to the right.
        translationX = width.toFloat().coerceAtLeast(50f)

        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        // Reads the translationX just set, so the slide runs from that offset back to 0 over 200
        // ms together with the fade.
        val translationAnim = ObjectAnimator.ofFloat(this, "translationX", translationX, 0f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnim, translationAnim)
        animatorSet.duration = 200
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }
        })
        animatorSet.start()
    }

    /**
     * 带动画隐藏入口（向右滑出）
     */
    fun hideWithAnimation() {
        // Only a visible, idle entry is hidden; a hide requested during the show animation is
        // dropped.
        if (visibility != VISIBLE || animating) return

        LogsManager.debug(TAG, "hideWithAnimation")
        animating = true

        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        // Always slides from 0 to 50px right regardless of width; the next show overwrites the
        // leftover offset.
        val translationAnim = ObjectAnimator.ofFloat(this, "translationX", 0f, 50f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnim, translationAnim)
        animatorSet.duration = 200
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // GONE is set only when the animation ends, so the view stays visible and
                // clickable during the 200 ms fade.
                visibility = GONE
                animating = false
            }
        })
        animatorSet.start()
    }

    fun getRedPacketData(): RedPacketEntryBean? = data

    companion object {
        private const val TAG = "RedPacketEntryView"
        private const val SP_NAME = "red_packet_prefs"
        private const val KEY_DISMISS_DATE = "dismiss_date"
        /**
         * One formatter shared by every instance, using the default locale and the yyyyMMdd
         * pattern.
         */
        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    }
}
