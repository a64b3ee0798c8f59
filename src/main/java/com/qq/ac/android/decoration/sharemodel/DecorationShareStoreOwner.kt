/*
 * Shares one lazily created ViewModelStore among registered lifecycle owners through a single
 * process-wide instance. Each owner is watched until ON_DESTROY, and the store is cleared when the
 * last one is destroyed. Both entry points assert main-thread use because the owner list is an
 * unsynchronized ArrayList.
 */
package com.qq.ac.android.decoration.sharemodel

import android.annotation.SuppressLint
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@SuppressLint("StaticFieldLeak")
class DecorationShareStoreOwner private constructor() : ViewModelStoreOwner {

    private val lifecycleOwners = arrayListOf<LifecycleOwner>()

    fun registerLifecycle(host: LifecycleOwner) {
        assert(Thread.currentThread() == Looper.getMainLooper().thread)
        // Duplicates are ignored, so one owner never gets two observers.
        if (lifecycleOwners.contains(host)) return
        lifecycleOwners.add(host)
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.lifecycle.removeObserver(this)
                    // The source here is the same host the observer was added to.
                    lifecycleOwners.remove(source)
                    if (lifecycleOwners.isEmpty()) {
                        // Clearing only empties the store; it stays non-null, so later
                        // getViewModelStore calls reuse it.
                        store?.clear()
                    }
                }
            }
        })
    }

    private var store: ViewModelStore? = null

    override fun getViewModelStore(): ViewModelStore {
        assert(Thread.currentThread() == Looper.getMainLooper().thread)
        if (this.store == null) {
            this.store = ViewModelStore()
        }

        return this.store!!
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val instance: DecorationShareStoreOwner = DecorationShareStoreOwner()
        fun getInstance(): DecorationShareStoreOwner {
            return instance
        }
    }
}
