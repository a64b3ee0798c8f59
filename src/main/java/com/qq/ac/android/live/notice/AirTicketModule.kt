/*
 * Receives room push messages, turns those with command 8 into AirTicketBean objects and shows
 * them one at a time through AirTicketComponent. The showing flag is the shared state. While a
 * banner is on screen, new tickets go to AirTicketService, and when the banner's close listener
 * fires, the next one is polled from the service. Services and the push receiver are obtained in
 * onCreate and the component in onInflateComponent. Becoming visible also polls for a waiting
 * ticket.
 */
package com.qq.ac.android.live.notice

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.qq.ac.android.live.R
import com.qq.ac.android.live.ShowGiftPanelEvent
import com.qq.ac.android.live.proto.LiveProto
import com.tencent.falco.base.libapi.channel.PushCallback
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo
import com.tencent.falco.base.libapi.channel.helper.PushReceiver
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface

class AirTicketModule: RoomBizModule() {

    private var service: AirTicketService? = null
    private var component: AirTicketComponent? = null
    private var loginService: LoginServiceInterface? = null
    private var pushReceiver: PushReceiver? = null

    private var showing: Boolean = false
    private val gson: Gson = Gson()

    private fun registerPushReceiver() {
        pushReceiver?.init(214, object : PushCallback {
            override fun onRecv(type: Int, bytes: ByteArray?, extInfo: MsgExtInfo?) {
                try {
                    val msg: LiveProto.ExtData = LiveProto.ExtData.parseFrom(bytes)
                    val data = msg.data.toStringUtf8()
                    // Messages that arrive while the page is not visible to the user are dropped,
                    // not queued.
                    if (msg.cmd == 8 && isUserVisibleHint) {
                        onTicketReceived(gson.fromJson(data, AirTicketBean::class.java))
                    }
                } catch (e: Exception) {
                    // Parse or JSON errors are logged, and the message is dropped.
                    Log.e("AirTicketModule", e.message)
                }
            }
        })
    }

    private fun onTicketReceived(ticket: AirTicketBean) {
        // A ticket the service does not accept is ignored, and so is every ticket when the service
        // is missing.
        val added = service?.addUniqueNotice(ticket) ?: false
        if (!added) return
        if (showing) {
            service?.addNotice(ticket)
        } else {
            showTicket(ticket)
        }
    }

    private fun fetchTicket() {
        // Guests poll with uid 0; a null result leaves showing false.
        showTicket(service?.pollAirTicket(
            if (loginService?.isGuest() == true) 0L else loginService?.loginInfo?.businessUid?.toLong()
        ))
    }

    private fun showTicket(ticket: AirTicketBean?) {
        ticket?.run {
            // Set before showNotice, so tickets arriving in the meantime are queued instead of
            // replacing this one.
            showing = true
            component?.showNotice(this, roomBizContext.enterRoomInfo?.roomId ?: 0L)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        service = liveEngine.getService(AirTicketService::class.java)
        loginService = getUserEngine().getService(LoginServiceInterface::class.java)
        pushReceiver = getRoomEngine().getService(RoomPushServiceInterface::class.java)?.createRoomPushReceiver()
        registerPushReceiver()
    }

    override fun onInflateComponent() {
        super.onInflateComponent()
        component = componentFactory.getComponent(AirTicketComponent::class.java)
                .setRootView(rootView.findViewById(R.id.air_ticket_slot))
                .build() as AirTicketComponent?
        component?.setCloseListener {
            // Cleared before polling, so that if the service has nothing waiting, new pushes are
            // shown directly.
            showing = false
            fetchTicket()
        }
        component?.setSelectionListener { giftId ->
            getEvent().post(ShowGiftPanelEvent(2, giftId))
        }
    }

    override fun onVisibleToUser(visibleToUser: Boolean) {
        super.onVisibleToUser(visibleToUser)
        // Skipped while a banner is showing, since the close listener polls when that banner ends.
        if (visibleToUser && !showing) fetchTicket()
    }

    companion object
}
