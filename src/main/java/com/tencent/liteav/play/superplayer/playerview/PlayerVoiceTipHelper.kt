/*
 * Keeps a mute flag for each scene and shows the mobile-network toast once per process, holding it
 * back while the app is in the background. The object registers itself on EventBus in init, so
 * lifecycleEvent tracks foreground state and shows a held-back toast when the app returns to the
 * front.
 */
package com.tencent.liteav.play.superplayer.playerview

import android.util.SparseArray
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.eventbus.event.LifecycleEventStatus
import com.qq.ac.android.library.manager.NetworkStateManager
import app.event3.LifecycleEvent
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object PlayerVoiceTipHelper {

    const val SCENE_HOME = 1
    const val SCENE_COMMUNITY = 2
    const val SCENE_COMIC_PREVIEW = 3

    /**
     * 是否显示过移动网络的toast
     */
    private var mHasShownNetTip = false

    /**
     * 回到前台时是否需要显示toast
     */
    private var mShowTipWhenResume = false

    /**
     * Starts as true, so a checkAndTip call made before any lifecycle event shows the toast at
     * once.
     */
    private var mIsForeGround = true

    private val mSceneVoice = SparseArray<Boolean>()

    init {
        EventBus.getDefault().register(PlayerVoiceTipHelper)
    }

    private fun showTip() {
        // Never reset in this object, so any later call shows nothing.
        if (!mHasShownNetTip) {
            ToastHelper.showCompactToast(
                    FrameworkApplication.getInstance().getString(StringResourceIds.play_with_mobile_net))
            mHasShownNetTip = true
        }
    }

    fun changeMute(scene: Int, mute: Boolean) {
        mSceneVoice.put(scene,mute)
    }

    fun checkAndTip() {
        if (NetworkStateManager.getInstance().isMobileNetwork) {
            // 只有在前台时才提示，否则回到前台后再提示
            if (mIsForeGround) {
                showTip()
            } else {
                mShowTipWhenResume = true
            }
        }
    }

    fun getMute(scene:Int): Boolean {
        // A scene that was never set counts as muted: after changeMute(SCENE_HOME, false),
        // getMute(1) is false but getMute(2) is true.
        return mSceneVoice.get(scene) ?: true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun lifecycleEvent(data: LifecycleEvent) {
        // The event's status is an int, so it is compared with the enum ordinals.
        if (data.status == LifecycleEventStatus.BACK_TO_FRONT.ordinal) {
            // 切到前台
            mIsForeGround = true
            if (mShowTipWhenResume) {
                mShowTipWhenResume = false
                showTip()
            }
        } else if (data.status == LifecycleEventStatus.FRONT_TO_BACK.ordinal) {
            // 切到后台
            mIsForeGround = false
        }
    }
}
