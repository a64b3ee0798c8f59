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
}
