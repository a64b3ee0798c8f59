package com.qq.ac.android.view.activity.videodetail.delegate

import com.qq.ac.android.bean.AnimationInfo

/**
 * The video detail page's play-permission gate: checks an episode before it plays, loads a
 * season's permission info, and follows the page's lifecycle.
 */
interface PermissionDelegate {
    /** True when the episode is held back (pay intercept shown or permission info loading). */
    fun checkPayAndPlay(
        info: AnimationInfo?,
        cartoon: AnimationInfo.Cartoon?,
        cartoonItem: AnimationInfo.CartoonItem?,
        position: Long,
        autoPlay: Boolean
    ): Boolean

    fun requestPermissionInfo(
        seasonId: String,
        item: AnimationInfo.CartoonItem?,
        position: Long,
        autoPlay: Boolean,
        showLoading: Boolean = false
    )

    fun onCreate()

    fun onDestroy()

    fun onResume()

    /** True while the current episode plays only its free preview; the page then pauses at its end. */
    fun isPreview(): Boolean = false

    fun onEnterFullScreen() {}

    fun onExitFullScreen() {}

    /** The episode's play URL was unlocked by a payment. */
    fun onPaySuccess() {}

    /** Opens the membership pay flow from the module [modId]. */
    fun openWelroTor(modId: String?) {}
}
