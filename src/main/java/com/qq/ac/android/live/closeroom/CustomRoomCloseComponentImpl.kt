/*
 * Inflates the room's close button into the given ViewStub and decides what a tap does. Until
 * LiveSharePreferenceUtil reports the stay prompt as shown, a tap only posts RoomCloseStayEvent on
 * the default EventBus. After that, a tap reaches the listener stored by setCloseListener, and
 * only when checkFloatWindowPermission returns false.
 */
package com.qq.ac.android.live.closeroom

import android.view.View
import android.view.ViewStub
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.LiveSharePreferenceUtil
import com.qq.ac.android.live.R
import com.qq.ac.android.live.eventbus.RoomCloseStayEvent
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseListener
import com.tencent.ilive.uicomponent.UIBaseComponent
import org.greenrobot.eventbus.EventBus

class CustomRoomCloseComponentImpl : UIBaseComponent(), RoomCloseComponent {
    private var closeView: View? = null
    private var closeListener: RoomCloseListener? = null

    override fun onCreate(v: View) {
        super.onCreate(v)
        // The view handed in must be a ViewStub; any other view makes this cast throw.
        val closeStub = v as ViewStub
        closeStub.layoutResource = R.layout.ilive_room_close_btn_layout
        closeView = closeStub.inflate()
        closeView?.setOnClickListener {
            if (LiveSharePreferenceUtil.INSTANCE.isRoomStayShowed()) {
                // A null context turns this into null == false, which is false. So neither a null
                // context nor a true permission result calls the close listener.
                if (closeView?.context?.let {
                        LiveManager.instance.checkFloatWindowPermission(
                            it
                        )
                    } == false) {
                    closeListener?.onCloseClick()
                }
            } else {
                RoomCloseStayEvent().run {
                    EventBus.getDefault().post(this)
                }
            }
        }
    }

    override fun setCloseListener(listener: RoomCloseListener) {
        closeListener = listener
    }

}
