/*
 * Runs destroyAction when the observed lifecycle reaches ON_DESTROY. destroyAction must be
 * assigned before that point, or the lateinit access throws.
 */
package com.qq.ac.android.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DoOnDestroyViewObserver: LifecycleObserver {
    lateinit var destroyAction: () -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        destroyAction()
    }
}
