/*
 * Pairs optional tips text with an optional ViewAction, and either may be null.
 */
package com.qq.ac.android.comicreward.request

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class IronFansInfo(
        val tips: String?,
        val action: ViewAction?
) : Serializable
