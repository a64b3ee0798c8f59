/*
 * Feeds fan-entry events to EnterRoomAnimComponent in arrival order. Events the component cannot
 * show yet are kept in pendingEvents, and the oldest one is handed over each time the component
 * reports that its animation ended.
 */
package com.qq.ac.android.live.enterroomanim

import androidx.lifecycle.Observer
import com.qq.ac.android.live.R
import com.qq.ac.android.live.ShowFansEnterRoomAnimEvent
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule

class EnterRoomAnimModule : RoomBizModule() {
    private var component: EnterRoomAnimComponent? = null
    private val pendingEvents = ArrayList<ShowFansEnterRoomAnimEvent>()
    override fun onInitComponentEvent() {
        super.onInitComponentEvent()
        component = getComponentFactory().getComponent(EnterRoomAnimComponent::class.java)
            .setRootView(getRootView().findViewById(R.id.enter_room_anim_slot))
            .build() as EnterRoomAnimComponent?
        event.observe(
            ShowFansEnterRoomAnimEvent::class.java,
            Observer { event ->
                var isAnim = false
                // An event goes straight to the component only when nothing is waiting, so a newer
                // event never overtakes queued ones.
                if (pendingEvents.isEmpty()) {
                    isAnim = component?.handleFansEnterEvent(event)
                        ?: false
                }
                // Also reached when the component is null, or when it refuses the event because a
                // banner is still playing.
                if (!isAnim) {
                    pendingEvents.add(event)
                }
            })
        component?.playEnterAnim {
            if (pendingEvents.isNotEmpty()) {
                val enterComponent = component
                if (enterComponent != null) {
                    val event = pendingEvents.removeAt(0)
                    enterComponent.handleFansEnterEvent(event)
                }
            }
        }
    }
}
