/*
 * Extends BgCustomBaseView with a header "more" button whose text and action follow the video
 * membership state held in VideoLoginManager. The button is refreshed on each setData call. It is
 * also refreshed on each PlayerLoginEvent received while attached, since the view registers with
 * the default EventBus on attach and unregisters on detach.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.library.manager.login.event.LoginSate
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import loginevent.PlayerLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BgCustom2R2CAnimationView(context: Context) : BgCustomBaseView(context, 2, 1f) {
    private fun updateHeaderMoreButton() {
        // Pending items take priority: a null count is treated as 0, and vipState is checked only
        // when the count is 0 or less, with 2, 3 and any other value each choosing its own text.
        val unreceivedNum = VideoLoginManager.unreceivedNum ?: 0
        if (unreceivedNum > 0) {
            mHeaderView.setUpMoreText("视频会员待领取")
            mHeaderView.setUpMoreAction(infoData?.action,infoData?.moduleId, infoData?.report,"4")
        } else {
            if (VideoLoginManager.vipState == 2) {
                mHeaderView.setUpMoreText("视频会员生效中")
                // State 2 passes no action, unlike the other branches.
                mHeaderView.setUpMoreAction(null, infoData?.moduleId, infoData?.report,"2")
            } else if (VideoLoginManager.vipState == 3) {
                mHeaderView.setUpMoreText("去续费")
                mHeaderView.setUpMoreAction(infoData?.action,infoData?.moduleId, infoData?.report,"3")
            } else {
                mHeaderView.setUpMoreText("去开通")
                mHeaderView.setUpMoreAction(infoData?.action,infoData?.moduleId, infoData?.report,"1")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if a subscriber is registered twice, so this is paired with unregister
        // in onDetachedFromWindow.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }



    /**
     * MAIN delivery keeps the header update on the UI thread; REFRESH_FAIL events leave the header
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tvkPlayerLogin(event: PlayerLoginEvent) {
        if(event.state != LoginSate.REFRESH_FAIL) {
            updateHeaderMoreButton()
        }
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        updateHeaderMoreButton()
    }

    companion object {
    }
}
