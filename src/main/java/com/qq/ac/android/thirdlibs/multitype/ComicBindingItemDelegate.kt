/*
 * Builds and binds multitype list rows through a ViewBinding. Creation inflates the layout without
 * attaching it, lets the subclass wrap it in createBinding, stores that binding in the holder,
 * then runs a setup hook. Binding goes through the payload overload: the holder's binding is cast
 * to VB and passed with the adapter position to onBindBinding, which by default ignores payloads
 * and calls bindItem.
 */
package com.qq.ac.android.thirdlibs.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.drakeet.multitype.ItemViewDelegate

abstract class ComicBindingItemDelegate<T, VB : ViewBinding> : ItemViewDelegate<T, BindingViewHolder>() {

    override fun onBindViewHolder(holder: BindingViewHolder, item: T) {
        onBindUnsupported(holder, item)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, item: T, payloads: List<Any>) {
        bindWithPayloads(holder, item, payloads)
    }

    /**
     * Override to apply partial updates from non-empty payloads; the default always rebinds fully.
     */
    open fun onBindBinding(binding: VB, item: T, position: Int, payloads: List<Any>) {
        bindItem(binding, item, position)
    }

    abstract fun bindItem(binding: VB, item: T, position: Int)

    open fun onBindUnsupported(holder: BindingViewHolder, item: T) {
        // binding without payloads is not supported
        throw RuntimeException("这个方法将不会再被调用")
    }

    open fun bindWithPayloads(holder: BindingViewHolder, item: T, payloads: List<Any>) {
        onBindBinding(holder.binding as VB, item, holder.adapterPosition, payloads)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing false lets the parent supply layout params while RecyclerView attaches the view
        // itself.
        val itemView = inflater.inflate(getLayoutId(), parent, false)
        val binding = createBinding(parent, itemView)
        val holder = BindingViewHolder(binding)
        // Runs once per holder, before any bind.
        onViewHolderCreated(binding, holder)
        return holder
    }

    abstract fun createBinding(parent: ViewGroup, itemView: View): VB

    open fun onViewHolderCreated(binding: VB, holder: BindingViewHolder) {}

    @LayoutRes
    abstract fun getLayoutId(): Int
}
