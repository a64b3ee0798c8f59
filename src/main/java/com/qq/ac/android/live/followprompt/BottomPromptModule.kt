/*
 * Shows a bottom prompt in a live room that asks the viewer either to follow the anchor or, when
 * LiveManager.isWhitelistedUser is true for the anchor's businessUid, to join the fan club.
 * onCreate builds BottomPromptComponent and wires its clicks, registers on EventBus and adds a
 * re-login observer; onDestroy removes the last two. Entering the room or becoming visible queues
 * one delayed prompt on the shared handler. Each delayed callback re-checks anchor info, open
 * dialogs and the keyboard before it shows anything.
 */
package com.qq.ac.android.live.followprompt

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.live.ShowGiftPanelEvent
import com.qq.ac.android.live.eventbus.FollowStateChangeEvent
import com.qq.ac.android.live.roominfo.RoomInfoService
import com.tencent.falco.base.libapi.login.LoginObserver
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.falco.utils.KeyboardUtil
import com.tencent.falco.utils.NetworkUtil
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomPromptModule : RoomBizModule() {

    /**
     * Null when the factory build returns nothing, which is why every use goes through a safe
     * call.
     */
    private var promptComponent: BottomPromptComponent? = null
    private var roomInfoService: RoomInfoService? = null
    /**
     * Set once a fan-club prompt is shown and cleared only when the module becomes invisible, so
     * that prompt appears at most once per visible period.
     */
    private var joinClubPromptShown = false
    /**
     * Every cancellation passes a null token, which drops all queued prompt callbacks at once.
     */
    private val handler = Handler()

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        promptComponent = componentFactory.getComponent(BottomPromptComponent::class.java)
                .setRootView(rootView.findViewById(R.id.prompt_follow_anchor_slot))
                .build() as BottomPromptComponent?

        promptComponent?.let {
            it.setOnElementClickListener(object : BottomPromptComponent.OnElementClickListener {
                override fun onAnchorClick() {
                    LiveManager.openHostProfileByBusinessId(
                            context!!, roomBizContext.anchorInfo?.businessUid ?: ""
                    )
                }

                override fun onButtonClick(promptType: PromptType) {
                    // When offline, a click only shows a toast, and neither the follow nor the
                    // fan-club action runs.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        if (promptType == PromptType.FOLLOW) {
                            // With no anchor info this sends an empty uid. The prompt is not
                            // hidden here; onFollowStateChange hides it when a
                            // FollowStateChangeEvent for this anchor arrives.
                            LiveManager
                                .queryFollowState(roomBizContext.anchorInfo?.businessUid ?: "", true) { }
                            LiveManager.reportButtonClick(
                                    "follow",
                                    "follow"
                            )
                        } else {
                            // Any type other than FOLLOW is treated as the fan-club prompt. It
                            // opens the gift panel through the room event bus and hides the prompt
                            // right away.
                            event.post(ShowGiftPanelEvent(3, LiveManager.getLiveStatus()))
                            promptComponent?.hidePrompt()
                            LiveManager
                                    .reportButtonClick(
                                            "follow_group",
                                            "follow_group"
                                    )
                        }
                    } else {
                        liveEngine.getService(ToastInterface::class.java).showToast("通往二次元的网络故障啦")
                    }
                }
            })
        }
        // Registration is needed for onFollowStateChange to receive events, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
        roomInfoService = roomEngine.getService(RoomInfoService::class.java)
        userEngine.getService(LoginServiceInterface::class.java).addRoomReLoginObserver(loginObserver)
    }

    /**
     * Returns true as soon as any fragment in the activity's support FragmentManager is a
     * DialogFragment. Any context that is not a FragmentActivity, including null, gives false.
     */
    private fun hasDialogFragment(): Boolean {
        val currentContext = context
        if (currentContext is FragmentActivity) {
            val fragmentManager = currentContext.supportFragmentManager
            val fragments = fragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is DialogFragment) {
                    Log.d(TAG, "find DialogFragment " + fragment.javaClass.name)
                    return true
                }
            }
        }
        return false
    }

    private fun scheduleFollowPrompt() {
        // The checks run when the callback fires, not when it is queued. A follow, a dialog or the
        // keyboard that appears during the delay therefore still suppresses the prompt.
        handler.postDelayed({
            val anchorInfo = roomBizContext.anchorInfo ?: return@postDelayed

            if (LiveManager.isWhitelistedUser(anchorInfo.businessUid)) {
                Log.d(TAG, "anchor has followed")
                return@postDelayed
            }

            if (hasDialogFragment()) {
                Log.d(TAG, "Dialog Already Showed")
                return@postDelayed
            }

            // A null context skips the keyboard check, and the prompt can still be shown.
            if (context != null && KeyboardUtil.isKeyboardShown(context as Activity)) {
                Log.d(TAG, "Input Mode")
                return@postDelayed
            }

            if (promptComponent != null) {
                promptComponent?.showPrompt(
                    PromptType.FOLLOW,
                    roomBizContext.anchorInfo.headUrl,
                    roomBizContext.anchorInfo.nickName
                )
            }
        }, LiveManager.getAnchorUid())
    }

    private fun scheduleJoinLordeRioPrompt() {
        handler.postDelayed({
            val anchorInfo = roomBizContext.anchorInfo ?: return@postDelayed

            // This is the reverse of the follow path: the callback continues only when
            // isWhitelistedUser returns exactly true.
            if (LiveManager.isWhitelistedUser(anchorInfo.businessUid) != true) {
                Log.d(TAG, "anchor not follow")
                return@postDelayed
            }

            if (hasDialogFragment()) {
                Log.d(TAG, "Dialog Already Showed")
                return@postDelayed
            }

            if (KeyboardUtil.isKeyboardShown(context as Activity)) {
                Log.d(TAG, "Input Mode")
                return@postDelayed
            }

            // Club existence, membership and the once-per-visibility flag are checked later,
            // inside showJoinLordeRioPrompt.
            showJoinLordeRioPrompt()
        }, LiveManager.getAppId())
    }

    // Followed anchors get the fan club prompt, all others the follow prompt.
    private fun schedulePrompt() {
        // Clearing the queue first means that repeated enter or visible events leave at most one
        // pending prompt. The queue is cleared even when anchorInfo is null and nothing new is
        // scheduled.
        handler.removeCallbacksAndMessages(null)
        roomBizContext.anchorInfo?.let {
            if (LiveManager.isWhitelistedUser(it.businessUid)) {
                scheduleJoinLordeRioPrompt()
            } else {
                scheduleFollowPrompt()
            }
        }
    }

    override fun onEnterRoom(isEntering: Boolean) {
        super.onEnterRoom(isEntering)
        schedulePrompt()
    }

    override fun onActivityDestroy(owner: LifecycleOwner) {
        super.onActivityDestroy(owner)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onVisibleToUser(isVisible: Boolean) {
        super.onVisibleToUser(isVisible)
        if (isVisible) {
            schedulePrompt()
        } else {
            promptComponent?.hidePrompt()
            // Resetting the flag lets the fan-club prompt appear again the next time the module
            // becomes visible.
            joinClubPromptShown = false
            handler.removeCallbacksAndMessages(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateChange(event: FollowStateChangeEvent) {
        // Events for other users are ignored. An unfollow of this anchor only hides the prompt.
        if (event.getUserId() == roomBizContext.anchorInfo?.businessUid) {
            promptComponent?.hidePrompt()
            // A new follow switches straight to the fan-club prompt, still subject to the
            // canShowJoinLordeRioPrompt checks.
            if (event.getFollowed()) {
                showJoinLordeRioPrompt()
            }
        }
    }

    /**
     * Three checks run in order: the room has a club, the viewer is not already a member, and the
     * prompt has not been shown in this visible period. A null roomInfoService fails the first
     * check.
     */
    private fun canShowJoinLordeRioPrompt(): Boolean {
        if (roomInfoService?.hasClub() != true) {
            Log.d(TAG, "don't have fan club")
            return false
        }
        if (roomInfoService?.isFansMember == true) {
            Log.d(TAG, "has already in club")
            return false
        }
        if (joinClubPromptShown) {
            Log.d(TAG, "JoinClubPrompt has showed")
            return false
        }
        return true
    }

    private fun showJoinLordeRioPrompt() {
        if (canShowJoinLordeRioPrompt()) {
            // This uses the viewer's own nickname from selfInfo, while the follow prompt uses the
            // anchor's nickname.
            promptComponent?.showPrompt(PromptType.JOIN_FAN_CLUB, roomBizContext.anchorInfo.headUrl,
                    (userEngine.getService(UserInfoServiceInterface::class.java) as UserInfoServiceInterface).selfInfo?.nick
            )
            joinClubPromptShown = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // This removes the re-login observer that onCreate added.
        userEngine.getService(LoginServiceInterface::class.java).removeRoomReLoginObserver(loginObserver)
    }

    private val loginObserver = object : LoginObserver {
        override fun onLoginSuccess() {
            // After a re-login, if isWhitelistedUser is now true for the anchor, any pending
            // prompt is cancelled and the visible one is hidden. No fan-club prompt is scheduled
            // here.
            if (roomBizContext.anchorInfo?.let {
                    LiveManager.isWhitelistedUser(it.businessUid)
                } == true) {
                Log.d(TAG, "onLoginSuccess! anchor has followed")
                handler.removeCallbacksAndMessages(null)
                promptComponent?.hidePrompt()
            }
        }

        override fun onLoginFail() {}
    }

    companion object {
        private const val TAG = "BottomPromptModule"
    }
}
