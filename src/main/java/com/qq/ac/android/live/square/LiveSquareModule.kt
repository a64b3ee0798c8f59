/*
 * Wires the live square area into a live room page: after inflation it builds the square component
 * on live_square_view and attaches a click action. On click, when login is enabled it marks the
 * float window as enabled once and, if the permission is missing, starts the permission request,
 * which re-runs the check in its callback. Otherwise the permission is checked at once and
 * initLiveWeb runs when it is absent. Each click is also reported.
 */
package com.qq.ac.android.live.square

import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule

class LiveSquareModule: RoomBizModule() {

    private var liveSquareComponent: LiveSquareComponent? = null

    //需要浮窗返回true
    private fun requestFloatWindowIfNeeded(): Boolean {
        if (LiveManager.instance.isLoginEnabled()) {
            val floatWindowPermissionInterface = liveEngine.getService(FloatWindowPermissionInterface::class.java)
            val floatWindowConfigService = liveEngine.getService(FloatWindowConfigServiceInterface::class.java)
            floatWindowConfigService.floatWindowEnabledOnce = true
            if (!floatWindowPermissionInterface.hasFWPermission()) {
                floatWindowPermissionInterface.requestPermissionAndDoJump(Runnable { ensureFloatWindowPermission() })
                return true
            }
        }
        return false
    }

    private fun ensureFloatWindowPermission() {
        // Without a root view there is no context to check against, so nothing happens.
        val context = rootView?.context?: return
        when (LiveManager.instance.checkFloatWindowPermission(context)) {
            false -> LiveManager.instance.initLiveWeb(context)
            true -> {}
        }
    }

    override fun onInflateComponent() {
        super.onInflateComponent()
        liveSquareComponent = componentFactory.getComponent(LiveSquareComponent::class.java)
            .setRootView(rootView.findViewById(R.id.live_square_view)).build() as LiveSquareComponent?
       liveSquareComponent?.setOnClickAction {
           if (!requestFloatWindowIfNeeded()) {
               ensureFloatWindowPermission()
           }
           LiveManager.instance.reportButtonClick("tools", "ilive_tab")
      }
    }
}
