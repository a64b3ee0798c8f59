/*
 * Gives an item view its own lifecycle, so observers bound to it follow the item rather than the
 * screen. onBind and start move it through CREATED to STARTED. detach and unbind both move it to
 * DESTROYED.
 */
package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class LifecycleItemView<T> @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * 绑定数据,生命周期进入 STARTED
     */
    @CallSuper
    open fun onBind(item: T) {
        // Overrides must call super, because without it the view never reaches STARTED and
        // observers bound to it stay inactive.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * 生命周期进入 STARTED
     */
    fun start() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * 生命周期进入 DESTROYED
     */
    @CallSuper
    open fun detach() {
        // LiveData observers owned by this view remove themselves once the state reaches
        // DESTROYED.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * 生命周期进入 DESTROYED
     */
    @CallSuper
    open fun unbind() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Returns the registry itself, so observers registered with this view see every state set
     * above.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
