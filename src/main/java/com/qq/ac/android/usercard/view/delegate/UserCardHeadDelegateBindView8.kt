/*
 * Looks up a view by id in the given activity each time this function is invoked.
 */
package com.qq.ac.android.usercard.view.delegate

import android.app.Activity
import android.view.View

class UserCardHeadDelegateBindView8<V : View> (private val thisBindView: Activity, private val id: Int):() -> V {
 public override fun invoke(): V {
  return thisBindView.findViewById<V> (id)
 }

}
