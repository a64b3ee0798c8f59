/*
 * Pairs a banner picture string with its ViewAction; both fields are non-null.
 */
package com.qq.ac.android.comicreward.request

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class RewardBanner(
    val action: ViewAction,
    val pic: String
) : Serializable
