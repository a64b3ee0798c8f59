/*
 * Hosts the float-window button in a live room. After inflation it builds the component in its
 * slot and gives it a click callback. On room entry it shows the guide if the stored flag says it
 * was never shown. A click opens the float window at once when isLoginEnabled is true, and
 * otherwise goes through the play-setting dialog first. Opening needs context to be an Activity.
 */
package com.qq.ac.android.live.floatwindowbtn

import android.app.Activity
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.LiveSharePreferenceUtil
import com.qq.ac.android.live.R
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface
import com.tencent.ilive.enginemanager.BizEngineMgr
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule

class FloatWindowBtnModule : RoomBizModule() {

    private var component: FloatWindowBtnComponent? = null

    override fun onEnterRoom(isEnter: Boolean) {
        super.onEnterRoom(isEnter)

        // The flag is saved before the guide is shown, so the guide is offered once and not on
        // every entry.
        if (!LiveSharePreferenceUtil.INSTANCE.isFloatWindowGuideShowed()) {
            LiveSharePreferenceUtil.INSTANCE.setFloatWindowGuideShowed(true)
            component?.showGuide()
        }
    }

    override fun onInflateComponent() {
        super.onInflateComponent()
        val componentInstance = componentFactory.getComponent(FloatWindowBtnComponent::class.java)
            .setRootView(rootView.findViewById(R.id.operate_float_window_btn_slot))
            .build() as FloatWindowBtnComponent?
        componentInstance?.setClickCallback {
            if (LiveManager.instance.isLoginEnabled())
                tryOpenFloatWindow()
            else LiveManager.instance.showPlaySetting(context) {
                LiveManager.instance.reportButtonClick("ilive_play_setting", "open")
                LiveManager.instance.setFloatWindowEnabled(true)
                tryOpenFloatWindow()
            }
        }
        component = componentInstance
    }

    private fun tryOpenFloatWindow() {
        val configService =
            BizEngineMgr.getInstance().liveEngine.getService(FloatWindowConfigServiceInterface::class.java)
        val permissionService =
            BizEngineMgr.getInstance().liveEngine.getService(FloatWindowPermissionInterface::class.java)
        // The hosting activity finishes only if permission is held once the request flow returns.
        permissionService.requestPermissionAndDoJump(
            context as Activity,
            Runnable {
                if (permissionService.hasFWPermission()) {
                    (context as Activity).finish()
                }
            }
        )
    }
}
