/*
 * Plays a banner for a fan entering the room, one banner at a time. handleFansEnterEvent takes an
 * event only while the inflated root is GONE, fills in the images, the shortened nickname and the
 * fan icon, then starts the shared enter animation. When the animation ends, the root is hidden
 * and the callback stored by playEnterAnim is posted to the view's message queue, so the caller
 * can hand over the next event.
 */
package com.qq.ac.android.live.enterroomanim

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.live.R
import com.qq.ac.android.live.ShowFansEnterRoomAnimEvent
import com.qq.ac.android.live.lorderio.widget.LordeRioIcon
import com.tencent.ilive.uicomponent.UIBaseComponent

class EnterRoomAnimComponentImpl : UIBaseComponent(), EnterRoomAnimComponent {
    private var rootGroup: ViewGroup? = null
    private var bgImage: ImageView? = null
    private var headImage: ImageView? = null
    private var fanIcon: LordeRioIcon? = null
    private var nickNameView: TextView? = null
    /**
     * One Animation instance is loaded once and restarted for every accepted event, so this one
     * listener handles all banners.
     */
    private var enterAnim: Animation? = null
    private var animEndListener: (() -> Unit)? = null

    override fun onCreate(v: View) {
        super.onCreate(v)
        val viewStub = v as ViewStub
        viewStub.layoutResource = R.layout.view_enter_room_anim
        rootGroup = viewStub.inflate() as ViewGroup
        bgImage = rootGroup?.findViewById(R.id.bg_img)
        headImage = rootGroup?.findViewById(R.id.head_img)
        fanIcon = rootGroup?.findViewById(R.id.fan_icon)
        nickNameView = rootGroup?.findViewById(R.id.nick_name)
        enterAnim = AnimationUtils.loadAnimation(rootGroup?.context, R.anim.fans_enter_room_anim)
        enterAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                hideRoot()
                // hideRoot runs first so that, when the posted callback offers the next event, the
                // GONE check in handleFansEnterEvent passes.
                rootGroup?.post {
                    animEndListener?.invoke()
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                rootGroup?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    private fun hideRoot() {
        rootGroup?.visibility = View.GONE
    }

    /**
     * Returns false before onCreate has inflated the root and while a banner is still showing. The
     * caller has to keep refused events itself.
     */
    override fun handleFansEnterEvent(event: ShowFansEnterRoomAnimEvent): Boolean {
        if (rootGroup != null) {
            if (rootGroup?.visibility == View.GONE) {
                bindEnterEvent(event)
                return true
            }
        }
        return false
    }

    private fun bindEnterEvent(event: ShowFansEnterRoomAnimEvent) {
        System.currentTimeMillis()
        imageLoader.displayImage(
            event.bgUrl,
            bgImage
        )
        imageLoader.displayImage(event.headUrl, headImage)
        var nickStr = event.nickName
            ?: ""
        // Names longer than 8 characters keep their first 7 plus an ellipsis, so a 10-character
        // name becomes 7 characters and "...". An 8-character name stays whole.
        nickStr = if (nickStr.length > 8) {
            nickStr.substring(0, 7) + "..."
        } else {
            nickStr
        }
        nickNameView?.text = nickStr
        fanIcon?.setData(
            event.lordeRioName,
            event.lordeRioColor,
            event.fansGrade,
            event.fansLevel
        )
        rootGroup?.startAnimation(enterAnim)
        // Setting VISIBLE here, not only in onAnimationStart, makes any later event fail the GONE
        // check even before the animation has started.
        rootGroup?.visibility = View.VISIBLE
    }

    /**
     * Only stores the end callback; nothing plays until handleFansEnterEvent accepts an event.
     */
    override fun playEnterAnim(listener: () -> Unit) {
        animEndListener = listener
    }

}
