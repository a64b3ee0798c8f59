/*
 * Decides when the follow prompt appears in a live room and when it goes away. On create it builds
 * the component into its slot and wires clicks: the avatar or name opens the anchor page, and the
 * button follows the anchor after a network check. Entering the room or becoming visible schedules
 * a delayed show, and the conditions are checked again when the delay ends. A follow-state event
 * or a re-login that finds the anchor already followed hides the prompt. All timing goes through
 * one Handler, and every cancel clears all of its pending posts.
 */
package com.qq.ac.android.live.followprompt

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.live.eventbus.FollowStateChangeEvent
import com.tencent.falco.base.libapi.login.LoginObserver
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.falco.utils.KeyboardUtil
import com.tencent.falco.utils.NetworkUtil
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowPromptModule : RoomBizModule() {

    /**
     * The no-argument Handler binds to the creating thread's looper. This class only ever posts
     * the delayed prompt to it, so removeCallbacksAndMessages(null) cancels exactly that post.
     */
    private val handler = Handler()

    private var component: FollowPromptComponent? = null

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        component = componentFactory
                .getComponent(FollowPromptComponent::class.java)
                .setRootView(rootView.findViewById<View>(R.id.prompt_follow_anchor_slot))
                .build() as FollowPromptComponent?
        component?.setElementClickListener(object : FollowPromptComponent.OnElementClickListener{
            override fun onAnchorClick() {
                // Throws if context is null. A missing anchor uid is passed on as an empty string.
                LiveManager.openAnchorPage(context!!, roomBizContext.anchorInfo?.businessUid ?: "")
            }

            override fun onFollowButtonClick() {
                // When offline, a toast is shown and the follow request is never sent.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    liveEngine.getService(ToastInterface::class.java).showToast("通往二次元的网络故障啦")
                    return
                }
                LiveManager.follow(roomBizContext.anchorInfo?.businessUid ?: "", true) {

                }
            }
        })
        // onFollowStateChange only receives events while registered. onDestroy undoes both this
        // registration and the login observer.
        EventBus.getDefault().register(this)
        userEngine.getService(LoginServiceInterface::class.java).addRoomReLoginObserver(loginObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        userEngine.getService(LoginServiceInterface::class.java).removeRoomReLoginObserver(loginObserver)
    }


    override fun onEnterRoom(isSuccess: Boolean) {
        super.onEnterRoom(isSuccess)
        scheduleFollowPrompt()
    }

    override fun onVisibleToUser(visible: Boolean) {
        super.onVisibleToUser(visible)
        if (visible) {
            scheduleFollowPrompt()
        } else {
            // Hiding the room drops the pending prompt. Becoming visible again restarts the full
            // delay.
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onActivityDestroy(host: LifecycleOwner?) {
        super.onActivityDestroy(host)
        // Keeps the delayed runnable from running against a destroyed activity context.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateChange(followStateChangeEvent: FollowStateChangeEvent){
        // Only events for this room's anchor dismiss the prompt; follows of other users are
        // ignored.
        if (followStateChangeEvent.uid == roomBizContext.anchorInfo?.businessUid) {
            component?.dismissPrompt()
        }
    }

    private fun scheduleFollowPrompt(){
        // Clearing first means repeated calls, such as entering the room and then becoming
        // visible, leave one pending post and restart the delay instead of stacking prompts.
        handler.removeCallbacksAndMessages(null)
        if (roomBizContext.anchorInfo != null) {
            // An anchor who is already followed never gets a prompt scheduled.
            if (LiveManager.isFollowed(roomBizContext.anchorInfo.businessUid)) {
                return
            }
            // Follow state, open dialogs and the keyboard can all change during the
            // followPromptDelay() wait, so each check is repeated here before showing.
            handler.postDelayed({
                if (roomBizContext.anchorInfo != null) {
                    if (LiveManager.isFollowed(roomBizContext.anchorInfo.businessUid)) {
                        Log.d(TAG, "anchor has followed")
                        return@postDelayed
                    }
                    if (hasDialogFragment()) {
                        Log.d(TAG, "Dialog Already Showed")
                        return@postDelayed
                    }
                    // Throws ClassCastException if the module's context is not an Activity.
                    if (KeyboardUtil.isKeyboardShown(context as Activity)) {
                        Log.d(TAG, "Input Mode")
                        return@postDelayed
                    }
                    component?.showPrompt(roomBizContext.anchorInfo.headUrl, roomBizContext.anchorInfo.nickName)
                }
            }, LiveManager.followPromptDelay())

        }
    }

    private fun hasDialogFragment():Boolean{
        var showDialog = false
        // A host that is not a FragmentActivity counts as having no dialog.
        if (context != null && context is FragmentActivity) {
            val manager = (context as FragmentActivity).supportFragmentManager
            val fragments = manager.fragments
            // The scan stops at the first DialogFragment found among the manager's fragments, and
            // any one found blocks the prompt.
            for (one: Fragment in fragments) {
                if (one is DialogFragment) {
                    Log.d(TAG, "find DialogFragment ${one.javaClass.name}")
                    showDialog = true
                    break
                }
            }
        }
        return showDialog
    }

    private val loginObserver = object : LoginObserver{
        override fun onLoginSuccess() {
            // After a re-login the anchor may now show as followed. In that case the pending
            // prompt is cancelled and a visible one is hidden; otherwise nothing changes.
            if (roomBizContext.anchorInfo != null) {
                if (LiveManager.isFollowed(roomBizContext.anchorInfo.businessUid)) {
                    Log.d(TAG, "onLoginSuccess! anchor has followed")
                    handler.removeCallbacksAndMessages(null)
                    component?.dismissPrompt()
                }
            }
        }

        // A failed login leaves the pending or visible prompt unchanged.
        override fun onLoginFail() {
        }
    }

    companion object {
        private const val TAG = "FollowPromptModule"
    }
}
