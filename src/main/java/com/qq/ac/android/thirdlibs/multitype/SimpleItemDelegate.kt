/*
 * A base delegate that builds a ViewBinding through createBinding, wraps it in a
 * BindingViewHolder, and routes every bind through bindWithPayloads, which defaults to bindItem.
 * Clicks registered with bindClickListener are resolved by reflection: the event name selects a
 * declared method on the receiver, which is called with the view, the current item and its
 * position. Wrappers and found methods are cached per receiver class name.
 */
package com.qq.ac.android.thirdlibs.multitype

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode

@Deprecated("")
abstract class SimpleItemDelegate<T, VB : ViewBinding> : ItemViewDelegate<T, BindingViewHolder>() {

    /**
     * One wrapper per canonical class name, created lazily without locking.
     */
    private val cachePool : ArrayMap<String, ReceiverWrapper> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayMap<String, ReceiverWrapper>()
    }

    protected abstract fun createBinding(parent: ViewGroup, inflater: LayoutInflater): VB

    protected abstract fun bindItem(binding: VB, item: T, position: Int)

    protected open fun onViewHolderCreated(binding: VB, holder: BindingViewHolder) {
    }

    protected open fun bindWithPayloads(binding: VB, item: T, position: Int, payloads: List<Any>) {
        bindItem(binding, item, position)
    }

    /**
     * Blocked with an exception; the final payload overload below handles every bind and never
     * calls this one.
     */
    final override fun onBindViewHolder(holder: BindingViewHolder, item: T) {
        throw RuntimeException("这个方法将不会再被调用")
    }

    final override fun onBindViewHolder(holder: BindingViewHolder, item: T, payloads: List<Any>) {
        // The cast to VB is unchecked, and the position is read from the holder at bind time.
        bindWithPayloads(holder.binding as VB, item, holder.adapterPosition, payloads)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = createBinding(parent, inflater)
        return BindingViewHolder(binding).apply {
            // Runs once per created holder, before it is handed back; this is the place for
            // bindClickListener calls.
            onViewHolderCreated(binding, this)
        }
    }

    protected fun bindClickListener(receiver: Any, holder: RecyclerView.ViewHolder, view: View, event: String) {
        view.setOnClickListener {
            // Position and item are looked up at click time, and the handler's return value is
            // discarded.
            invokeHandler(receiver, holder, it, false, event)
        }
    }

    private fun getReceiverWrapper(receiver: Any) : ReceiverWrapper{
        // Wrappers are keyed by class name; a different receiver replaces the cached wrapper.
        // Anonymous and local classes have a null canonical name and share one entry.
        val canonicalName = receiver.javaClass.canonicalName
        var wrapper = cachePool[canonicalName]
        // Identity comparison: a new receiver of the same class also drops the cached methods, so
        // alternating receivers redo every lookup.
        if(wrapper == null || wrapper.receiver !== receiver){
            wrapper = ReceiverWrapper(receiver)
            cachePool[canonicalName] = wrapper
        }
        return wrapper
    }

    private fun findMethod(wrapper: ReceiverWrapper, methodName: String): Method? {
        var method = wrapper.methodCache[methodName]
        if (method == null) {
            // Only the receiver's own declared methods are searched, not inherited ones; the first
            // name match wins whatever its parameters, and misses are not cached, so each miss
            // rescans.
            val methods = wrapper.receiver.javaClass.declaredMethods
            for (m in methods) {
                if (m.name == methodName) {
                    method = m
                    wrapper.methodCache[methodName] = m
                    break
                }
            }
        }
        return method
    }

    private fun invokeHandler(
            receiver: Any,
            holder: RecyclerView.ViewHolder,
            view: View,
            isReturn: Boolean,
            methodName: String
    ): Boolean? {
        val position = holder.adapterPosition
        // A stale or unbound holder's position fails this check, and the call becomes a no-op
        // returning null.
        if (position < 0 || position >= adapter.items.size) return null
        val item = adapter.items[position]
        val wrapper = getReceiverWrapper(receiver)
        val method = findMethod(wrapper, methodName) ?: return null
        try {
            if (!method.isAccessible) {
                // Opens private handler methods to the call.
                method.isAccessible = true
            }
            return if (isReturn) {
                // The handler must take (View, item, Int). Any exception from the call or the
                // Boolean cast is printed, logged and turned into null.
                ReflectMonitor.invoke(method, wrapper.receiver, view, item, position) as Boolean
            } else {
                Log.i("===>", "回调注解方法")
                ReflectMonitor.invoke(method, wrapper.receiver, view, item, position)
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("===>", "回调注解方法异常：${e.message}")
        }
        return null
    }
}
