/*
 * Looks up the view by id in the activity on every call; it returns null when the view is absent.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.view.View

class BindViewLambda(val activity: Activity, private val id: Int) : () -> View? {
    override fun invoke(): View? {
        return activity.findViewById(id)
    }
}
