/*
 * Holds one user-video-list update: its status, emptiness and more-pages flags, and the items,
 * defaulting to empty with no list.
 */
package com.qq.ac.android.usercard.view.fragment.video

import com.qq.ac.android.usercard.view.bean.UserVideoItem
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus

data class UserVideoListUpdateResult(
    val status: UpdateResultStatus,
    val isEmpty: Boolean = true,
    val isMore: Boolean = false,
    val list: List<UserVideoItem>? = null
)
