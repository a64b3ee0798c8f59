/*
 * Gives each RecyclerView view holder its own Lifecycle, so observers can be scoped to one item.
 * The state follows the item view's window attach and detach callbacks, plus explicit onBind
 * calls. Attaching or binding moves it to STARTED by way of CREATED, detaching moves it to
 * DESTROYED, and no path reaches RESUMED.
 */
package com.qq.ac.android.jectpack.recyclerview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.LogUtil

open class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    /**
     * Built lazily, but the init block reads it at once, so it exists from construction on.
     */
    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // Registered once per holder and never removed by this class, so it fires on every attach
        // and detach of the recycled view.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onViewAttached()
            }

            override fun onViewDetachedFromWindow(v: View) {
                onViewDetached()
            }
        })
    }

    companion object

    private fun onViewAttached() {
        LogUtil.info("LifecycleViewHolder", "onViewAttached: ")
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    private fun onViewDetached() {
        LogUtil.info("LifecycleViewHolder", "onViewDetached: ")
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    fun onBind() {
        LogUtil.info("LifecycleViewHolder", "onBind: ")
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
}
