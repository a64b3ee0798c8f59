package com.qq.ac.android.usercard.view.delegate

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/**
 * Looks up a view by id in the activity on each invoke, with no caching; needs the content view
 * set first.
 */
class UserCardHeadDelegateBindView13(
    private val activity: Activity,
    @IdRes private val id: Int,
) : () -> View {
    override fun invoke(): View {
        return activity.findViewById(id)
    }
}
