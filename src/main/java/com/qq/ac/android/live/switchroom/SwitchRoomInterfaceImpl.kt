/*
 * Feeds the room-switch SDK a list of rooms to swipe through, built from anchor lists fetched by a
 * SwitchRoomViewModel shared through the current FragmentActivity. queryRoomListWithSeq stores the
 * caller's seq, list, index and callback, starts observing the view model's anchor list, and asks
 * it to fetch in a direction. When anchors arrive, the observer trims the stored list and appends
 * anchors it lacks, then reports the result through the stored callback. EventBus registration in
 * onCreate/onDestroy lets an enter-room event at the end of the list start another fetch when the
 * current room's video is stopped.
 */
package com.qq.ac.android.live.switchroom

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.eventbus.EnterRoomEvent
import com.qq.ac.android.live.request.bean.GetAnchorListResponse
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface
import com.tencent.ilivesdk.roomservice_interface.model.LiveVideoStatus
import com.tencent.ilivesdk.roomswitchservice_interface.RoomSwitchInterface
import com.tencent.ilivesdk.roomswitchservice_interface.SwitchRoomInfo
import com.tencent.ilivesdk.roomswitchservice_interface.VideoType
import com.tencent.livesdk.servicefactory.ServiceAccessor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SwitchRoomInterfaceImpl(private val serviceAccessor: ServiceAccessor) : RoomSwitchInterface {

    /**
     * Echoed back in onResult; queryRoomList always stores 0.
     */
    private var querySeq = 0L
    private var roomList: List<SwitchRoomInfo>? = null
    private var roomListCallback: RoomSwitchInterface.IRoomList? = null
    private var queryRoomListTrigger: RoomSwitchInterface.QueryRoomListTrigger? = null
    /**
     * Set only when the view model accepted a fetch and cleared by each new query, so an
     * enter-room event cannot start a second fetch for the same query.
     */
    private var switchRequested = false

    /**
     * ViewModelProvider hands back the activity's existing instance, so the factory, which injects
     * ToastInterface, runs only on first creation; returns null when there is no activity.
     */
    private fun obtainViewModel(): SwitchRoomViewModel? {
        val fragmentActivity = LiveManager.instance.getFragmentActivity() ?: return null
        return ViewModelProvider(fragmentActivity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val toast = serviceAccessor.getService(ToastInterface::class.java)
                return SwitchRoomViewModel(toast) as T
            }
        }).get<SwitchRoomViewModel>(SwitchRoomViewModel::class.java)
    }

    private fun requestRoomSwitch(direction: Boolean) {
        val viewModel = obtainViewModel()
        if (viewModel?.requestAnchorList(direction) == true) {
            switchRequested = true
        }
    }

    private fun loadAnchorRoomList() {
        val activity = LiveManager.instance.getFragmentActivity()
        if (activity == null) {
            return
        }
        obtainViewModel()?.observeAnchorList(activity, Observer<List<GetAnchorListResponse.AnchorInfo>> {
            // A null anchor list is ignored and no result is reported.
            it?: return@Observer
            val switchRoomList = mutableListOf<SwitchRoomInfo>()
            roomList?.let { list ->
                switchRoomList.addAll(list)
            }
            obtainViewModel()?.let { modelOf ->
                //匹配端上索引map
                if (switchRoomList.size >= modelOf.maxIndex + 1) {
                    switchRoomList.subList(modelOf.maxIndex, switchRoomList.size).clear()
                }
            }

            // Anchors whose room id is already in the list are skipped; a missing room id becomes
            // 0 and a missing live URL an empty string.
            it.forEach { anchor ->
                var isContain = false
                switchRoomList.forEach { item ->
                    if (item.roomId == anchor.roomId) {
                        isContain = true
                        return@forEach
                    }
                }
                if (!isContain) {
                    val switchRoomInfo = SwitchRoomInfo()
                    switchRoomInfo.roomId = anchor.roomId ?: 0
                    switchRoomInfo.videoType = VideoType.LIVE
                    switchRoomInfo.videoUrl = anchor.liveUrl ?: ""
                    switchRoomList.add(switchRoomInfo)
                }
            }
            Log.d(TAG, "loadRoomInfoSuccess roomList.size = ${switchRoomList.size}")
            // Reports the seq of the latest query, even if the anchors were fetched for an earlier
            // one.
            roomListCallback?.onResult(querySeq, 0, switchRoomList.size, switchRoomList)

        })
    }

    override fun onCreate(context: Context) {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun getQueryRoomListTrigger(): RoomSwitchInterface.QueryRoomListTrigger? {
        return queryRoomListTrigger
    }

    /**
     * Runs on the main thread; a forward fetch starts only at or past maxIndex, after a query has
     * stored a list, with no fetch pending, and when the event's room is the current room with
     * Stop or Unknown video status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEvent(event: EnterRoomEvent) {
        Log.d(TAG, "onEnterRoomEvent")
        obtainViewModel()?: return
        if (obtainViewModel()!!.currentIndex < obtainViewModel()!!.maxIndex) return
        if (roomList == null) return
        if (switchRequested) return
        val roomService = serviceAccessor.getService(RoomServiceInterface::class.java)
        val currentRoomInfo = roomService?.liveInfo
        if (currentRoomInfo?.roomInfo?.roomId == event.roomId) {
            if (currentRoomInfo?.watchMediaInfo?.mVideoStatus == LiveVideoStatus.Stop ||
                currentRoomInfo?.watchMediaInfo?.mVideoStatus == LiveVideoStatus.Unknown) {
                requestRoomSwitch(true)
            }
        }
    }

    override fun setQueryRoomListTrigger(trigger: RoomSwitchInterface.QueryRoomListTrigger?) {
        queryRoomListTrigger = trigger
    }

    override fun queryRoomList(roomList: MutableList<SwitchRoomInfo>?, direction: Int, index: Int, roomListCallback: RoomSwitchInterface.IRoomList?) {
        queryRoomListWithSeq(0, roomList, direction, index, roomListCallback)
    }

    override fun queryRoomListWithSeq(seq: Long, roomList: MutableList<SwitchRoomInfo>?, direction: Int, index: Int, roomListCallback: RoomSwitchInterface.IRoomList?) {
        Log.d(TAG, "queryRoomList direction = ${direction}, index = ${index}")
        // The observer reads roomList when anchors arrive, not when it is registered, so assigning
        // it after loadAnchorRoomList still affects the result.
        querySeq = seq
        switchRequested = false
        loadAnchorRoomList()
        this.roomList = roomList
        obtainViewModel()?.setIndex(index)
        // Direction 0 asks for a fetch with true, any other value with false.
        val isFirst = direction == 0
        this.roomListCallback = roomListCallback
        requestRoomSwitch(isFirst)
    }

    override fun closeRoomSwitch(): Boolean {
        return false
    }

    override fun clearEventOutput() {

    }

    companion object {
        private const val TAG = "SwitchRoomInterfaceImpl"
    }
}
