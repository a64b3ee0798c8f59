/*
 * Captures an activity and a view id, then returns findViewById's result, possibly null, on
 * invoke.
 */
package com.qq.ac.android.usercard.view.delegate

import android.app.Activity
import android.view.View

class UserCardHeadDelegateSpecialBindView13(private val activity: Activity, private val id: Int) : Function0<View?> {
	override fun invoke(): View? {
		return activity.findViewById<View>(id)
	}
}
